/*
 * Signs a user in with email, password and phone number, and when the account does not exist yet
 * it runs a sign-up chain instead. A tap on the sign-in button validates the fields and asks
 * CosmosViewModel for an access token. Each LiveData observer set up in initViewModel handles one
 * response and fires the next request, so control moves from token to profile update to user
 * lookup and finally to LoginPresenter. The mRegistration flag, shared by those observers, decides
 * whether a token response continues a plain login or a sign-up. The LoginView callbacks then open
 * the OTP, register, news category or home screens and pass cosmosUser along.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.regex.Pattern

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsCategoryActivity
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosLoginBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.LoginModule
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter
import za.co.immedia.alchemy.ui.login.interfaces.LoginView
import za.co.immedia.alchemy.ui.register.OtpActivity
import za.co.immedia.alchemy.ui.register.RegisterFragment
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper
import za.co.immedia.alchemy.utils.cosmos_utils.createTempPassword
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.alchemy.utils.showSnackBar
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.ui.SpanUtil
import za.co.immedia.alchemy.utils.url.UrlHelper
import za.co.immedia.helperkit.model.CosmosUser
import za.co.immedia.helperkit.utils.NetworkUtils

/**
 * Hosts the login form and acts as the LoginView that LoginPresenter reports back to. The hosting
 * activity must implement OnFragmentInteractionListener, which onAttach enforces.
 */
class CosmosLoginFragment : BaseFragment(), LoginView {

    /**
     * Assigned in onCreateView, so any access before that throws an uninitialized-property error.
     */
    lateinit var binding: FragmentCosmosLoginBinding
    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment and survives view
     * recreation while the fragment lives.
     */
    private lateinit var cosmosViewModel: CosmosViewModel

    /**
     * Created on the first showProgressDialog call and reused after that; hideProgressDialog does
     * nothing while it is still null.
     */
    private var mProgressBar: ProgressDialog? = null
    /**
     * Set in onAttach, which throws if the context is not a listener, so it is already set when
     * onCreate runs.
     */
    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Built from a successful token response and forwarded to the OTP, register and news category
     * screens. It stays null until a token arrives.
     */
    private var cosmosUser: CosmosUser? = null

    /**
     * Reset to false on every sign-in tap. It becomes true when the token request fails with code
     * 10, and from then on the token, user-me and navigateToRegisterView handlers take their
     * sign-up branches.
     */
    private var mRegistration: Boolean = false

    /**
     * This value and selectedTabId come from the fragment arguments and are only forwarded to the
     * screens opened later.
     */
    private var mLaunchedFromOnboarding: Boolean = false
    private var selectedTabId = 0

    @Inject
    lateinit var mLoginPresenter: LoginPresenter

    @Inject
    lateinit var mTenantConfigurationHelper: TenantConfigurationHelper

    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before initViews uses mLoginPresenter. LoginModule(this)
        // hands this fragment to the presenter as its view.
        DaggerLoginComponent.builder()
            .alchemyComponent(App.getInstance().getComponent())
            .alchemyModule(AlchemyModule(activity))
            .alchemyGloballabsModule(AlchemyGloballabsModule(context))
            .loginModule(LoginModule(this))
            .build()
            .inject(this)

