/*
 * Injects the four sign-in and sign-up fragments with AlchemyModule's services and LoginModule's
 * bindings. LoginModule's presenter provider unwraps its view with !!, so any fragment that
 * injects LoginPresenter needs the module built with a view.
 */
package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.cosmos.ui.CosmosForgetPasswordFragment
import za.co.immedia.alchemy.cosmos.ui.CosmosLoginFragment
import za.co.immedia.alchemy.cosmos.ui.CosmosRegisterFragment
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.LoginModule
import za.co.immedia.alchemy.ui.register.RegisterFragment

/** The sign-in and sign-up screens. */
@Component(dependencies = [AlchemyComponent::class], modules = [AlchemyModule::class, AlchemyGloballabsModule::class, LoginModule::class])
interface LoginComponent {
    fun inject(cosmosLoginFragment: CosmosLoginFragment)
    fun inject(cosmosRegisterFragment: CosmosRegisterFragment)
    fun inject(cosmosForgetPasswordFragment: CosmosForgetPasswordFragment)
    fun inject(registerFragment: RegisterFragment)
}
