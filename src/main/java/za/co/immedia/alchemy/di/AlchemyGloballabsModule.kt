/*
 * Wires the global labs report screens for Dagger. Each constructor takes a different screen's
 * view and context, and each presenter provider passes its view into the presenter, so only the
 * providers that match the constructor used can run. Presenters get a Provider of the labs
 * interactor. That interactor is built from a network manager wrapping two Retrofit gateways: one
 * sends plain headers and the other adds a bearer token from SettingsHelper. The
 * interface-returning providers hand back the Impl that the next provider builds, so Dagger
 * resolves interface to Impl to constructor call.
 */
package za.co.immedia.alchemy.di

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.jakewharton.retrofit.Ok3Client

import dagger.Module
import dagger.Provides

import javax.inject.Provider

import okhttp3.OkHttpClient

import retrofit.RequestInterceptor
import retrofit.RestAdapter

import rx.subscriptions.CompositeSubscription

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.PatientHistoryAdapter
import za.co.immedia.alchemy.adapters.ReportsAdapter
import za.co.immedia.alchemy.di.annotations.ActivityContext
import za.co.immedia.alchemy.exceptions.handler.RetrofitErrorHandler
import za.co.immedia.alchemy.interactors.GlobalLabsInteractorImpl
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager
import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway
import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway
import za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity
import za.co.immedia.alchemy.ui.reports.ReportDetailActivity
import za.co.immedia.alchemy.ui.reports.ReportDetailPresenterImpl
import za.co.immedia.alchemy.ui.reports.ReportsHistoryPresenterImpl
import za.co.immedia.alchemy.ui.reports.ReportsPresenterImpl
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailView
import za.co.immedia.alchemy.ui.reports.interfaces.ReportHistoryView
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsView
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.android.analytics.AnalyticsTracker

@Module
class AlchemyGloballabsModule {

    private var context: Context? = null
    /**
     * Each of the three lateinit views is set by just one constructor. Reading one that was not
     * set throws UninitializedPropertyAccessException, so a module made with the Context-only
     * constructor cannot supply any presenter.
     */
    private lateinit var mReportsView: ReportsView
    private var mAnalyticsTracker: AnalyticsTracker? = null
    private lateinit var mReportHistoryView: ReportHistoryView
    private lateinit var mReportDetailView: ReportDetailView


    /**
     * Only sets context, so just the providers that never read a view are usable with this module:
     * the adapters, EditText, gateways, network manager and interactor.
     */
    constructor(context: Context?) {
        this.context = context
    }



    constructor(context: Context?, reportsView: ReportsView, analyticsTracker: AnalyticsTracker?)  {
        this.context = context
        this.mReportsView = reportsView
        this.mAnalyticsTracker = analyticsTracker
    }

    /**
     * The activity serves both as the context and as the history view, which only
     * provideReportsHistoryPresenterImpl reads.
     */
    constructor(patientReportHistoryActivity: PatientReportHistoryActivity) {
        this.context = patientReportHistoryActivity
        this.mReportHistoryView = patientReportHistoryActivity
    }

    /**
     * The detail activity plays both roles here, and only provideReportDetailPresenterImpl reads
     * the view set by this constructor.
     */
    constructor(reportDetailActivity: ReportDetailActivity) {
        this.context = reportDetailActivity
        this.mReportDetailView = reportDetailActivity

    }

    /**
     * Joins the public and authorized gateways, which Dagger builds from the two gateway providers
     * at the bottom of this module.
     */
    @Provides
    fun providesGlobalLabsNetworkManager(globalLabsGateway: GlobalLabsGateway, globalLabsAuthorizedGateway: GlobalLabsAuthorizedGateway):GlobalLabsNetworkManager {
        return GlobalLabsNetworkManager(globalLabsGateway,globalLabsAuthorizedGateway)
    }


    /**
     * Binds the interface to whatever provideReportsHistoryPresenterImpl returns, so the view
     * requirement of that provider applies here too.
     */
    @Provides
    fun provideReportHistoryPresenter(reportsHistoryPresenter: ReportsHistoryPresenterImpl): ReportsHistoryPresenter {
        return reportsHistoryPresenter
    }

    /**
     * Takes a Provider rather than an interactor, so each get() call runs
     * providesGlobalLabsInteractor again and yields a new, unscoped GlobalLabsInteractorImpl.
     */
    @Provides
    fun provideReportsHistoryPresenterImpl(
            globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
            userAccountInteractor: UserAccountInteractor
    ): ReportsHistoryPresenterImpl {
        return ReportsHistoryPresenterImpl(mReportHistoryView,globalLabsInteractorProvider,userAccountInteractor)
    }

