package za.co.immedia.alchemy.ui.listeners

/** Handles Back pressed while the dialog [T] is showing, instead of the dialog's own handling. */
interface OnDialogBackPressListener<T> {
    fun onBackPressed(t: T)
}
