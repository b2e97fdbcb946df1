/*
 * Has a single provision method and no inject methods, so callers get the network manager by
 * calling networkManager().
 */
package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.network.NetworkManager

/** The blocked-members and my-devices screens' component. */
@Component(dependencies = [AlchemyComponent::class], modules = [AlchemyModule::class])
interface ContentModerationComponent {
    fun networkManager(): NetworkManager
}
