package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SupportModule
import za.co.immedia.alchemy.di.annotations.ActivityScope
import za.co.immedia.alchemy.ui.support.SupportActivity

/** The support screen's component: its presenter lives as long as the screen. */
@ActivityScope
@Component(dependencies = [AlchemyComponent::class], modules = [SupportModule::class, AlchemyModule::class])
interface SupportComponent {
    fun inject(supportActivity: SupportActivity)
}
