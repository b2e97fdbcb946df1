/*
 * Lets a user ask for a password-reset email. The email field is checked on every edit and
 * whenever it loses focus. When the device is online and validateEmail passes, the reset button
 * shows a progress dialog and asks CosmosViewModel to send a ResetPasswordRequest with the trimmed
 * text. The reply arrives through the view model's resetPasswordResponse LiveData, whose observer
 * hides the dialog and shows either a confirmation that closes the activity or the returned error.
 * initViewModel runs before initViews, so the observer exists before the button can send anything.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosForgetPwBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.utils.NetworkUtils
import androidx.lifecycle.ViewModelProvider

class CosmosForgetPasswordActivity : BaseActivity() {
    lateinit var binding: ActivityCosmosForgetPwBinding
    /**
     * Built lazily by the first showProgressDialog call and reused afterwards; until then it is
     * null, which hideProgressDialog and onDestroy absorb with safe calls.
     */
    private var mProgressBar: ProgressDialog? = null
    private lateinit var cosmosViewModel : CosmosViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCosmosForgetPwBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = getString(R.string.reset_pw)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initViewModel()
        initViews()
    }


    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        cosmosViewModel.resetPasswordResponse.observe(this) {
            hideProgressDialog()
            // A null response only hides the progress dialog and shows nothing else.
            if(it!=null) {
                // Success needs success to be true and error to be null or empty; for example,
                // success true with error "timeout" falls through to the error dialog, which shows
                // "timeout".
                if ((it?.error==null || it.error?.isEmpty() == true) && it.success) {
                    // The dialog's action finishes this activity once the user dismisses the
                    // confirmation.
                    showAlertDialog(
                        this, getString(
                            R.string.app_name
                        ), "Reset Password instruction shared to your Email address."
                        , { finish() }
                    )
                } else
                    showAlertDialog(
                        this, getString(
                            R.string.app_name
                        ), it?.error.toString()
                        , {}
                    )
            }
        }
    }

    private fun initViews() {
        // getIdentifier returns 0 when this package has no drawable of that name, so a tenant
        // without the cropped logo gets bg_about_tenant_logo instead.
        val resId = resources.getIdentifier(
            "bg_about_tenant_logo_cropped_no_bg",
            "drawable",
            packageName
        )
        if (resId != 0) {
            binding.ivLoginLogo.setBackgroundResource(resId)
        } else binding.ivLoginLogo.setBackgroundResource(R.drawable.bg_about_tenant_logo)
        setupEmailField()
        binding.btResetPw.setOnClickListener {
            // When offline the click does nothing and shows no message. Blank text passes
            // validateEmail, so an empty field still sends ResetPasswordRequest("").
            if (NetworkUtils.isOnline(this)) {
                if(validateEmail()) {
                    showProgressDialog()
                    cosmosViewModel.resetEmail(
                        ResetPasswordRequest(binding.emailEditText.text.toString().trim())
                    )
                }
            }
        }
    }

    private fun setupEmailField() {
        // When email is not required, the hint from the layout stays.
        if (TenantConfig.isEmailRequired()) {
            binding.emailInputLayout.setHint(R.string.hint_email)
        }
        // The end icon explains why the email is asked for, picking mandatory or optional wording
        // from the same TenantConfig flag that sets the hint.
        binding.emailInputLayout.setEndIconOnClickListener{
            val messageId = if (TenantConfig.isEmailRequired()) {
                R.string.email_required_mandatory_message
            } else {
                R.string.email_required_optional_message
            }
            showAlertDialog(
                this,
                getString(R.string.title_why_email),
                getString(messageId),
                {}
            )
        }
        binding.emailEditText.addTextChangedListener(ValidationTextWatcher(binding.emailEditText))

        // On invalid text, validateEmail calls requestFocus, so leaving the field with a bad
        // address pulls focus straight back.
        binding.emailEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateEmail()
            }
        }
    }

    private fun validateEmail(): Boolean {
        // A blank field counts as valid and clears the error, so only a non-blank value failing
        // Patterns.EMAIL_ADDRESS blocks the reset. The pattern checks the trimmed text, as the
        // request sends it.
        if (binding.emailEditText.text.toString().trim().isEmpty()) {
            binding.emailInputLayout.setErrorEnabled(false)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString().trim()).matches()) {
            binding.emailInputLayout.setError("Invalid Email address, ex: abc@example.com")
            binding.emailEditText.requestFocus()
            return false
        } else {
            binding.emailInputLayout.setErrorEnabled(false)
        }
        return true
    }

    inner class ValidationTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * Acts only on the view with id email_edit_text, so attaching this watcher to any other
         * view makes it do nothing.
         */
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.email_edit_text -> validateEmail()
            }
        }
    }


    override fun setupComponent(appComponent: AlchemyComponent) {

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Reuses one dialog, which a touch outside it cannot cancel; calling show again on a dialog
     * already showing just keeps it visible.
     */
    fun showProgressDialog() {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this)
            mProgressBar?.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    /**
     * Hides progress dialog.
     */
    private fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }

    /**
     * Dismisses a dialog still showing so it is not left on a destroyed window; an exception from
     * dismiss is printed, so super.onDestroy() still runs.
     */
    override fun onDestroy() {
        try {
            mProgressBar?.dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
