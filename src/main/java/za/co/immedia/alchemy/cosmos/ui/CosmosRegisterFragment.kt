/*
 * Runs a sign-up screen: it checks phone, email and password input, then runs a chain of calls in
 * which each LiveData observer starts the next step. The register button asks the login presenter
 * whether the number exists, and the presenter answers through userExistStatus. The view model
 * then creates the account, issues a token, updates the profile and fetches the user; the last
 * observer hands back to the presenter through attemptLogin. The presenter then calls a navigate
 * method, which carries cosmosUser, the onboarding flag and the selected tab to the next screen. A
 * matching result from the news-category screen replaces this fragment with RegisterFragment.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsCategoryActivity
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosRegisterBinding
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
import za.co.immedia.alchemy.utils.cosmos_utils.createTempPassword
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.alchemy.utils.showSnackBar
import za.co.immedia.alchemy.utils.ui.SpanUtil
import za.co.immedia.helperkit.model.CosmosUser
import za.co.immedia.helperkit.utils.NetworkUtils

/**
 * The host activity must implement OnFragmentInteractionListener; onAttach throws otherwise, and
 * the title, subscription and skip-layout calls all go through that host.
 */
class CosmosRegisterFragment : BaseFragment(), LoginView {

    lateinit var binding: FragmentCosmosRegisterBinding
    /**
     * Created on first use by showProgressDialog and reused after that, so repeated show and hide
     * calls act on one dialog.
     */
    private var mProgressBar: ProgressDialog? = null

