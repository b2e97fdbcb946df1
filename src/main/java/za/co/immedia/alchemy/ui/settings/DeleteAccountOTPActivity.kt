/*
 * Second step of account deletion. It hosts OtpFragment for the signed-in user's full phone number
 * in base_settings_container. setupComponent fills userAccountInteractor through
 * DaggerOtpComponent, passing the app component and modules built on this activity. The lateinit
 * field must be injected before onCreate reads it to build the number, or it throws. Fragment
 * callbacks arrive through onFragmentInteraction, which does nothing here.
 */
package za.co.immedia.alchemy.ui.settings

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityDeleteAccountOtpBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.OtpModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerOtpComponent
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.register.OtpFragment

class DeleteAccountOTPActivity : BaseActivity(), OtpFragment.OnFragmentInteractionListener {

    /**
     * Each call builds a new CompositeSubscription, so callers don't share one instance.
     */
    override fun getCompositeSubscription(): CompositeSubscription {
        return CompositeSubscription()
    }

    private lateinit var binding: ActivityDeleteAccountOtpBinding

    @Inject
    lateinit var userAccountInteractor: UserAccountInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteAccountOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            this@DeleteAccountOTPActivity.title = getString(R.string.title_delete_account)
            setDisplayHomeAsUpEnabled(true)
        }

        // The number is countryCode followed by phoneNumber; "27" and "821234567" give
        // "27821234567". A null user or field becomes the text "null" in the template.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.base_settings_container,
                OtpFragment.newInstance(
                "${userAccountInteractor.getUser()?.countryCode}${userAccountInteractor.getUser()?.phoneNumber}",
                0,
                true
                )
            )
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Empty, because the listener interface needs it but this screen acts on no fragment messages.
     */
    override fun onFragmentInteraction(uri: Uri) {

    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        // inject(this) fills the @Inject fields, userAccountInteractor among them.
        DaggerOtpComponent.builder()
            .alchemyComponent(appComponent)
            .alchemyModule(AlchemyModule(this))
            .alchemyGloballabsModule(AlchemyGloballabsModule(this))
            .otpModule(OtpModule(this))
            .build().inject(this)
    }
}
