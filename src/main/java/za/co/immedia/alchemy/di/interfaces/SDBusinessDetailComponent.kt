/*
 * Injects the business-detail fragment. SDBusinessDetailModule takes the view in its constructor,
 * so the builder must receive that module instance.
 */
package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SDBusinessDetailModule
import za.co.immedia.alchemy.ui.services.details.SDBusinessDetailFragment

@Component(dependencies = [AlchemyComponent::class], modules = [AlchemyModule::class, SDBusinessDetailModule::class])
interface SDBusinessDetailComponent {
    fun inject(fragment: SDBusinessDetailFragment)
}
