/*
 * Shows one patient's report history and lets the user open, email or view a report as a PDF.
 * onCreate reads the launch extras, picks the report id (from the notification extra when the
 * notification action matches) and asks the injected presenter to fetch the history. The presenter
 * answers through the ReportHistoryView callbacks here: list updates, empty and error views, the
 * login prompt, loader toggles and showPDF. The first report in a response fills the header card,
 * and tapping a row opens ReportDetailActivity. One CompositeSubscription carries the first fetch,
 * swipe refreshes and PDF requests, and onDestroy unsubscribes it.
 */
package za.co.immedia.alchemy.ui.reports

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.MenuItem
import android.view.View

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable

import java.io.File
import java.io.FileOutputStream
import java.util.Locale

import javax.inject.Inject

import retrofit.client.Response
import retrofit.mime.TypedByteArray

import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.PatientHistoryAdapter
import za.co.immedia.alchemy.databinding.ActivityPatientReportHistoryBinding
import za.co.immedia.alchemy.di.AlchemyGloballabsModule
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyGloballabsComponent
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.reports.interfaces.ReportHistoryView
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.android.analytics.AnalyticsTracker

/**
 * Acts as the presenter's view, as the swipe-to-refresh listener for its own list and as the
 * adapter's row-click target, so all three kinds of callback land on this one instance.
 */
