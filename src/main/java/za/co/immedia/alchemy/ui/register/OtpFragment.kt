/*
 * Every request runs through the private call helper on the host's composite subscription, and its
 * errors show a dialog. A code is sent when the view is first made and again on each resend tap.
 * Verifying either deletes the account or runs a chain in which each step starts only when the one
 * before succeeds: verifyOtp, lab sign-in, Session.signIn, topics, the device check, then
 * HomeActivity as a new task. The host activity must implement OnFragmentInteractionListener.
 */
package za.co.immedia.alchemy.ui.register

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import rx.Observable
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.OtpModule
import za.co.immedia.alchemy.di.interfaces.DaggerOtpComponent
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.models.NotificationTopics
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.AccountChecks
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.login.Session
import za.co.immedia.alchemy.ui.login.call
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.model.CosmosUser
import za.co.immedia.helperkit.utils.SharedPreferenceManager

/**
 * Texts a code to the number (country code and number, digits only) and checks the one typed. Signing in
 * signs in to the lab API where the screen was handed a username, opens the session, keeps the news topics
 * on offer, checks the device and goes home; deleting the account deletes it at the server and signs out.
 */
class OtpFragment : BaseFragment() {

    /**
     * Filled by the Dagger component built in onCreate; none of these injected fields may be read
     * before then.
     */
    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var phoneNumberUtil: PhoneNumberUtil

    @Inject
    lateinit var globalLabsInteractor: GlobalLabsInteractor

    @Inject
    lateinit var settingsHelper: SettingsHelper

    /**
     * The host activity, cast in onAttach. A host without the interface fails there with a
     * ClassCastException.
     */
    private lateinit var listener: OnFragmentInteractionListener
    /**
     * Read from the arguments on each use. newInstance always stores it, and a fragment made
     * without arguments fails here.
     */
    private val number get() = requireArguments().getString(ARG_NUMBER)!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OnFragmentInteractionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection in onCreate comes before onViewCreated uses networkManager and
        // phoneNumberUtil.
        DaggerOtpComponent.builder()
            .alchemyComponent(App.alchemyComponent)
            .alchemyModule(AlchemyModule(activity))
            .alchemyGloballabsModule(AlchemyGloballabsModule(context))
            .otpModule(OtpModule(requireContext()))
            .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_otp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_otp_message).text = getString(R.string.otp_sent_to, displayNumber())
        val code = view.findViewById<EditText>(R.id.otp_edit_text)
        // The typed code is trimmed, so surrounding spaces don't count; an empty code is still
        // sent.
        view.findViewById<View>(R.id.bt_verify).setOnClickListener { verify(code.text.toString().trim()) }
        view.findViewById<View>(R.id.tv_resend_code).setOnClickListener { call(networkManager.sendOtp(number)) {} }
        // Only on first creation. After a configuration change savedInstanceState is non-null, and
        // no new code is sent.
        if (savedInstanceState == null) call(networkManager.sendOtp(number)) {}
    }

    private fun displayNumber(): String = try {
        // The stored number has no plus sign, so one is added, and the null region lets the
        // country code decide. E.g. "27821234567" is shown as "+27 82 123 4567".
        phoneNumberUtil.format(phoneNumberUtil.parse("+$number", null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } catch (e: NumberParseException) {
        // A number that can't be parsed is shown as stored.
        number
    }

    private fun verify(code: String) {
        val context = requireContext()
        // The same screen confirms account deletion; then the code goes to deleteAccount instead
        // of verifyOtp.
        if (requireArguments().getBoolean(ARG_DELETE_ACCOUNT)) {
            call(networkManager.deleteAccount(code)) {
                Session.signOut(context)
                showToast(R.string.account_deleted)
                goHome()
            }
            return
        }
        call(networkManager.verifyOtp(number, code, Device.getId(context))) { signIn ->
            signInToLabs {
                // The news account comes from the activity's intent, not this fragment's
                // arguments, and may be absent.
                Session.signIn(context, signIn, requireActivity().intent.getSerializableExtra(OtpActivity.EXTRA_COSMOS_USER) as CosmosUser?)
                call(networkManager.getNotificationTopics()) { topics ->
                    val preferences = SharedPreferenceManager(context)
                    // The fetched topics are stored only when nothing is saved under this key yet,
                    // so a saved list is never replaced.
                    if (preferences.getArrayList("notification_topics", NotificationTopics::class.java) == null) {
                        preferences.setArrayList("notification_topics", topics)
                    }
                    // The home screen opens only when the device check calls back.
                    AccountChecks(baseActivity, networkManager).checkDevice { goHome() }
                }
            }
        }
    }

    /** Signs in to the lab API with the username and password handed on, and keeps its token; a refusal is told and the sign-in goes on. */
    private fun signInToLabs(then: () -> Unit) {
        val intent = requireActivity().intent
        // With no username in the intent the lab step is skipped and then runs at once.
        val username = intent.getStringExtra(OtpActivity.EXTRA_USERNAME) ?: return then()
        // A missing password is sent as an empty string. This call uses its own error handler, not
        // the dialog in the call helper.
        listener.getCompositeSubscription().call(globalLabsInteractor.signIn(username, intent.getStringExtra(OtpActivity.EXTRA_PASSWORD) ?: ""), {
            showToast(it.message ?: getString(R.string.error_general))
            then()
        }) {
            // Saved before then() runs, so the token is in place when the session opens;
            // Session.signOut clears it.
            settingsHelper.globalLabsAuthToken = it.token
            then()
        }
    }

    private fun goHome() {
        // The two flags clear the task, removing the login screens from the back stack. The tab
        // chosen at login is passed on.
        startActivity(
            Intent(requireContext(), HomeActivity::class.java)
                .putExtra(LoginActivity.SELECTED_TAB, requireArguments().getInt(LoginActivity.SELECTED_TAB))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        requireActivity().finish()
    }

    private fun <T> call(observable: Observable<T>, onResult: (T) -> Unit) =
        listener.getCompositeSubscription().call(observable, {
            // Skipped once the fragment is no longer added, since getString and the dialog need an
            // attached fragment.
            if (isAdded) showDialog(getString(R.string.error), it.message ?: getString(R.string.error_general))
        }, onResult)

    /**
     * The host supplies the composite subscription that each request here is added to.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
        fun getCompositeSubscription(): CompositeSubscription
    }

    companion object {
        private const val ARG_NUMBER = "number"
        private const val ARG_DELETE_ACCOUNT = "delete_account"

        /**
         * selectedTab is stored so goHome can pass it to HomeActivity; deleteAccount picks which
         * action the code confirms.
         */
        fun newInstance(cellPhoneNumber: String, selectedTab: Int, deleteAccount: Boolean) = OtpFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NUMBER, cellPhoneNumber)
                putInt(LoginActivity.SELECTED_TAB, selectedTab)
                putBoolean(ARG_DELETE_ACCOUNT, deleteAccount)
            }
        }
    }
}
