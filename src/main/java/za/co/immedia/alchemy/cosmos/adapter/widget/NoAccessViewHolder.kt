/*
 * Binds the news-detail item shown to a reader without access. It picks a logo drawable, fills the
 * intro and contact texts from string resources, and wires the sign-in and register buttons to the
 * callbacks given to bind. makeLinks then turns the contact text into a spannable with two
 * tappable ranges: one opens an email chooser and one opens the dialer. The text of
 * tvNoAccessText3 must be set before makeLinks runs, because makeLinks searches that text for the
 * link strings. Whether the register button or the contact text is visible depends on whether
 * TenantConfig.getNewsBaseUrl() is empty.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.NewsDetailWidgetNoAccessBinding
import za.co.immedia.alchemy.utils.TenantConfig

class NoAccessViewHolder(val binding: NewsDetailWidgetNoAccessBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(signInClick: () -> Unit, registerClick: () -> Unit) {
        // Use the cropped logo when the tenant provides one, otherwise the default logo
        val id = binding.ivLoginLogo.context.resources.getIdentifier(
            "bg_about_tenant_logo_cropped_no_bg",
            "drawable",
            binding.ivLoginLogo.context.packageName
        )
        if (id != 0) {
            binding.ivLoginLogo.setBackgroundResource(id)
        } else {
            binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tenant_logo)
        }

        // The app name fills the format argument of the first label.
        binding.tvNoAccessText1.text = binding.tvNoAccessText1.context.getString(
            R.string.label_no_access_text_1,
            binding.tvNoAccessText1.context.getString(R.string.app_name)
        )

        // Listeners are replaced on every bind, so a recycled holder calls the callbacks from its
        // latest bind.
        binding.btSignIn.setOnClickListener {
            signInClick.invoke()
        }

        // This text must be in place before makeLinks, which reads it to find where the email and
        // phone strings sit.
        binding.tvNoAccessText3.text = binding.tvNoAccessText3.context.getString(
            R.string.label_premium_no_access_text_3,
            binding.tvNoAccessText3.context.getString(R.string.help_email),
            binding.tvNoAccessText3.context.getString(R.string.help_contact_number)
        )

        // The order of the pairs matters: each search starts after the previous match, so the
        // email must come before the phone number in the formatted string.
        binding.tvNoAccessText3.makeLinks(
            Pair(
                binding.tvNoAccessText3.context.getString(R.string.help_email),
                View.OnClickListener {
                    val intent = Intent()
                    // ACTION_SENDTO with a mailto: URI narrows the chooser to apps that handle
                    // email.
                    intent.action = Intent.ACTION_SENDTO

                    intent.data =
                        Uri.parse("mailto:${binding.tvNoAccessText3.context.getString(R.string.help_email)}")
                    intent.putExtra(Intent.EXTRA_SUBJECT, "")
                    // FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21, so older devices get
                    // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                    }
                    // A null chooser title leaves the system default heading.
                    binding.tvNoAccessText3.context.startActivity(
                        Intent.createChooser(
                            intent,
                            null
                        )
                    )
                }),
            Pair(
                binding.tvNoAccessText3.context.getString(R.string.help_contact_number),
                View.OnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data =
                        Uri.parse("tel:${binding.tvNoAccessText3.context.getString(R.string.help_contact_number)}")
                    binding.tvNoAccessText3.context.startActivity(intent)
                })
        )

        // With a news base URL set, the contact text replaces the register button
        val domain = TenantConfig.getNewsBaseUrl()
        if (domain.isNotEmpty()) {
            binding.btRegister.visibility = View.GONE
            binding.tvNoAccessText3.visibility = View.VISIBLE
        } else {
            binding.btRegister.visibility = View.VISIBLE
            binding.tvNoAccessText3.visibility = View.GONE
        }

        // The listener is set even when the button is hidden, so it works as soon as the button is
        // shown.
        binding.btRegister.setOnClickListener {
            registerClick.invoke()
        }
    }

    /**
     * Builds a SpannableString copy of the current text, adds one ClickableSpan per pair over the
     * first matching range, and writes the result back as spannable text.
     */
    fun AppCompatTextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {

        val spannableString = SpannableString(this.text)
        // Starting at -1 makes the first search begin at index 0.
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    // Links are drawn in the primary colour with no underline.
                    textPaint.color = ContextCompat.getColor(
                        binding.tvNoAccessText3.context,
                        R.color.colorPrimary
                    )
                    textPaint.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    // Moving the selection to 0 clears the highlight that LinkMovementMethod
                    // leaves on the tapped span, and invalidate redraws it before the handler
                    // runs.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }
            }
            startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod, taps would never reach the ClickableSpan objects.
        this.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the stored text Spannable, which the cast in onClick depends
        // on.
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }
}
