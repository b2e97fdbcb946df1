package za.co.immedia.alchemy.ui.listeners

/** Told when a dialog has been dismissed. */
interface OnDismissDialogListener {
    fun onDismiss()
}
