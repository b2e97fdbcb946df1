/*
 * A builder holds the texts and listeners and resolves string resources through its context. On
 * show it hands itself to a new dialog fragment, whose view reads it once created. Each of the two
 * buttons appears only if its text was set. The dialog is added to the fragment manager of the
 * activity found by unwrapping the builder's context.
 */
package za.co.immedia.alchemy.ui.components

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import za.co.immedia.alchemy.R

/** A title, a message and up to two buttons; a button runs its listener, then closes the dialog. */
class CustomDialog : DialogFragment() {

    /**
     * A fun interface, so Kotlin callers can pass a lambda. The dialog is passed in so the
     * listener can act on it.
     */
    fun interface OnClickListener {
        fun onClick(dialog: CustomDialog)
    }

    /**
     * Set by the builder's show before the fragment is added, and read when the view is created.
     */
    private lateinit var builder: Builder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_custom, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.dialog_title).text = builder.title
        view.findViewById<TextView>(R.id.dialog_message).text = builder.message
        setupButton(view.findViewById(R.id.dialog_positive_button), builder.positiveText, builder.positiveListener)
        setupButton(view.findViewById(R.id.dialog_negative_button), builder.negativeText, builder.negativeListener)
    }

    private fun setupButton(button: Button, text: String?, listener: OnClickListener?) {
        // A button whose text was never set is hidden.
        button.isVisible = text != null
        button.text = text
        button.setOnClickListener {
            // The listener runs while the dialog is still showing, and the dialog closes
            // afterwards. With no listener, the tap only closes it.
            listener?.onClick(this)
            dismiss()
        }
    }

    class Builder(private val context: Context) {
        /**
         * Internal so the dialog can read the fields. Every text and listener starts unset.
         */
        internal var title: String? = null
        internal var message: String? = null
        internal var positiveText: String? = null
        internal var negativeText: String? = null
        internal var positiveListener: OnClickListener? = null
        internal var negativeListener: OnClickListener? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

        fun setMessage(message: String) = apply { this.message = message }

        fun setMessage(@StringRes message: Int) = setMessage(context.getString(message))

        fun setPositiveButton(@StringRes text: Int, listener: OnClickListener) = apply {
            positiveText = context.getString(text)
            positiveListener = listener
        }

        fun setNegativeButton(@StringRes text: Int, listener: OnClickListener) = apply {
            negativeText = context.getString(text)
            negativeListener = listener
        }

        /** Shows the dialog on the activity that [context] belongs to. */
        fun show() {
            var activity = context
            // Each ContextWrapper is unwrapped through its base context until a FragmentActivity
            // is reached. For example, a themed wrapper around an activity yields that activity.
            while (activity !is FragmentActivity) activity = (activity as ContextWrapper).baseContext
            CustomDialog().also { it.builder = this }.show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "CustomDialog"

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
