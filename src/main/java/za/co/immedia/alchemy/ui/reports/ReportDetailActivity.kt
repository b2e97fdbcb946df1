/*
 * Shows one lab report. The header is drawn at once from a report passed as an extra; then the
 * presenter fetches the full report by id and calls back into showReportDetail, showError or
 * showLoginRequired. setupComponent injects the presenter, which onCreate already uses, and the
 * results and error views must be found before any callback arrives. The fetch's subscription is
 * tied to the activity's compositeSubscription.
 */
package za.co.immedia.alchemy.ui.reports

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import javax.inject.Inject
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyGloballabsComponent
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailView

/** One report of a patient's history (extras bundle_report, bundle_report_id): its test results and their legend. */
class ReportDetailActivity : BaseActivity(), ReportDetailView {

    @Inject
    lateinit var mReportDetailPresenter: ReportDetailPresenter

    private lateinit var results: LinearLayout
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_detail)
        results = findViewById(R.id.report_detail_results)
        error = findViewById(R.id.report_detail_error)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (intent.getSerializableExtra("bundle_report") as GlobalLabsReport?)?.let { showHeader(it) }
        findViewById<View>(R.id.report_detail_legend).setOnClickListener {
            TestIndicatorDialogFragment().show(supportFragmentManager, "TestIndicatorDialogFragment")
        }
        // Without an id extra nothing is fetched, and only the header and the legend are shown.
        intent.getStringExtra("bundle_report_id")?.let { mReportDetailPresenter.fetchReportDetail(compositeSubscription, it) }
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        DaggerAlchemyGloballabsComponent.builder()
            .alchemyGloballabsModule(AlchemyGloballabsModule(this))
            .alchemyModule(AlchemyModule(this))
            .alchemyComponent(appComponent)
            .build()
            .inject(this)
    }

    private fun showHeader(report: GlobalLabsReport) {
        title = report.name
        findViewById<TextView>(R.id.report_detail_lab).text =
            getString(R.string.report_row_detail, report.labNumber, report.lastUpdatedString)
    }

    override fun showReportDetail(report: GlobalLabsReport) {
        showHeader(report)
        error.visibility = View.GONE
        // Cleared first so a second callback replaces the rows rather than adding to them; a
        // report with no results leaves the list empty.
        results.removeAllViews()
        for (test in report.results) {
            // Inflated against the results layout for its layout params but not attached, since
            // addView below adds it.
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_2, results, false)
            // Line one holds the name, value, unit and indicator; line two holds the reference
            // range.
            row.findViewById<TextView>(android.R.id.text1).text =
                getString(R.string.report_result, test.name, test.value, test.unit, test.indicator)
            row.findViewById<TextView>(android.R.id.text2).text = getString(R.string.report_reference_range, test.referenceRange)
            results.addView(row)
        }
    }

    /**
     * Rows already shown are left as they are.
     */
    override fun showError(message: String) {
        error.visibility = View.VISIBLE
        error.text = message
    }

    override fun showLoginRequired() = showError(getString(R.string.label_login_required))

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
