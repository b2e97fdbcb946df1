/*
 * Collects a full name for a phone number handed in through the arguments, registers it with the
 * backend, then moves on to the one-time-code screen. newInstance packs the arguments, onCreate
 * injects the network manager, and onViewCreated reads the arguments back and wires the register
 * button. The fragment must therefore be created through newInstance and injected before a tap can
 * reach register. The request's subscription lives in the host activity's composite subscription.
 */
package za.co.immedia.alchemy.ui.register

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.login.call
import za.co.immedia.helperkit.model.CosmosUser

/** The app's own sign-up for a number new to it: the user's name (with their news account, where there is one), then the texted code. */
class RegisterFragment : BaseFragment() {

    /**
     * Set by the inject call in onCreate; as it is lateinit, reading it earlier throws.
     */
    @Inject
    lateinit var networkManager: NetworkManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerLoginComponent.builder()
            .alchemyComponent(App.alchemyComponent)
            .alchemyModule(AlchemyModule(activity))
            .alchemyGloballabsModule(AlchemyGloballabsModule(context))
            .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException when the fragment was built without an arguments bundle,
        // which newInstance always supplies.
        val args = requireArguments()
        val countryCode = args.getString(ARG_COUNTRY_CODE)
        val phoneNumber = args.getString(ARG_CELLPHONE_NUMBER)
        val cosmosUser = args.getSerializable(ARG_COSMOS_USER) as CosmosUser?
        view.findViewById<TextView>(R.id.tv_register_message).text = getString(R.string.register_message, "+$countryCode $phoneNumber")
        val name = view.findViewById<EditText>(R.id.full_name_edit_text)
        view.findViewById<View>(R.id.bt_register).setOnClickListener {
            // Trimmed so that a name of only spaces counts as empty.
            val fullName = name.text.toString().trim()
            // Setting null when a name is present clears an error left from an earlier empty tap.
            view.findViewById<TextInputLayout>(R.id.full_name_input_layout).error = if (fullName.isEmpty()) getString(R.string.hint_full_name) else null
            if (fullName.isEmpty()) return@setOnClickListener
            // The first lambda handles a failed request and shows the throwable's message, or the
            // general error text when it has none; the trailing lambda runs on success. The token
            // is null when no user was passed in.
            baseActivity.compositeSubscription.call(networkManager.register(fullName, countryCode, phoneNumber, cosmosUser?.token), {
                showDialog(getString(R.string.error), it.message ?: getString(R.string.error_general))
            }) {
                // The one-time-code screen gets the country code and number joined with no plus or
                // space, e.g. 27821234567, together with the same user and the onboarding flag
                // from the arguments.
                startActivity(
                    Intent(requireContext(), OtpActivity::class.java)
                        .putExtra(OtpActivity.EXTRA_CELLPHONE_NUMBER, "$countryCode$phoneNumber")
                        .putExtra(OtpActivity.EXTRA_COSMOS_USER, cosmosUser)
                        .putExtra(LoginActivity.EXTRA_LAUNCHED_FROM_ONBOARDING, args.getBoolean(LoginActivity.EXTRA_LAUNCHED_FROM_ONBOARDING))
                )
            }
        }
    }

    companion object {
        private const val ARG_COUNTRY_CODE = "country_code"
        private const val ARG_CELLPHONE_NUMBER = "cellphone_number"
        private const val ARG_COSMOS_USER = "cosmos_user"

        fun newInstance(countryCode: String?, cellPhoneNumber: String?, launchedFromOnboarding: Boolean, cosmosUser: CosmosUser?) =
            RegisterFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_COUNTRY_CODE, countryCode)
                    putString(ARG_CELLPHONE_NUMBER, cellPhoneNumber)
                    putBoolean(LoginActivity.EXTRA_LAUNCHED_FROM_ONBOARDING, launchedFromOnboarding)
                    putSerializable(ARG_COSMOS_USER, cosmosUser)
                }
            }
    }
}