        // onAttach has already run at this point, so mListener is set when the title is changed.
        mListener?.changeTitle(getString(R.string.lets_get_started))
        getFragmentArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root view itself.
        binding = FragmentCosmosLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers must be registered before initViews wires the buttons that trigger the
        // requests they handle.
        initViewModel()
        initViews()
    }

    private fun initViewModel() {
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)

        // Only reached on the sign-up path, after updateProfileRegister. On success the user
        // record is fetched with the token in cosmosUser, and the non-null assertion relies on the
        // token observer having set cosmosUser first.
        cosmosViewModel.updateProfileResponse.observe(viewLifecycleOwner, Observer {
            it?.let {
                if (it.error.isNullOrEmpty()) {
                    cosmosViewModel.userMe(cosmosUser?.token!!)
                } else {
                    hideProgressDialog()
                    requireContext().showAlertDialog(
                        getString(R.string.app_name), it.error.toString(),
                        {}
                    )
                }
            }
        })

        // Reached after userExistStatus reports no existing user. On success it requests a token
        // for the new account, which brings control back to the token observer while mRegistration
        // is still true.
        cosmosViewModel.userCreateResponse.observe(viewLifecycleOwner, Observer {
            it?.let {

                if (it.error.isNullOrEmpty()) {
                    // The same trimmed email that was passed to userCreate serves as the username,
                    // so both requests refer to one account.
                    val username = binding.emailEditText.text.toString().trim()
                    // temporary password derived from the sign-up secret and the email
                    val signupPwd = "COSMOS_SIGNUP_SECRET_PLACEHOLDER" +
                        username
                    // createTempPassword turns the concatenated string into the password that is
                    // sent with the token request.
                    val password = signupPwd.createTempPassword()

                    cosmosViewModel.issueAccessToken(
                        username, password
                    )
                } else {
                    hideProgressDialog()

                    // Error code 11 is treated as an email that is already registered and shows a
                    // fixed hint about resetting the password. Any other error shows the server's
                    // message.
                    if (it.code == 11) {
                        requireActivity().showAlertDialog(
                            getString(R.string.app_name),
                            "It seems like this email already exists. Do you forget your password? You can reset it by clicking on Forget Password button.",
                            {}
                        )
                    } else {
                        requireActivity().showAlertDialog(
                            getString(R.string.app_name), it.error.toString(),
                            {}
                        )
                    }

                }
            }
        })

        // A null response only hides the dialog. Non-null responses are split by mRegistration
        // into the sign-up branch and the plain login branch.
        cosmosViewModel.requestAccessTokenResponse.observe(viewLifecycleOwner, Observer { it ->
            if (it == null) {
                hideProgressDialog()
            }
            it?.let {
                if (mRegistration) {
                    if (it.error.isNullOrEmpty() && !it.token.isNullOrEmpty()) {
                        cosmosUser = CosmosUser(it.expires, it.secret, it.token!!)

                        // The number is sent as the picker's dialling code followed by the raw
                        // typed digits, with no plus sign or separator. For example, 27 and
                        // 821234567 give 27821234567.
                        val phone_number =
                            binding.phoneEditText.editableText.toString()
                        val phone_number_with_country_code =
                            binding.countryCodePicker.selectedCountryCode + phone_number

                        // Sends fixed placeholder names and the password typed in the form, not
                        // the temporary password used to get the token. The userMe observer blanks
                        // the returned names afterwards.
                        cosmosViewModel.updateProfileRegister(
                            CosmosUpdateProfileRequest(
                                access_token = it.token!!,
                                first_name = "first name",
                                last_name = "last name",
                                msisdn = phone_number_with_country_code,
                                password = binding.passwordEditText.text.toString(),
                                email = ""
                            )
                        )
                    } else {
                        hideProgressDialog()
                        requireContext().showAlertDialog(
                            getString(R.string.app_name), it.error.toString(),
                            {}
                        )
                    }
                } else {
                    // On a plain login success the user is stored and the profile is fetched;
                    // userMeResponse then continues with attemptLogin.
                    if (it.error.isNullOrEmpty() && !it.token.isNullOrEmpty()) {
                        cosmosUser = CosmosUser(it.expires, it.secret, it.token!!)
                        cosmosViewModel.userMe(it.token!!)
                    } else {
                        // Code 10 switches to sign-up. mRegistration is set before checkUserExist
                        // so that later responses, including navigateToRegisterView, take the
                        // registration branches.
                        if (it.code == 10) {
                            mRegistration = true
                            val deviceServiceType = App.getDeviceServiceType(context)

                            mLoginPresenter.checkUserExist(
                                binding.countryCodePicker.selectedCountryCode,
                                binding.phoneEditText.editableText.toString(), deviceServiceType
                            )
                        } else {
                            hideProgressDialog()
                            requireContext().showAlertDialog(
                                getString(R.string.app_name), it.error.toString(),
                                {}
                            )
                        }
                    }
                }
            }
        })

        // Both paths end here. The profile is stored on cosmosUser and control goes to
        // attemptLogin, which leaves the progress dialog showing for the presenter's next step.
        cosmosViewModel.userMeResponse.observe(viewLifecycleOwner, Observer {
            it?.let {
                cosmosUser?.userResponse = it

                // On sign-up the names filled in by updateProfileRegister are cleared, so later
                // screens see them empty.
                if (mRegistration) {
                    cosmosUser?.userResponse?.display_name = ""
                    cosmosUser?.userResponse?.first_name = ""
                    cosmosUser?.userResponse?.last_name = ""
                }
                attemptLogin()
            } ?: {
                hideProgressDialog()
            }.invoke()
        })
    }

    private fun initViews() {
        setupEmailField()
        // Replaces the injected helper with one built from UrlHelper; the link handlers below use
        // this instance.
        mTenantConfigurationHelper = TenantConfigurationHelper(UrlHelper.getInstance())

        binding.phoneInputLayout.setEndIconOnClickListener {
            // The phone explanation is HTML in the string resource, turned into a Spanned for the
            // dialog.
            var dialogMessage: Spanned = SpanUtil.htmlSpanned(
                getString(
                    R.string.phone_motivation
                )
            )
            requireActivity().showAlertDialog(
                getString(R.string.title_why_phone_number),
                dialogMessage,
                {}
            )
        }

        /**
         * Open forgot password screen
         * **/
        binding.tvForgetPw.setOnClickListener {
            val intent = Intent(requireActivity(), CosmosForgetPasswordActivity::class.java)
            startActivity(intent)
        }

        /**
         * Register Screen
         * **/
        binding.tvRegister.setOnClickListener {
            // Swaps this fragment for the register fragment inside base_settings_container and
            // carries over the onboarding flag and selected tab.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.base_settings_container,
                    CosmosRegisterFragment.newInstance(
                        mLaunchedFromOnboarding,
                        selectedTabId
                    )
                )
                .commit()
        }

        // The label text must be set first, because makeLinks searches the current text for each
        // link phrase.
        binding.tvTermsPolicy.setText(
            getString(
                R.string.label_terms_privacy_policy, getString(
                    R.string.label_terms_and_conditions
                ), getString(R.string.privacy_policy), getString(R.string.label_community_guidelines)
            )
        )
        // Links must be given in the order their phrases appear in the label, since each search
        // starts just after the previous match.
        binding.tvTermsPolicy.makeLinks(
            Pair(getString(R.string.label_terms_and_conditions), View.OnClickListener {
                val termsAndConditionsUrl =
                    mTenantConfigurationHelper.getTermsAndConditionsUrl(context)
                launchUrl(termsAndConditionsUrl, R.string.terms_and_conditions)
            }),
            Pair(getString(R.string.privacy_policy), View.OnClickListener {
                val privacyPolicyUrl =
                    mTenantConfigurationHelper.getPrivacyPolicyUrl(context)
                launchUrl(privacyPolicyUrl, R.string.privacy_policy)
            }),
            Pair(getString(R.string.community_standards), View.OnClickListener {
                val communityGuidelinesUrl =
                    mTenantConfigurationHelper.getCommunityGuidelinesUrl(context)
                launchUrl(communityGuidelinesUrl, R.string.community_standards)
            })
        )

        /**
         * Sign-in button
         * **/
        binding.btSignIn.setOnClickListener {
            // Cleared on each tap, so a retry after a failed sign-up starts again as a plain
            // login.
            mRegistration = false
            if (fieldsAreValid()) {
                // When offline, nothing is requested and no dialog is shown.
                if (NetworkUtils.isOnline(requireContext())) {
                    showProgressDialog()
                    // The email is trimmed, but the password is sent exactly as typed.
                    cosmosViewModel.issueAccessToken(
                        binding.emailEditText.text.toString().trim(),
                        binding.passwordEditText.text.toString()
                    )
                }
            }
        }
        // Computed only while the fragment is attached. The value is stored in settings before it
        // is handed to setPushToken, and it is null when there is no context.
        val deviceServiceType = if (context != null) {
            App.getDeviceServiceType(context).also { mSettingsHelper.setMobileServices(it) }
        } else {
            null
        }

        mLoginPresenter.setPushToken(deviceServiceType, context)
        mLoginPresenter.onLoginInit()
    }

    /**
     * Wraps the current text in a SpannableString and lays a ClickableSpan over each phrase.
     * LinkMovementMethod is what lets the spans receive taps.
     */
    fun AppCompatTextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
        val spannableString = SpannableString(this.text)
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                // Draws each link in the material blue colour and without an underline.
                override fun updateDrawState(textPaint: TextPaint) {
                    // use this to change the link color
                    textPaint.color = ContextCompat.getColor(context, R.color.md_material_blue_800)
                    // toggle below value to enable/disable
                    // the underline shown below the clickable text
                    textPaint.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    // Moves the selection to the start so the tapped span does not stay
                    // highlighted, then runs the caller's listener.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }
            }
            // Example with the text "A and B" and links "A" then "B": the first search starts at 0
            // and finds 0; the second starts at 1 and finds 6. A phrase that appears earlier in
            // the text is therefore not matched twice.
            startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        this.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the clickable spans attached to the displayed text.
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single snackbar: phone,
     * email format, empty password, then password strength.
     */
    private fun fieldsAreValid(): Boolean {
        // Passes selectedCountryNameCode as the region for libphonenumber. The requests elsewhere
        // send selectedCountryCode instead.
        if (!validatePhoneNumber(
                binding.countryCodePicker.selectedCountryNameCode,
                binding.phoneEditText.editableText.toString()
            )
        ) {
            showSnackBar(
                requireActivity(),
                getString(R.string.label_validation_cellphone_number_invalid)
            )
            return false
        }

        if (!validateEmail()) {
            showSnackBar(
                requireActivity(),
                getString(R.string.please_fill_in_your_email)
            )
            return false
        }

        if (TextUtils.isEmpty(binding.passwordEditText.text.toString())) {
            showSnackBar(requireActivity(), getString(R.string.password_validation_message))
            return false
        }

        if (!validatePassword()) {
            showSnackBar(requireActivity(), getString(R.string.password_validation_message_new))
            return false
        }
        return true
    }

    /**
     * The hint and the explanation dialog depend on TenantConfig.isEmailRequired(). The watchers
     * added here revalidate the email and phone on every edit.
     */
    private fun setupEmailField() {
        if (TenantConfig.isEmailRequired()) {
            binding.emailInputLayout.setHint(R.string.hint_email)
        }

        binding.emailInputLayout.setEndIconOnClickListener {
            // Starts from the mandatory message and switches to the optional one when the tenant
            // does not require an email.
            @StringRes var messageId = R.string.email_required_mandatory_message
            if (!TenantConfig.isEmailRequired()) {
                messageId = R.string.email_required_optional_message
            }
            requireActivity().showAlertDialog(
                getString(R.string.title_why_email), getString(messageId),
                {}
            )
        }
        binding.emailEditText.addTextChangedListener(
            ValidationTextWatcher(
                binding.emailEditText
            )
        )
        // When the email field loses focus, both the field and its layout drop focus. The password
        // listener below does the same for the password.
        binding.emailEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    binding.emailEditText.clearFocus()
                    binding.emailInputLayout.clearFocus()
                }
            }
        binding.passwordEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    binding.passwordEditText.clearFocus()
                    binding.passwordInputLayout.clearFocus()

                }
            }
        binding.phoneEditText.addTextChangedListener(
            ValidationTextWatcher(
                binding.phoneEditText
            )
        )
    }

    /**
     * An empty email counts as valid and clears the error. A non-empty one must match
     * Patterns.EMAIL_ADDRESS; otherwise the error is shown and focus moves to the field.
     */
    private fun validateEmail(): Boolean {
        if (binding.emailEditText.text.toString().trim().isEmpty()) {
            binding.emailInputLayout.isErrorEnabled = false
        } else {
            val email = binding.emailEditText.text.toString()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.emailInputLayout.error =
                    "Invalid Email address, ex: abc@example.com"
                binding.emailEditText.requestFocus()
                return false
            } else {
                binding.emailInputLayout.isErrorEnabled = false
            }
        }
        return true
    }

    private fun validatePassword(): Boolean {
        val password = binding.passwordEditText.text.toString()
        // Requires at least one lowercase letter, at least one digit and at least eight
        // characters. For example, "abcdefg1" passes, while "ABCDEFG1" and "abcdefgh" fail.
        val PASSWORD_PATTERN = "^(?=.*?[a-z])(?=.*?[0-9]).{8,}$"
        val pattern: Pattern = Pattern.compile(PASSWORD_PATTERN)
        return if (pattern.matcher(password).matches()) {
            true//Validate the entered password
        } else false
    }

    /**
     * Parses the number for the given region and asks libphonenumber whether it is valid there. A
     * parse failure is logged and counts as invalid.
     */
    override fun validatePhoneNumber(
        countryCode: String?,
        cellPhoneNumber: String?
    ): Boolean {
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(cellPhoneNumber)) {
            var validNumber = false
            try {
                // A new PhoneNumberUtil is created on every call, and the text watcher makes a
                // call on each keystroke.
                val phoneNumberUtil: PhoneNumberUtil =
                    PhoneNumberUtil.createInstance(requireContext())
                val phoneNumber = phoneNumberUtil.parse(cellPhoneNumber, countryCode)
                validNumber = phoneNumberUtil.isValidNumberForRegion(phoneNumber, countryCode)
            } catch (ex: NumberParseException) {
                FileLog.e("Unable to parse phone number: {}", ex.message, ex)
            }
            if (!validNumber) {
                binding.phoneInputLayout.isErrorEnabled = true
                binding.phoneInputLayout.error =
                    getString(R.string.label_validation_cellphone_number_invalid)
            } else {
                binding.phoneInputLayout.isErrorEnabled = false
                binding.phoneInputLayout.error = null
                // Once a valid number has exactly nine characters, the keyboard is hidden.
                if (binding.phoneEditText.editableText.toString().length == 9) {
                    Utils.hideKeyboard(requireActivity())
                }
                // When the input layout has exactly two children, the second one is hidden after a
                // valid number.
                if (binding.phoneInputLayout.childCount == 2) {
                    val viewToBeGone: View =
                        binding.phoneInputLayout.getChildAt(1)
                    viewToBeGone.gone()
                }
            }
            return validNumber
        }
        // Reached when either input is empty; it shows the cell number message rather than the
        // invalid-number one.
        binding.phoneInputLayout.isErrorEnabled = true
        binding.phoneInputLayout.error = getString(R.string.cell_number_validation_message)
        return false
    }

    /**
     * One dialog is reused, and touching outside it does not dismiss it.
     */
    override fun showProgressDialog() {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext())
            mProgressBar?.setCanceledOnTouchOutside(false)
        }
        mProgressBar?.show()
    }

    override fun hideProgressDialog() {
        mProgressBar?.dismiss()
    }

    override fun getCompositeSubscription(): CompositeSubscription {
        // Throws a NullPointerException when no listener is attached or the listener returns null.
        return mListener?.getCompositeSubscription()!!
    }

    /**
     * Adds the phone number, cosmosUser, onboarding flag and tab. The username and password are
     * added only for the Global Labs tenant.
     */
    override fun navigateToOtpView(
        phoneNumberWithCountryCode: String?,
        username: String?,
        password: String?,
        token: String?
    ) {
        val intent = Intent(activity, OtpActivity::class.java)
        intent.putExtra(
            "za.co.immedia.alchemy.ui.register.OtpActivity.extra.CELLPHONE_NUMBER",
            phoneNumberWithCountryCode
        )

        intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER", cosmosUser)

        if (TenantConfig.isGlobalLabsTenant()) {
            intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.USERNAME", username)
            intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.PASSWORD", password)
        }

        intent.putExtra(
            "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
            mLaunchedFromOnboarding
        )

        intent.putExtra(LoginActivity.SELECTED_TAB, selectedTabId)

        startActivity(intent)
    }

    /**
     * Same extras as the overload above, minus the username and password.
     */
    override fun navigateToOtpView(phoneNumberWithCountryCode: String?) {
        val intent = Intent(activity, OtpActivity::class.java)
        intent.putExtra(
            "za.co.immedia.alchemy.ui.register.OtpActivity.extra.CELLPHONE_NUMBER",
            phoneNumberWithCountryCode
        )

        intent.putExtra(
            "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
            mLaunchedFromOnboarding
        )

        intent.putExtra(LoginActivity.SELECTED_TAB, selectedTabId)
        intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER", cosmosUser)

        startActivity(intent)
    }

    /**
     * On the sign-up path the user picks news categories first, and the result is handled in
     * onActivityResult. Otherwise the skip layout is hidden and RegisterFragment is shown
     * directly.
     */
    override fun navigateToRegisterView(
        countryCode: String?,
        cellPhoneNumber: String?,
        username: String?,
        password: String,
        token: String?
    ) {
        if (mRegistration) {
            navigateToNewsCategoryView(countryCode, cellPhoneNumber)
        } else {
            mListener?.showSkipLayout(false)
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.base_settings_container, RegisterFragment.newInstance(
                    countryCode,
                    cellPhoneNumber,
                    mLaunchedFromOnboarding,
                    cosmosUser
                )
            )?.commit()
        }
    }


    override fun navigateToTermsAndCondition() {
    }

    /**
     * Answers checkUserExist on the sign-up path. An existing user stops the flow with a snackbar;
     * otherwise an account is created from the trimmed email and userCreateResponse takes over.
     */
    override fun userExistStatus(
        countryCode: String?,
        cellPhoneNumber: String?,
        userExist: Boolean?
    ) {
        if (userExist == true) {
            hideProgressDialog()
            showSnackBar(requireActivity(), "User Already Exist!")
        } else {
            // Shows the dialog again so it stays visible through the create, token, profile and
            // user-me requests.
            showProgressDialog()
            cosmosViewModel.userCreate(binding.emailEditText.text.toString().trim())
        }
    }

    override fun navigateToHomeView() {
        val intent = Intent(context, HomeActivity::class.java)
        // Clearing the task leaves home as the only activity, so back does not return to login;
        // the current activity is finished as well.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        activity?.finish()
    }

    override fun showErrorMessage(throwable: Throwable?) {
        // getString needs an attached fragment, so errors that arrive after detaching are dropped.
        if (!isAdded) {
            return
        }
        val title = getString(R.string.error)
        val defaultMessage = getString(R.string.error_general)
        showDialog(
            title,
            if (!TextUtils.isEmpty(throwable?.message))
                throwable?.message!!
            else
                defaultMessage
        )
    }

    override fun setupLoginView() {

    }

    override fun showAlertDialog(title: String?, message: CharSequence?) {
    }

    /**
     * Revalidates the phone before asking the presenter for the registration status. Global Labs
     * tenants also send the email and password, while other tenants send only the phone and the
     * device service type.
     */
    private fun attemptLogin() {
        val phoneNumber = binding.phoneEditText.editableText.toString()
        if (validatePhoneNumber(
                binding.countryCodePicker.selectedCountryNameCode,
                phoneNumber
            )
        ) {
            if (TenantConfig.isGlobalLabsTenant()) {
                mLoginPresenter.requestCellphoneNumberRegistrationStatus(
                    binding.countryCodePicker.selectedCountryCode, phoneNumber, App.getDeviceServiceType(context),
                    binding.emailEditText.text.toString().trim(), binding.passwordEditText.text.toString()
                )
                return
            }

            val deviceServiceType = App.getDeviceServiceType(context)

            mLoginPresenter.requestCellphoneNumberRegistrationStatus(
                binding.countryCodePicker.selectedCountryCode,
                binding.phoneEditText.editableText.toString(), deviceServiceType
            )
        }
    }

    /**
     * Throws at attach time when the host is not a listener, so the fragment never runs without
     * mListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * One watcher class serves both the email and phone fields and picks its check by the view id.
     * The first two callbacks do nothing.
     */
    inner class ValidationTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.email_edit_text -> validateEmail()

                R.id.phone_edit_text -> validatePhoneNumber(
                    binding.countryCodePicker.selectedCountryNameCode,
                    binding.phoneEditText.editableText.toString()
                )

            }
        }
    }

    /**
     * Reads the keys that newInstance writes. The defaults are false and 0 when the arguments or
     * keys are missing.
     */
    private fun getFragmentArguments() {
        if (arguments != null) {
            mLaunchedFromOnboarding = requireArguments().getBoolean(
                "za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false
            )
            selectedTabId =
                requireArguments().getInt(LoginActivity.SELECTED_TAB, 0)
        }
    }

    /**
     * Request and result code 5 pair with navigateToNewsCategoryView. The returned country code
     * and number open RegisterFragment together with the current cosmosUser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the news category screen started from navigateToNewsCategoryView
        if (requestCode == 5 && resultCode == 5) {
            val countryCode = data?.getStringExtra("countryCode")
            val cellPhoneNumber = data?.getStringExtra("cellPhoneNumber")

            mListener?.showSkipLayout(false)
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.base_settings_container,
                RegisterFragment.newInstance(
                    countryCode,
                    cellPhoneNumber,
                    mLaunchedFromOnboarding,
                    cosmosUser
                )
            )?.commit()
        }
    }

    /**
     * Started for a result so that onActivityResult can continue to registration; cosmosUser, the
     * phone parts and the onboarding flag travel as extras.
     */
    private fun navigateToNewsCategoryView(countryCode: String?, cellPhoneNumber: String?) {
        val intent = Intent(requireActivity(), CosmosNewsCategoryActivity::class.java)
            .putExtra("mLaunchedFromOnboarding", mLaunchedFromOnboarding)
            .putExtra("cosmosUser", cosmosUser)
            .putExtra("countryCode", countryCode)
            .putExtra("cellPhoneNumber", cellPhoneNumber)

        startActivityForResult(intent, 5)
    }

    /**
     * The host activity must implement this. The fragment uses it to change the title, hide the
     * skip layout and borrow the activity's CompositeSubscription.
     */
    interface OnFragmentInteractionListener {
        fun showSkipLayout(isShow: Boolean)
        fun onFragmentInteraction(uri: Uri)
        fun changeTitle(title: String)
        fun getCompositeSubscription(): CompositeSubscription?
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param launchedFromOnboarding true if the user comes from the onboarding screen.
         * @param seletedTabId selected tab id from the previous page.
         * @return A new instance of fragment CosmosLoginFragment.
         */
        fun newInstance(launchedFromOnboarding: Boolean, seletedTabId: Int) =
            CosmosLoginFragment().apply {
                // These keys must match the ones read in getFragmentArguments, or the defaults are
                // used.
                arguments = Bundle().apply {
                    putBoolean(
                        "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
                        launchedFromOnboarding
                    )
                    putInt(LoginActivity.SELECTED_TAB, seletedTabId)
                }
            }

    }
}
