/*
 * Hosts the password-reset form inside another activity. It shares the layout binding, email
 * validation and reset-request flow used by the standalone activity. The host must implement
 * OnFragmentInteractionListener; onAttach stores it, and onCreate then runs Dagger injection,
 * retitles the host and reads the launch arguments. onCreateView inflates the binding, and
 * onViewCreated registers the resetPasswordResponse observer before wiring the reset button. When
 * a reset succeeds, the confirmation dialog's action calls the base class's onBackPressed.
 */
package za.co.immedia.alchemy.cosmos.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.ActivityCosmosForgetPwBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.utils.ProgressDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.showAlertDialog
import za.co.immedia.helperkit.utils.NetworkUtils

class CosmosForgetPasswordFragment : BaseFragment() {

    /**
     * Filled by the Dagger inject call in onCreate; like any lateinit, reading it before then
     * throws.
     */
    @Inject
    lateinit var mSettingsHelper: SettingsHelper
    lateinit var binding: ActivityCosmosForgetPwBinding

    private lateinit var cosmosViewModel : CosmosViewModel

    /**
     * Set in onAttach, which throws when the host lacks the interface, so once attached this holds
     * the host activity.
     */
    private var mListener: OnFragmentInteractionListener? = null
    /**
     * getFragmentArguments overwrites this and selectedTabId; the defaults false and 0 stay when
     * no arguments were supplied.
     */
    private var mLaunchedFromOnboarding = false
    private var selectedTabId: Int = 0
    private var mProgressBar: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The builder combines the application-wide component with modules built from the host
        // activity and context, which exist because onAttach has already run.
        DaggerLoginComponent.builder()
            .alchemyComponent(App.getInstance().getComponent())
            .alchemyModule(AlchemyModule(activity))
            .alchemyGloballabsModule(AlchemyGloballabsModule(context))
            .build().inject(this)

        // onAttach runs before onCreate, so mListener is already the host here and the host's
        // title switches to the login title.
        mListener?.changeTitle(getString(R.string.title_login))

        getFragmentArguments()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = ActivityCosmosForgetPwBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews()
    }

    private fun initViewModel() {
            // Scoped to this fragment, so the view model and its LiveData survive view recreation
            // but not removal of the fragment.
            cosmosViewModel = ViewModelProvider(this).get(CosmosViewModel::class.java)
        // The observer's lifetime follows this fragment's view, so the one each onViewCreated
        // registers goes with that view.
        cosmosViewModel.resetPasswordResponse.observe(viewLifecycleOwner) {
            hideProgressDialog()
            if(it!=null) {
                // Needs success true together with a null or empty error; for example, success
                // true with error "timeout" shows "timeout" in the error dialog. A null response
                // only hides the progress dialog.
                if ((it?.error==null || it.error?.isEmpty() == true) && it.success) {
                    // The dialog's action calls the base class's onBackPressed directly through
                    // super.
                    showAlertDialog(
                        requireActivity(), getString(
                            R.string.app_name
                        ), "Reset Password instruction shared to your Email address."
                        , { super.onBackPressed() }
                    )
                } else
                    showAlertDialog(
                        requireActivity(), getString(
                            R.string.app_name
                        ), it?.error.toString()
                        , {}
                    )
            }
        }
    }

    private fun initViews() {
        setupEmailField()
        binding.btResetPw.setOnClickListener {
            // Offline clicks do nothing silently. Blank text passes validateEmail, so an empty
            // field still sends ResetPasswordRequest("").
            if (NetworkUtils.isOnline(requireContext())) {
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
        if (TenantConfig.isEmailRequired()) {
            binding.emailInputLayout.setHint(R.string.hint_email)
        }
        // The explanation text comes from the same TenantConfig flag that decides the hint, so the
        // hint and the explanation stay consistent.
        binding.emailInputLayout.setEndIconOnClickListener{
            val messageId = if (TenantConfig.isEmailRequired()) {
                R.string.email_required_mandatory_message
            } else {
                R.string.email_required_optional_message
            }
            showAlertDialog(
                requireActivity(),
                getString(R.string.title_why_email),
                getString(messageId),
                {}
            )
        }
        binding.emailEditText.addTextChangedListener(ValidationTextWatcher(binding.emailEditText))

        // An invalid address makes validateEmail call requestFocus, so focus returns to the field
        // right after leaving it.
        binding.emailEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateEmail()
            }
        }
    }

    private fun validateEmail(): Boolean {
        // Blank input clears the error and returns true. Only non-blank text that fails
        // Patterns.EMAIL_ADDRESS, checked trimmed as it is sent, returns false.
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
         * Validates only when the watched view has id email_edit_text; on any other view the
         * watcher has no effect.
         */
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.email_edit_text -> validateEmail()
            }
        }
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            // Fails at attach time with the host's description, because onCreate and later steps
            // rely on the listener.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    private fun getFragmentArguments() {
        if (arguments != null) {
            // getBoolean and getInt return the given defaults for missing keys, and the Elvis
            // fallbacks cover a null bundle.
            mLaunchedFromOnboarding = arguments?.getBoolean(ARG_LAUNCHED_FROM_ONBOARDING, false) ?: false
            selectedTabId = arguments?.getInt(LoginActivity.SELECTED_TAB, 0) ?: 0
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
        fun changeTitle(title: String)

        fun getCompositeSubscription(): CompositeSubscription
    }

    fun showProgressDialog() {
        if (mProgressBar == null) {
            // requireContext throws when the fragment is detached, so this must run while
            // attached, as it does from the reset click listener.
            mProgressBar = ProgressDialog(requireContext())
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

    companion object {

        private const val ARG_LAUNCHED_FROM_ONBOARDING =
            "za.co.immedia.alchemy.intent.argument.launched.from.onboarding"

        /**
         * Values go into the arguments bundle rather than constructor parameters, because the
         * bundle is restored when the system recreates the fragment. The tab id is stored under
         * LoginActivity.SELECTED_TAB, the same key getFragmentArguments reads back.
         */
        fun newInstance(launchedFromOnboarding: Boolean, selectedTabId:Int): CosmosForgetPasswordFragment {
            val fragment = CosmosForgetPasswordFragment()
            val args = Bundle()
            args.putBoolean(ARG_LAUNCHED_FROM_ONBOARDING, launchedFromOnboarding)
            args.putInt(LoginActivity.SELECTED_TAB, selectedTabId)
            fragment.arguments = args
            return fragment
        }
    }
}
