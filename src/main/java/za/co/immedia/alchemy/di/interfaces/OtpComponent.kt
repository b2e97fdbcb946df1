/*
 * Injects the code-entry fragment and the delete-account screen. OtpModule takes a Context at
 * construction, so the builder must be given an OtpModule instance.
 */
package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.OtpModule
import za.co.immedia.alchemy.ui.register.OtpFragment
import za.co.immedia.alchemy.ui.settings.DeleteAccountOTPActivity

/** The one-time-code screens: signing in and deleting the account. */
@Component(dependencies = [AlchemyComponent::class], modules = [AlchemyModule::class, AlchemyGloballabsModule::class, OtpModule::class])
interface OtpComponent {
    fun inject(deleteAccountOTPActivity: DeleteAccountOTPActivity)
    fun inject(otpFragment: OtpFragment)
}
