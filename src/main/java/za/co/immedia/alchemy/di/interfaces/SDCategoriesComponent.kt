/*
 * Injects the categories fragment. SDCategoriesModule takes the view and image loader in its
 * constructor, so the builder must receive that module instance.
 */
package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SDCategoriesModule
import za.co.immedia.alchemy.ui.services.categories.SDCategoriesFragment

@Component(dependencies = [AlchemyComponent::class], modules = [AlchemyModule::class, SDCategoriesModule::class])
interface SDCategoriesComponent {
    fun inject(fragment: SDCategoriesFragment)
}
