/*
 * Injects the three report screens with AlchemyModule's services and the other listed module's
 * bindings. AlchemyComponent is a dependency, so the builder must be given an instance of it.
 */
package za.co.immedia.alchemy.di.interfaces

import dagger.Component
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity
import za.co.immedia.alchemy.ui.reports.ReportDetailActivity
import za.co.immedia.alchemy.ui.reports.ReportListingFragment

/** The lab-reports screens: each builds one with the module constructor that sets its view. */
@Component(dependencies = [AlchemyComponent::class], modules = [AlchemyModule::class, AlchemyGloballabsModule::class])
interface AlchemyGloballabsComponent {
    fun inject(reportListingFragment: ReportListingFragment)
    fun inject(patientReportHistoryActivity: PatientReportHistoryActivity)
    fun inject(reportDetailActivity: ReportDetailActivity)
}