    /**
     * Read from the fragment arguments and forwarded unchanged to every screen this fragment
     * opens.
     */
    private var mLaunchedFromOnboarding: Boolean = false

    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    @Inject
    lateinit var mLoginPresenter: LoginPresenter
    /**
     * Stays null until a token response arrives with no error; after that it is put into every
     * navigation intent and extended with the userMe response.
     */
    private var cosmosUser: CosmosUser? = null
    private lateinit var cosmosViewModel: CosmosViewModel
    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Presenter callback that passes the flag on to the non-null overload below; a null flag
     * throws at the `!!`.
     */
    override fun userExistStatus(
        countryCode: String?,
        cellPhoneNumber: String?,
        isUserExist: Boolean?
    ) {
        userExistStatus(countryCode, cellPhoneNumber, isUserExist!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish before initViews runs, because initViews uses mSettingsHelper and
        // mLoginPresenter right away. It passes this fragment as the LoginView, so presenter
        // results come back here.
        DaggerLoginComponent.builder().alchemyComponent(App.getInstance().component)
            .alchemyModule(AlchemyModule(activity))
            .alchemyGloballabsModule(AlchemyGloballabsModule(context))
            .loginModule(LoginModule(this)).build().inject(this)
        // mListener is already set here because onAttach runs before onCreate.
        mListener?.changeTitle(getString(R.string.title_register))
        getFragmentArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCosmosRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the click listeners, so no response from a view-model
        // call can arrive before anything is listening.
        initViewModel()
        initViews()
    }

    private fun initViewModel() {

        // Scoped to this fragment, so the LiveData and its last value survive configuration
        // changes but not removal of the fragment.
        cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)

        cosmosViewModel.getUpdateProfileResponse().observe(viewLifecycleOwner, Observer { response ->

            response?.let {

                if (response.error.isNullOrEmpty()) {
                    // Third step of the chain: the profile update succeeded, so fetch the user
                    // with the token saved in the access-token step; a null cosmosUser throws at
                    // the `!!`.
                    cosmosViewModel.userMe(cosmosUser?.token!!)
                } else {
                    hideProgressDialog()
                    showAlertDialog(
                        requireContext(),
                        getString(R.string.app_name),
                        response.error.toString()
                    ) {}
                }
            }
        })
        cosmosViewModel.getRequestAccessTokenResponse()
            .observe(viewLifecycleOwner, Observer { response ->
                if (response == null) {
                    hideProgressDialog()
                    showSnackBar(
                        requireActivity(),
                        getString(R.string.error_timeout)
                    )
                }
                response?.let {
                    // Both checks must pass: a response with no error but an empty token takes the
                    // error branch and shows whatever error text it carries.
                    if (response.error.isNullOrEmpty() && !response.token.isNullOrEmpty()) {
                        cosmosUser =
                            CosmosUser(response.expires,response.secret,response.token!!)
                        // The dialing code and the typed digits are joined with no separator; for
                        // example, 27 and 821234567 give 27821234567.
                        val mobileNumber =
                            binding.countryCodePicker.selectedCountryCode + binding.phoneEditText.editableText.toString()

                        // The password from the form goes into the profile update together with
                        // fixed name values and the combined number.
                        cosmosViewModel.updateProfileRegister(
                            CosmosUpdateProfileRequest(
                                response.token!!,
                                "first name",
                                "last name",
                                mobileNumber,
                                binding.passwordEditText.text.toString(), ""
                            )
                        )
                    } else {
                        hideProgressDialog()
                        showAlertDialog(
                            requireContext(),
                            getString(R.string.app_name),
                            response.error.toString()
                        ) {}
                    }
                }
            })
        cosmosViewModel.getUserMeResponse().observe(viewLifecycleOwner, Observer { response ->
            response?.let {
                // Last step of the chain: the fetched user is stored on cosmosUser and its name
                // fields are blanked before the phone registration check starts.
                cosmosUser?.userResponse = it
                cosmosUser?.userResponse?.display_name = ""
                cosmosUser?.userResponse?.first_name = ""
                cosmosUser?.userResponse?.last_name = ""

                attemptLogin()
            }
        })
        cosmosViewModel.getUserCreateResponse().observe(viewLifecycleOwner, Observer { response ->
            response?.let {
                if (response.error.isNullOrEmpty()) {
                    // Second step: the account was created, so a password is made from a fixed
                    // prefix joined with the trimmed email, and a token is requested for that
                    // email.
                    val secretString = createTempPassword(
                        "YOUR_TENANT_SECRET" + binding.emailEditText.text.toString().trim()
                    )
                    cosmosViewModel.issueAccessToken(
                        binding.emailEditText.text.toString().trim(), secretString
                    )
                } else {
                    hideProgressDialog()
                    // Error code 11 gets its own message about an existing email; any other
                    // failure shows the server's error text.
                    if (response.code == 11) showAlertDialog(
                        requireActivity(),
                        getString(R.string.app_name),
                        "It seems like this email already exists. Do you forget your password? You can reset it by clicking on Forget Password button."
                    ) {}
                    else showAlertDialog(
                        requireActivity(),
                        getString(R.string.app_name),
                        response.error.toString()
                    ) {}
                }
            }

        })
    }

    private fun initViews() {

        setupEmailField()

        // The end icon on the phone field only shows an explanatory dialog and does not validate
        // anything.
        binding.phoneInputLayout.setEndIconOnClickListener {
            showAlertDialog(
                requireActivity(),
                (getString(R.string.title_why_phone_number)),
                SpanUtil.htmlSpanned((getString(R.string.phone_motivation)))
            ) {}
        }

        binding.tvForgetPw.setOnClickListener {
            startActivity(Intent(requireActivity(), CosmosForgetPasswordActivity::class.java))

        }

        // Replaces this fragment in the shared container with the login fragment, passing the same
        // onboarding flag and tab.
        binding.tvLogin.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().replace(
                R.id.base_settings_container,
                CosmosLoginFragment.newInstance(
                    mLaunchedFromOnboarding,
                    selectedTabId
                )
            ).commit()
        }

        binding.btRegister.setOnClickListener {

            // Validation runs first and shows its own snackbar on failure. If the device is
            // offline, nothing happens and no message is shown.
            if (areFieldsValid()) if (NetworkUtils.isOnline(requireContext())) {
                showProgressDialog()

                // First step: the presenter's answer arrives through userExistStatus, which either
                // stops with a message or starts account creation.
                mLoginPresenter.checkUserExist(
                    binding.countryCodePicker.selectedCountryCode,
                    binding.phoneEditText.editableText.toString(),
                    App.getDeviceServiceType(context)
                )
            }
        }

