package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.ui.home.HomeActivity

/**
 * The application's component, built once at start. The screens' components depend on it and bring
 * their own AlchemyModule, so it exposes no bindings of that module.
 */
@Component(modules = [AlchemyModule::class])
interface AlchemyComponent {
    fun inject(homeActivity: HomeActivity)
}
