package za.co.immedia.alchemy.di

import dagger.Module
import dagger.Provides
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.login.LoginPresenterImpl
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter
import za.co.immedia.alchemy.ui.login.interfaces.LoginView
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper
import za.co.immedia.alchemy.utils.url.UrlHelper

/** The sign-in screens' bindings; screens that are no LoginView build it without one and take no presenter. */
@Module
class LoginModule(private val loginView: LoginView? = null) {

    @Provides
    fun provideLoginPresenter(networkManager: NetworkManager): LoginPresenter = LoginPresenterImpl(loginView!!, networkManager)

    @Provides
    fun provideTenantConfigurationHelper(): TenantConfigurationHelper = TenantConfigurationHelper(UrlHelper.getInstance())
}