        // Stays null when the fragment has no context, in which case setPushToken receives null
        // and nothing is saved in settings.
        var deviceServiceType: String? = null
        getContext()?.let { it1 ->
            deviceServiceType = App.getDeviceServiceType(it1)
            mSettingsHelper.setMobileServices(deviceServiceType)
        }

        mLoginPresenter.setPushToken(deviceServiceType, getContext())

        mLoginPresenter.onLoginInit()

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one snackbar is shown per
     * attempt. Phone comes first, then email (which may be empty), then password presence and
     * length, then the confirmation.
     */
    private fun areFieldsValid(): Boolean {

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
            showSnackBar(
                requireActivity(),
                getString(R.string.password_validation_message)
            )
            return false
        }

        // A minimum of 8 characters: abc12345 passes and abc1234 is rejected.
        if (binding.passwordEditText.text.toString().length < 8) {
            showSnackBar(
                requireActivity(),
                getString(R.string.password_length_validation_message)
            )
            return false
        }

        if (TextUtils.isEmpty(binding.confirmPasswordEditText.text.toString())) {
            showSnackBar(
                requireActivity(),
                getString(R.string.confirm_password_validation_message)
            )
            return false
        }

        // The comparison is exact and untrimmed, so a trailing space in one field makes the
        // passwords differ.
        if (binding.confirmPasswordEditText.text.toString() != binding.passwordEditText.text.toString()) {
            showSnackBar(
                requireActivity(),
                getString(R.string.password_not_match)
            )
            return false
        }
        return true
    }

    private fun setupEmailField() {


        // The hint is changed only for tenants that require email; otherwise the layout keeps its
        // default hint.
        if (TenantConfig.isEmailRequired()) binding.emailInputLayout.setHint(R.string.hint_email)

        binding.emailInputLayout.setEndIconOnClickListener {
            val message: Int = if (TenantConfig.isEmailRequired()) {
                R.string.email_required_mandatory_message
            } else {
                R.string.email_required_optional_message
            }
            showAlertDialog(
                requireActivity(),
                getString(R.string.title_why_email),
                getString(message)
            ) { }
        }

        // Email is checked on every edit and again when focus leaves the field, so the error text
        // follows the input as it changes.
        binding.emailEditText.addTextChangedListener(ValidationTextWatcher(binding.emailEditText))
        binding.emailEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validateEmail()
                }
            }
    }

    private fun validateEmail(): Boolean {
        if (binding.emailEditText.text.toString().trim().isEmpty()) {
            binding.emailInputLayout.isErrorEnabled = false
            return true
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString()).matches()) {
            binding.emailInputLayout.error = "Invalid Email address, ex: abc@example.com"
            // Puts focus back on the email field whenever it is invalid, including when the check
            // was triggered by leaving the field.
            binding.emailEditText.requestFocus()
            return false
        }

        binding.emailInputLayout.isErrorEnabled = false
        return true
    }

    /**
     * Receives the country name code, which is passed to the phone library as the region for both
     * parsing and the region check. A blank code or number fails before any parsing.
     */
    override fun validatePhoneNumber(
        countryCode: String?,
        cellPhoneNumber: String?
    ): Boolean {
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(cellPhoneNumber)) {
            binding.phoneInputLayout.isErrorEnabled = true
            binding.phoneInputLayout.error = getString(R.string.cell_number_validation_message)
            return false
        }

        var result = false

        try {
            // A parse failure is logged and leaves result false, so unparseable input shows the
            // same error as a well-formed but invalid number.
            val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(requireContext())
            val phone = phoneNumberUtil.parse(cellPhoneNumber, countryCode)
            result = phoneNumberUtil.isValidNumberForRegion(phone, countryCode)
        } catch (e: NumberParseException) {
            FileLog.e("Unable to parse phone number: {}", e.message, e)
        }

        if (!result) {
            binding.phoneInputLayout.isErrorEnabled = true
            binding.phoneInputLayout.error =
                getString(R.string.label_validation_cellphone_number_invalid)
        } else {
            binding.phoneInputLayout.isErrorEnabled = false
            binding.phoneInputLayout.error = null

            // The keyboard is hidden only when the valid number is exactly 9 characters long.
            if (binding.phoneEditText.editableText.toString().length == 9) Utils.hideKeyboard(
                requireActivity()
            )
            // When the layout holds exactly two children, the second one is hidden once the number
            // is valid.
            if (binding.phoneInputLayout.childCount == 2)
                binding.phoneInputLayout.getChildAt(1).gone()
        }
        return result
    }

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
        // Throws if no listener is attached or if the listener returns null.
        return mListener?.getCompositeSubscription()!!
    }

    /**
     * Username and password go into the OTP intent only for the global-labs tenant; the number,
     * cosmosUser, onboarding flag and tab are always added.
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
        );
        intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER", cosmosUser);
        if (TenantConfig.isGlobalLabsTenant()) {
            intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.USERNAME", username);
            intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.PASSWORD", password);
        }

        intent.putExtra(
            "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
            mLaunchedFromOnboarding
        )
        intent.putExtra(LoginActivity.SELECTED_TAB, selectedTabId)
        startActivity(intent)
    }

    override fun navigateToOtpView(phoneNumberWithCountryCode: String?) {
        val intent = Intent(activity, OtpActivity::class.java)
        intent.putExtra(
            "za.co.immedia.alchemy.ui.register.OtpActivity.extra.CELLPHONE_NUMBER",
            phoneNumberWithCountryCode
        );
        intent.putExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", mLaunchedFromOnboarding)
        intent.putExtra(LoginActivity.SELECTED_TAB, selectedTabId)
        intent.putExtra("za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER", cosmosUser);
        startActivity(intent)
    }

    /**
     * The presenter's register route leads to the news-category screen, which receives only the
     * country code and number along with this fragment's state.
     */
    override fun navigateToRegisterView(
        countryCode: String?,
        cellPhoneNumber: String?,
        username: String?,
        password: String?,
        token: String?
    ) {
        navigateToNewsCategoryView(countryCode, cellPhoneNumber)
    }

    /**
     * A user who already exists ends the flow with a snackbar. Otherwise the dialog stays up and
     * account creation starts; its result arrives in the user-create observer.
     */
    fun userExistStatus(
        countryCode: String?,
        cellPhoneNumber: String?,
        isUserExist: Boolean
    ) {
        if (isUserExist) {
            hideProgressDialog()
            showSnackBar(requireActivity(), "User Already Exist!")
        } else {
            showProgressDialog()
            cosmosViewModel.userCreate(binding.emailEditText.text.toString().trim())
        }
    }

    override fun navigateToTermsAndCondition() {
        //not needed to implement this
    }

    override fun navigateToHomeView() {
        val intent = Intent(context, HomeActivity::class.java)
        // Clearing the task means the back button cannot return to the sign-up screens once home
        // is shown.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        activity?.finish()
    }

    override fun setupLoginView() {
        //not needed to implement this
    }

    override fun showAlertDialog(
        title: String?,
        message: CharSequence?
    ) {
        //not needed to implement this
    }

    override fun showErrorMessage(throwable: Throwable?) {
        // Returns early when the fragment is detached, since getString needs an attached context.
        if (!isAdded) return
        val title: String = getString(R.string.error)
        val message: String = getString(R.string.error_general)
        // The throwable's own message is preferred; the general error text is used only when that
        // message is null or empty.
        showDialog(title, if (!TextUtils.isEmpty(throwable?.message)) throwable?.message!! else message)
    }

    private fun attemptLogin() {

        val phoneNumber = binding.phoneEditText.editableText.toString()
        // The phone number is checked again because the fields may have changed while the earlier
        // requests were running; on failure the chain stops with only the field error shown.
        if (!validatePhoneNumber(binding.countryCodePicker.selectedCountryNameCode, phoneNumber)) {
            return
        }

        // Global-labs tenants also send the trimmed email and the password; other tenants send
        // only the code, the number and the device service type.
        if (TenantConfig.isGlobalLabsTenant()) {
            mLoginPresenter.requestCellphoneNumberRegistrationStatus(
                binding.countryCodePicker.selectedCountryCode, phoneNumber, App.getDeviceServiceType(context),
                binding.emailEditText.text.toString().trim(), binding.passwordEditText.text.toString()
            )
            return
        } else {
            mLoginPresenter.requestCellphoneNumberRegistrationStatus(
                binding.countryCodePicker.selectedCountryCode,
                binding.phoneEditText.editableText.toString(),
                App.getDeviceServiceType(context)
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so later mListener calls can only find null after the
        // fragment has been detached.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    /**
     * Defaults to 0 when the argument is missing, and is forwarded to every next screen.
     */
    private var selectedTabId: Int = 0

    /**
     * The key strings must match those written by newInstance; missing values fall back to false
     * and 0.
     */
    private fun getFragmentArguments() {
        if (arguments != null) {
            mLaunchedFromOnboarding = arguments?.getBoolean(
                "za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false
            ) ?: false
            selectedTabId = arguments?.getInt(LoginActivity.SELECTED_TAB, 0) ?: 0
        }
    }

    /**
     * Contract the host activity must meet; onFragmentInteraction is declared but not called in
     * this fragment.
     */
    interface OnFragmentInteractionListener {

        fun onFragmentInteraction(uri: Uri?)

        fun changeTitle(title: String)

        fun getCompositeSubscription(): CompositeSubscription?

        fun showSkipLayout(shouldShow: Boolean)
    }

    private fun navigateToNewsCategoryView(
        countryCode: String?,
        cellPhoneNumber: String?
    ) {
        // The extras use short plain keys, unlike the OTP intents, so the receiving screen must
        // read these exact names.
        val intent = Intent(requireActivity(), CosmosNewsCategoryActivity::class.java)
            .putExtra("mLaunchedFromOnboarding", mLaunchedFromOnboarding)
            .putExtra("cosmosUser", cosmosUser)
            .putExtra("countryCode", countryCode)
            .putExtra("cellPhoneNumber", cellPhoneNumber)
        // request code 5: news category selection
        startActivityForResult(
            intent,
            5
        )
    }

    /**
     * Only the email field's id triggers validation; if attached to any other view, this watcher
     * does nothing.
     */
    inner class ValidationTextWatcher constructor(private val view: View) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(charSequence: Editable) {
            when (view.id) {
                R.id.email_edit_text -> validateEmail()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and the result code must be 5; any other result, including a
        // cancel, leaves this fragment in place.
        if (requestCode == 5 && resultCode == 5) {
            val countryCode = data?.getStringExtra("countryCode")
            val phoneNumber = data?.getStringExtra("cellPhoneNumber")
            // The skip layout is hidden before this fragment is replaced by RegisterFragment,
            // which receives the returned number and the current cosmosUser.
            mListener?.showSkipLayout(false)
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.base_settings_container,
                RegisterFragment.newInstance(
                    countryCode,
                    phoneNumber,
                    mLaunchedFromOnboarding,
                    cosmosUser
                )
            )
                ?.commit()
        }
    }


    companion object {
        /**
         * The argument keys written here are the ones getFragmentArguments reads back in onCreate.
         */
        fun newInstance(
            launchedFromOnboarding: Boolean,
            selectedTabId: Int
        ): CosmosRegisterFragment = CosmosRegisterFragment().apply {
            arguments = Bundle().apply {
                putBoolean(
                    "za.co.immedia.alchemy.intent.argument.launched.from.onboarding",
                    launchedFromOnboarding
                )
                putInt(LoginActivity.SELECTED_TAB, selectedTabId)

            }
        }
    }
}
