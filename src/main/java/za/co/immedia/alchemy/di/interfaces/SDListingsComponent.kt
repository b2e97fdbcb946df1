/*
 * Injects the listings fragment. SDListingsModule takes the view and image loader in its
 * constructor, so the builder must receive that module instance.
 */
package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SDListingsModule
import za.co.immedia.alchemy.ui.services.listings.SDListingsFragment

@Component(dependencies = [AlchemyComponent::class], modules = [AlchemyModule::class, SDListingsModule::class])
interface SDListingsComponent {
    fun inject(fragment: SDListingsFragment)
}
