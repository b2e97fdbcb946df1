package za.co.immedia.alchemy.ui.register

import android.net.Uri
import android.os.Bundle
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.login.LoginActivity

/**
 * Signs in with a code texted to EXTRA_CELLPHONE_NUMBER; the news account found on the way (EXTRA_COSMOS_USER) is kept with the session.
 * In the lab tenant EXTRA_USERNAME and EXTRA_PASSWORD sign in to the lab API too.
 */
class OtpActivity : BaseActivity(), OtpFragment.OnFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        title = getString(R.string.title_login)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.base_settings_container,
                OtpFragment.newInstance(intent.getStringExtra(EXTRA_CELLPHONE_NUMBER) ?: "", intent.getIntExtra(LoginActivity.SELECTED_TAB, 0), false)
            ).commit()
        }
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
    }

    override fun onFragmentInteraction(uri: Uri) {
    }

    companion object {
        const val EXTRA_CELLPHONE_NUMBER = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.CELLPHONE_NUMBER"
        const val EXTRA_COSMOS_USER = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER"
        const val EXTRA_USERNAME = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.USERNAME"
        const val EXTRA_PASSWORD = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.PASSWORD"
    }
}