    /**
     * Builds a fresh EditText for each injection, full width and wrap-content height. setMargins
     * takes pixels, so the left and right margins are 8 px whatever the screen density.
     * LinearLayout.LayoutParams suits a LinearLayout parent.
     */
    @Provides
    fun provideEditText(@ActivityContext activityContext: Context?): EditText {
        val editText: EditText = EditText(activityContext)
        val editParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editParams.setMargins(8, 0, 8, 0);
        editText.layoutParams = editParams
        return editText
    }

    @Provides
    fun provideReportsAdapter(analyticsTracker: AnalyticsTracker): ReportsAdapter {
        return ReportsAdapter(analyticsTracker)

    }

    @Provides
    fun providesPatientHistoryAdapter(): PatientHistoryAdapter {
        return PatientHistoryAdapter()
    }

    /**
     * The qualifier keeps this nullable context apart from the unqualified, non-null Context that
     * the two gateway providers request.
     */
    @Provides
    @ActivityContext
    fun provideActivityContext(): Context? =
            context

    @Provides
    fun provideReportsPresenter(reportsPresenter: ReportsPresenterImpl): ReportsPresenter {
        return reportsPresenter
    }

    /**
     * Reads mReportsView, so the module must come from the three-argument constructor.
     */
    @Provides
    fun provideReportsPresenterImpl(
            globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
            userAccountInteractor: UserAccountInteractor
    ): ReportsPresenterImpl {
        return ReportsPresenterImpl(mReportsView,globalLabsInteractorProvider,userAccountInteractor)
    }

    @Provides
    fun provideReportDetailPresenter(reportDetailPresenter: ReportDetailPresenterImpl): ReportDetailPresenter {
        return reportDetailPresenter
    }

    @Provides
    fun provideReportDetailPresenterImpl(
            globalLabsInteractorProvider: Provider<GlobalLabsInteractor>,
            userAccountInteractor: UserAccountInteractor
    ): ReportDetailPresenterImpl {
        return ReportDetailPresenterImpl(mReportDetailView,globalLabsInteractorProvider,userAccountInteractor)
    }

    @Provides
    fun providesGlobalLabsInteractor(
            globalLabsNetworkManager: GlobalLabsNetworkManager,
            compositeSubscriptionProvider: Provider<CompositeSubscription>
    ): GlobalLabsInteractor {
        return GlobalLabsInteractorImpl(globalLabsNetworkManager,compositeSubscriptionProvider)
    }

    /**
     * Nothing here is scoped, so each call builds its own OkHttpClient and RestAdapter. create
     * returns a proxy implementing GlobalLabsGateway against the endpoint read from the string
     * resource.
     */
    @Provides
    fun providesGlobalLabsGateway(context: Context): GlobalLabsGateway {

        // The interceptor runs on every request and adds the same three headers. No Authorization
        // header is sent through this gateway.
        val requestInterceptor: RequestInterceptor = RequestInterceptor { request->
            request.addHeader("Accept", "*/*")
            request.addHeader("User-Agent", Utility.getUserAgent())
            request.addHeader("Accept-Language", "en;q=1.0")
        }

        val okHttpClient = OkHttpClient.Builder()
                .build()

        val restAdapter = RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.global_labs_external_api))
                .setErrorHandler(RetrofitErrorHandler.getInstance())
                .setClient(Ok3Client(okHttpClient))
                .setRequestInterceptor(requestInterceptor)
                .build()
        return restAdapter.create(GlobalLabsGateway::class.java)
    }

    @Provides
    fun provideGlobalLabsAuthorizedGateway(context: Context, settingsHelper: SettingsHelper): GlobalLabsAuthorizedGateway {
        val requestInterceptor: RequestInterceptor = RequestInterceptor { request ->
            request.addHeader("Accept", "*/*")
            request.addHeader("User-Agent", Utility.getUserAgent())
            request.addHeader("Accept-Language", "en;q=1.0")
            // The token is read inside the interceptor, so each request uses whatever value
            // SettingsHelper holds at that moment, not a value captured when the gateway was
            // built.
            request.addHeader("Authorization", "Bearer "+settingsHelper.globalLabsAuthToken)
        }

        val okHttpClient = OkHttpClient.Builder()
                .build()

        // Same endpoint and error handler as the public gateway. This adapter differs only in its
        // log level and the extra Authorization header.
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.global_labs_external_api))
                // BASIC keeps the bearer token out of the logs
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setRequestInterceptor(requestInterceptor)
                .setClient(Ok3Client(okHttpClient))
                .setErrorHandler(RetrofitErrorHandler.getInstance())
                .build()
        return restAdapter.create(GlobalLabsAuthorizedGateway::class.java)
    }




}