class PatientReportHistoryActivity : BaseActivity(), ReportHistoryView,
    SwipeRefreshLayout.OnRefreshListener,
    PatientHistoryAdapter.PatientHistoryInteractor {

    /**
     * Set by the Dagger injection in setupComponent; because it is lateinit, reading it before
     * injection has run throws, so the fetch in onCreate relies on injection having happened
     * first.
     */
    @Inject
    lateinit var mReportsHistoryPresenter: ReportsHistoryPresenter

    /**
     * Bound to the looper of the thread that builds the activity; the `!!` throws if that thread
     * has no looper.
     */
    private val mHandler = Handler(Looper.myLooper()!!)

    private var mName: String? = null
    /**
     * Passed to each new adapter and used to pick the scroll position after a load;
     * onHistoryReportClicked overwrites it with the tapped row's lab number.
     */
    private var mLabNumber: String? = null
    /**
     * Report id that every history fetch and PDF request uses; on the notification path it is
     * replaced by the notification extra.
     */
    private var mReportId: String? = null
    private var mIsFromSearch = false

    /**
     * Created only inside onCreate's intent branch; onRefresh and the PDF button dereference it
     * with `!!`.
     */
    var mCompositeSubscription: CompositeSubscription? = null

    /**
     * Assigned in onCreate rather than here because the lambdas touch binding, which exists only
     * after inflation.
     */
    private lateinit var mRunStartPagingLoader: Runnable
    private lateinit var mRunStopPagingLoader: Runnable

    /**
     * Injected, but updatePatientReportHistory replaces it with a fresh adapter built from each
     * response.
     */
    @JvmField
    @Inject
    var mPatientHistoryAdapter: PatientHistoryAdapter? = null

    private lateinit var mRunStartRefreshLoader: Runnable
    private lateinit var mRunStopRefreshLoader: Runnable

    @JvmField
    @Inject
    var mAnalyticsTracker: AnalyticsTracker? = null

    private lateinit var binding: ActivityPatientReportHistoryBinding

    /**
     * When true, back and up navigation start HomeActivity before finishing, so leaving the screen
     * lands on home instead of only closing it.
     */
    private var isFromNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before any view below is touched.
        binding = ActivityPatientReportHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each loader change is wrapped in a Runnable so the start and stop methods further down
        // can post it with a delay instead of running it at once.
        mRunStartRefreshLoader = Runnable {
            binding.includedPatientHistory.reportHistorySwipeRefresh.isRefreshing = true
        }
        mRunStopRefreshLoader = Runnable {
            binding.includedPatientHistory.reportHistorySwipeRefresh.isRefreshing = false
        }
        mRunStartPagingLoader = Runnable { binding.includedPatientHistory.patientReportsHistorySmoothProgress.progressiveStart() }
        mRunStopPagingLoader = Runnable { binding.includedPatientHistory.patientReportsHistorySmoothProgress.progressiveStop() }

        mAnalyticsTracker?.getFirebaseInstance(this)
        mAnalyticsTracker?.sendFirebaseScreenView(resources.getString(R.string.screen_name_history))

        setupSwipeRefreshLayout()

        // The bar starts hidden; the callbacks make it visible on progressiveStart and hide it
        // again on progressiveStop, so its visibility follows the paging runnables.
        binding.includedPatientHistory.patientReportsHistorySmoothProgress.visibility = View.INVISIBLE
        binding.includedPatientHistory.patientReportsHistorySmoothProgress.setSmoothProgressDrawableCallbacks(
            object : SmoothProgressDrawable.Callbacks {
                override fun onStart() {
                    binding.includedPatientHistory.patientReportsHistorySmoothProgress.visibility = View.VISIBLE
                }

                override fun onStop() {
                    binding.includedPatientHistory.patientReportsHistorySmoothProgress.visibility = View.INVISIBLE
                }
            })

        binding.includedPatientHistory.reportHistoryRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.includedPatientHistory.reportHistoryRecyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .color(Color.WHITE)
                .marginResId(R.dimen.margin_x_small, R.dimen.margin_x_small)
                .build())

        // When there is no intent, no fetch is made and mCompositeSubscription stays null.
        if (intent != null) {
            mName = intent.getStringExtra("extra_name")
            mLabNumber = intent.getStringExtra("extra_lab")
            mIsFromSearch = intent.getBooleanExtra("ARG_IS_FROM_SEARCH", false)
            mReportId = intent.getStringExtra("extra_id")

            // The action is matched case-insensitively. On this path mReportId comes from the
            // notification extra.
            if (intent.action != null && intent.action.equals("action.report.notification.click", ignoreCase = true)) {
                mAnalyticsTracker!!.sendFirebaseEventAction(resources.getString(R.string.event_report_notification), resources.getString(R.string.event_report_notification_open))

                // Keeps an existing subscription if there is one; the other branch always makes a
                // new one.
                if (mCompositeSubscription == null) {
                    mCompositeSubscription = CompositeSubscription()
                }
                isFromNotification = true
                mReportId = intent.getStringExtra(EXTRA_NOTIFICATION_REQUEST_ID)
                mReportsHistoryPresenter.fetchReportsHistory(mCompositeSubscription!!, mReportId!!)

            } else {
                mCompositeSubscription = CompositeSubscription()
                mReportsHistoryPresenter.fetchReportsHistory(mCompositeSubscription!!, mReportId!!)
            }

        }

        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(true)
            it.setTitle(R.string.title_patient_history)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Builds a component from the Globallabs module, the base module and the app-wide component,
     * then injects this activity's presenter, adapter and tracker fields.
     */
    override fun setupComponent(appComponent: AlchemyComponent) {
        DaggerAlchemyGloballabsComponent.builder()
            .alchemyGloballabsModule(AlchemyGloballabsModule(this))
            .alchemyModule(AlchemyModule(this))
            .alchemyComponent(App.alchemyComponent)
            .build()
            .inject(this)
    }

    override fun onBackPressed() {
        if (isFromNotification) {
            onStartHome()
        }
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (isFromNotification) {
                onStartHome()
            }
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * NEW_TASK is added so home can be started as its own task, since this screen may have been
     * the only one opened from the notification.
     */
    private fun onStartHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Hides the login prompt and reuses the empty view's text to show the error message.
     */
    override fun showError(message: String) {
        binding.includeUserLoginViewContainer.root.visibility = View.GONE
        binding.includedPatientHistory.includedPatientHistoryEmptyView.root.visibility = View.VISIBLE
        binding.includedPatientHistory.includedPatientHistoryEmptyView.tvNetworkError.text = message
        binding.includedPatientHistory.includedPatientHistoryEmptyView.tvNetworkError.visibility = View.VISIBLE
    }

    /**
     * Hides the whole history section; the prompt button reopens home with the
     * "user_not_logged_in" extra set to true and closes this screen.
     */
    override fun showLoginRequired() {
        binding.includedPatientHistory.root.visibility = View.GONE
        binding.includeUserLoginViewContainer.root.visibility = View.VISIBLE
        binding.includeUserLoginViewContainer.loginPromptButton.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("user_not_logged_in", true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Builds a new adapter for each response, fills the header from the first request, and scrolls
     * to the row whose lab number matches mLabNumber. A response is expected to hold at least one
     * request, since element 0 is read directly.
     */
    override fun updatePatientReportHistory(response: GlobalLabsReportsResponse, isRefresh: Boolean) {

        binding.includedPatientHistory.historyLinearLayout.visibility = View.VISIBLE
        binding.includedPatientHistory.includedPatientHistoryEmptyView.root.visibility = View.GONE
        binding.includeUserLoginViewContainer.root.visibility = View.GONE
        mPatientHistoryAdapter = PatientHistoryAdapter(response, mLabNumber)
        mPatientHistoryAdapter?.setHistoryAdapterInteractor(this)
        binding.includedPatientHistory.reportHistoryRecyclerView.adapter = mPatientHistoryAdapter
        mPatientHistoryAdapter?.setHistoryItems(response.requests)

        setPatientReportItem(response.requests[0])

        // The loop has no break, so the last match wins: with the lab number at positions 1 and 4,
        // the list ends up scrolled to 4.
        for ((position, report) in response.requests.withIndex()) {
            if (mLabNumber == report.labNumber) {
                binding.includedPatientHistory.reportHistoryRecyclerView.scrollToPosition(position)
            }
        }


    }

    override fun showErrorDialog(message: String) {
        CustomDialog.newBuilder(this)
            .setTitle(R.string.error)
            .setMessage(message)
            .setNegativeButton(R.string.action_dismiss) { dialog -> dialog.dismiss() }
            .show()
    }

    /**
     * Fills the header card from one report and wires its share, reply and PDF buttons to that
     * report.
     */
    private fun setPatientReportItem(patient: GlobalLabsReport) {
        binding.includedPatientHistory.includedPatientReport.root.visibility = View.VISIBLE
        binding.includedPatientHistory.reportHistoryHeaderCard.visibility = View.VISIBLE

        // The gender is lowercased before matching, so "Female" and "FEMALE" both pick the female
        // icon; any other value leaves the image unchanged.
        when(patient.gender.lowercase(Locale.getDefault())) {
            "female" -> {
                Glide.with(this).load(R.drawable.ic_report_female)
                    .into(binding.includedPatientHistory.includedPatientReport.reportGenderImageView)
            }
            "male" -> {
                Glide.with(this).load(R.drawable.ic_report_male)
                    .into(binding.includedPatientHistory.includedPatientReport.reportGenderImageView)
            }
            else -> { //do nothing
            }
        }

        binding.includedPatientHistory.includedPatientReport.reportPatientName.text = patient.name
        binding.includedPatientHistory.includedPatientReport.reportPatientDob.text = patient.dateOfBirth
        binding.includedPatientHistory.includedPatientReport.reportPatientId.text = patient.idNumber
        binding.includedPatientHistory.includedPatientReport.idReportAge.text = patient.ageFromDateOfBirth

        // A lastUpdated of 0 hides both the label and the value; any other value shows
        // lastUpdatedString.
        if (patient.lastUpdated == 0) {
            binding.includedPatientHistory.includedPatientReport.reportLastUpdateText.visibility = View.GONE
            binding.includedPatientHistory.includedPatientReport.labelReportLastUpdate.visibility = View.GONE
        } else {
            binding.includedPatientHistory.includedPatientReport.reportLastUpdateText.visibility = View.VISIBLE
            binding.includedPatientHistory.includedPatientReport.labelReportLastUpdate.visibility = View.VISIBLE
            binding.includedPatientHistory.includedPatientReport.reportLastUpdateText.text = patient.lastUpdatedString
        }

        // The contact row is hidden for every report.
        binding.includedPatientHistory.includedPatientReport.reportPatientContact.visibility = View.GONE
        binding.includedPatientHistory.includedPatientReport.labelReportPatientContact.visibility = View.GONE

        // Opens a chooser for a mailto address; the chooser title carries this report's id.
        binding.includedPatientHistory.includedPatientReport.ivShareReport.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:contact@lab.example")
            startActivity(Intent.createChooser(emailIntent, "Report: " + patient.id))
        }

        // Opens support preset to the reports category, with the category list hidden
        binding.includedPatientHistory.includedPatientReport.ivReplyReport.setOnClickListener {
            val intent = Intent(baseContext, SupportActivity::class.java)
            intent.putExtra("SELECTED_CATEGORY_ID", "c506c1d3-0848-4768-bbc2-83c2f3dcb4fa")
            intent.putExtra("HIDE_CATEGORY_LIST", true)
            // The support screen receives the header report's id alongside the preset category.
            intent.putExtra("REPORT_ID", patient.id)
            startActivity(intent)
        }

        // Asks the presenter for the PDF of mReportId, not of the header report's own id, with the
        // share flag false; showPDF's false branch opens a viewer instead of email.
        binding.includedPatientHistory.includedPatientReport.ivPdf.setOnClickListener {
            mReportsHistoryPresenter.fetchReportDetailForPDF(mCompositeSubscription!!, mReportId!!, false)
        }

    }

    /**
     * In both cases the login prompt is hidden; when shown, the empty view gets the fixed "no
     * history" message instead of an error text.
     */
    override fun showEmptyView(isShow: Boolean) {
        binding.includeUserLoginViewContainer.root.visibility = View.GONE

        if (isShow) {
            binding.includedPatientHistory.historyReportItemsLayout.visibility = View.GONE
            binding.includedPatientHistory.includedPatientHistoryEmptyView.root.visibility = View.VISIBLE
            binding.includedPatientHistory.includedPatientHistoryEmptyView.tvNetworkError.text = resources.getString(R.string.no_history_report_items_message)
        } else {
            binding.includedPatientHistory.historyReportItemsLayout.visibility = View.VISIBLE
            binding.includedPatientHistory.includedPatientHistoryEmptyView.root.visibility = View.GONE
        }
    }

    /**
     * All loader changes are posted, not run at once: start after 50 ms, refresh stop after 100
     * ms, paging stop after 1000 ms. A refresh started and stopped together still ends with the
     * spinner off, because stop runs at 100 ms, after start at 50 ms.
     */
    override fun startRefreshLoader() {
        mHandler.postDelayed(mRunStartRefreshLoader, 50)
    }

    override fun startPagingLoader() {
        mHandler.postDelayed(mRunStartPagingLoader, 50)
    }

    override fun stopRefreshLoader() {
        mHandler.postDelayed(mRunStopRefreshLoader, 100)
    }

    override fun stopPagingLoader() {
        // The longer delay keeps the paging bar showing for about a second after the presenter
        // reports the page done.
        mHandler.postDelayed(mRunStopPagingLoader, 1000)
    }

    /**
     * The response body holds the PDF as Base64 text; it is decoded and written to a temp file (a
     * name like "Report" plus a random part plus ".pdf") in the app's external Downloads folder,
     * or the default temp folder if that folder is null. The file is then emailed when share is
     * true and opened otherwise.
     */
    override fun showPDF(response: Response, reportId: String, share: Boolean) {

        val base64Text = String((response.body as TypedByteArray).bytes)
        val pdfBytes = Base64.decode(base64Text, Base64.DEFAULT)

        try {
            val storageDir: File? = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            val file = File.createTempFile("Report", ".pdf", storageDir)
            val os = FileOutputStream(file.path)
            os.write(pdfBytes)
            os.flush()
            os.close()
            if (share) {
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "message/rfc822"
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Report ID: $reportId")
                emailIntent.putExtra(Intent.EXTRA_STREAM, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ) {
                    Uri.fromFile(file)
                } else {
                    FileProvider.getUriForFile(this, this.packageName.toString() + ".provider", file)
                })

                startActivity(Intent.createChooser(emailIntent, "Report: $reportId"))

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val pdfUri = FileProvider.getUriForFile(
                        this,
                        this.packageName.toString() + ".provider", file)
                    // This assigns the activity's own intent property, so later reads of intent
                    // see the viewer intent, not the launch intent.
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(pdfUri)
                    // The read-grant flag lets the app that handles ACTION_VIEW open the content
                    // Uri.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } else {
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf")
                    // On older versions the view intent is wrapped in a chooser started as a new
                    // task.
                    intent = Intent.createChooser(intent, "Open File")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }

        } catch (e: Exception) {
            Timber.e("showPDF: %s", e.message)
        }
    }

    private fun setupSwipeRefreshLayout() {
        binding.includedPatientHistory.reportHistorySwipeRefresh.setColorSchemeResources(
            R.color.colorPrimaryDark, R.color.colorAccent)
        binding.includedPatientHistory.reportHistorySwipeRefresh.setOnRefreshListener(this)
    }

    /**
     * Stops the spinner and detaches the listener so no refresh callback reaches this activity
     * after onDestroy.
     */
    private fun removeSwipeRefreshLayouts() {
        binding.includedPatientHistory.reportHistorySwipeRefresh.isRefreshing = false
        binding.includedPatientHistory.reportHistorySwipeRefresh.setOnRefreshListener(null)
    }

    /**
     * Hides the list and clears the adapter before refetching the same report id on the shared
     * subscription.
     */
    override fun onRefresh() {
        binding.includedPatientHistory.historyLinearLayout.visibility = View.GONE
        mPatientHistoryAdapter?.clearReportHistory()
        mReportsHistoryPresenter.fetchReportsHistory(mCompositeSubscription!!, mReportId!!)
    }

    /**
     * Remembers the tapped row's lab number so the next history load, for example after a refresh,
     * scrolls back to it. A null list opens the detail screen with an empty bundle.
     */
    override fun onHistoryReportClicked(globalLabsReport: MutableList<GlobalLabsReport>?, position: Int) {
        val intent = Intent(this, ReportDetailActivity::class.java)
        val bundle = Bundle()
        if (globalLabsReport != null) {
            mLabNumber = globalLabsReport[position]?.labNumber
            bundle.putSerializable("bundle_report", globalLabsReport[position])
            bundle.putString("bundle_report_id", globalLabsReport[position]!!.id)
            bundle.putInt("bundle_item", position)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {
        /**
         * Extra key under which a notification passes the report id; it is read only when the
         * notification action matches.
         */
        var EXTRA_NOTIFICATION_REQUEST_ID = "extra.notification.request.id"
    }

    /**
     * Unsubscribing the composite ends every request still running on it, so no further results
     * are delivered to the closed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mCompositeSubscription != null) {
            mCompositeSubscription!!.unsubscribe()
        }
        removeSwipeRefreshLayouts()
    }
}
