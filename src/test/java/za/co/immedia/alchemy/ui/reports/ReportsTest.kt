/*
 * Tests the lab reports flow under Robolectric against the local server: the reports tab on the
 * home screen, patient report history, report details and the share and support actions they
 * start. Each test either signs in through the code screen with signIn or stays signed out, then
 * builds the activity it needs. Its lists are read only after rows forces a layout. Started
 * activities are only recorded, so next pops the recorded intent and later steps build that
 * activity from it by hand. Every test ends with Session.signOut.
 */
package za.co.immedia.alchemy.ui.reports

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.login.Session
import za.co.immedia.alchemy.ui.login.click
import za.co.immedia.alchemy.ui.login.enterCode
import za.co.immedia.alchemy.ui.login.next
import za.co.immedia.alchemy.ui.login.type
import za.co.immedia.alchemy.ui.login.waitFor
import za.co.immedia.alchemy.ui.register.OtpActivity
import za.co.immedia.helperkit.helper.AnalyticsHelper

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LocalServer.ensureStarted()
        // Gives every run the same secure Android ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c1e7b6d4a05")
    }

    @After
    fun signOut() = Session.signOut(app)

    /** Signs in on the code screen as the lab tenant's sign-in hands it on (the number, the email and the password), until it goes home. */
    private fun signIn(password: String = "thandi2024") = next(enterCode(
        Intent(app, OtpActivity::class.java).putExtra(OtpActivity.EXTRA_CELLPHONE_NUMBER, "27821234567")
            .putExtra(OtpActivity.EXTRA_USERNAME, "thandi.mokoena@example.com").putExtra(OtpActivity.EXTRA_PASSWORD, password)
    ), HomeActivity::class.java)

    /**
     * Measures the list at exactly 1080 by 4000 and lays it out so its rows are attached, then
     * reads android.R.id.text1 of each child in display order. Only rows that fit in that height
     * are returned.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
    }

    /**
     * Builds a new HomeActivity and switches its bottom navigation to the reports tab. The looper
     * idle lets the fragment transaction run before the list is looked up.
     */
    private fun reportsSection(): Pair<HomeActivity, RecyclerView> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_reports
        ShadowLooper.idleMainLooper()
        return home to home.findViewById(R.id.id_reports_list_view)
    }

    /**
     * Waits until the history list has rows. A missing adapter counts as zero, because the elvis
     * operator binds tighter than the comparison.
     */
    private fun history(intent: Intent): Pair<PatientReportHistoryActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(PatientReportHistoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.report_history_recycler_view)!!
        waitFor { list.adapter?.itemCount ?: 0 > 0 }
        return activity to list
    }

    private fun historyOf(reportId: String) =
        history(Intent(app, PatientReportHistoryActivity::class.java).putExtra("extra_id", reportId))

    /**
     * Pops the recorded intent, so two calls return two different starts.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun signInFromTheLabTabListsTheAccountsReportsOnePerPatientAndSearchesThem() {
        val (signedOut, _) = reportsSection()
        // While signed out, the tab's prompt starts LoginActivity, which is then built from that
        // exact intent.
        signedOut.findViewById<View>(R.id.login_prompt_button).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, next(signedOut, LoginActivity::class.java)).setup().get()
        login.type(R.id.phone_edit_text, "821234567")
        login.type(R.id.email_edit_text, "thandi.mokoena@example.com")
        login.type(R.id.password_edit_text, "thandi2024")
        login.click(R.id.bt_sign_in)
        // The code screen is built from the intent the login screen started, and finishing it
        // leads home.
        next(enterCode(next(login, OtpActivity::class.java)), HomeActivity::class.java)

        // A fresh home screen now shows four rows, one per patient on the account, in the listed
        // order.
        val (home, list) = reportsSection()
        waitFor { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("Thandi Mokoena", "Sipho Dlamini", "Anna Smithers", "Pieter Smith"), rows(list))

        // Searching through the activity's SharedViewModel filters the same list. The lower-case
        // query matches the capitalised names, so two rows stay.
        ViewModelProvider(home).get(SharedViewModel::class.java).searchedText("smith")
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Anna Smithers", "Pieter Smith"), rows(list))
    }

    @Test
    fun leavingTheLabTabWhileASearchRunsLeavesItsListAlone() {
        signIn()
        val (home, list) = reportsSection()
        waitFor { list.adapter!!.itemCount == 4 }
        // The search starts and the tab changes at once, and executePendingTransactions makes the
        // switch happen before the search can answer.
        ViewModelProvider(home).get(SharedViewModel::class.java).searchedText("smith")
        home.binding.bottomNavigation.selectedItemId = R.id.navigation_services
        home.supportFragmentManager.executePendingTransactions()
        // Forty rounds of idling with 25 ms sleeps give a late search result about a second to
        // arrive. The list left behind should end with no rows, not the two filtered ones.
        repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun aRefusedLabSignInIsToldAndTheTabStillAsksToSignIn() {
        // A wrong password is refused, the toast carries the server's message, and the reports tab
        // keeps showing its sign-in prompt.
        signIn("wrong2024")
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast())
        val (home, _) = reportsSection()
        waitFor { home.findViewById<View>(R.id.login_prompt_button).isShown }
    }

    @Test
    fun tappingAPatientOpensTheirHistoryAndRefreshReloadsIt() {
        signIn()
        val (home, list) = reportsSection()
        waitFor { list.adapter!!.itemCount == 4 }
        // Laid out first so getChildAt(0) returns the first row; tapping it starts the history for
        // report r-1003.
        rows(list)
        list.getChildAt(0).performClick()
        val intent = next(home)
        assertEquals("r-1003", intent.getStringExtra("extra_id"))

        val (activity, history) = history(intent)
        assertEquals("Thandi Mokoena", activity.findViewById<TextView>(R.id.report_patient_name).text)
        // The history lists the patient's three lab numbers in the asserted order.
        assertEquals(listOf("Lab no. GL240602", "Lab no. GL240315", "Lab no. GL240101"), rows(history))

        // onRefresh reloads the same three rows and keeps the empty view hidden.
        activity.onRefresh()
        waitFor { history.adapter!!.itemCount == 3 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.included_patient_history_empty_view).visibility)
    }

    @Test
    fun pdfIsSavedAndOpenedThroughTheFileProvider() {
        signIn()
        val (activity, _) = historyOf("r-1002")
        // The PDF button saves the file, then starts ACTION_VIEW on a content URI from the app's
        // file provider authority.
        activity.findViewById<View>(R.id.iv_pdf).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val view = next(activity)
        assertEquals(Intent.ACTION_VIEW, view.action)
        val uri: Uri = view.data!!
        assertEquals("za.co.immedia.alchemy.provider", uri.authority)
        // The URI's last segment is the file name in the app's external Downloads folder, and the
        // saved bytes must equal the bundled test PDF exactly.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), uri.lastPathSegment!!)
        assertArrayEquals(javaClass.getResourceAsStream("/data/reports_report.pdf")!!.readBytes(), file.readBytes())
    }

    @Test
    fun emailTheLabAndAskSupportAboutTheReport() {
        signIn()
        val (activity, _) = historyOf("r-1002")
        // Sharing starts a chooser that wraps a mailto intent to the lab and is titled with a
        // report id.
        activity.findViewById<View>(R.id.iv_share_report).performClick()
        val chooser = next(activity)
        assertEquals(Uri.parse("mailto:contact@lab.example"), (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.data)
        assertEquals("Report: r-1003", chooser.getStringExtra(Intent.EXTRA_TITLE))

        activity.findViewById<View>(R.id.iv_reply_report).performClick()
        val support = next(activity)
        // The expected category id is fetched from the server through the app's own network
        // manager rather than written into the test.
        val module = AlchemyModule(app)
        val categories = module.provideNetworkManager(app, module.provideGson()).getSupportCategories().toBlocking().first()
        assertEquals("za.co.immedia.alchemy.ui.support.SupportActivity", support.component!!.className)
        assertEquals(categories.first { it.name == "Lab reports" }.id, support.getStringExtra("SELECTED_CATEGORY_ID"))
        assertTrue(support.getBooleanExtra("HIDE_CATEGORY_LIST", false))
        // The support screen opens on the lab reports category with the category list hidden and
        // the report id passed on.
        assertEquals("r-1003", support.getStringExtra("REPORT_ID"))
    }

    @Test
    fun historyRowOpensTheReportWithItsResults() {
        signIn()
        val (activity, history) = historyOf("r-1002")
        rows(history)
        // Opens the second history row, and the detail screen is built from the intent that click
        // started.
        history.getChildAt(1).performClick()
        val detail = Robolectric.buildActivity(ReportDetailActivity::class.java, next(activity)).setup().get()
        val results = detail.findViewById<android.widget.LinearLayout>(R.id.report_detail_results)
        // Two result rows are expected, each reading as name, value with unit, then indicator.
        waitFor { results.childCount == 2 }
        assertEquals("Haemoglobin: 12.4 g/dL N", results.getChildAt(0).findViewById<TextView>(android.R.id.text1).text)
        assertEquals("Thandi Mokoena", detail.title)
    }

    @Test
    fun legendOfTheTestIndicatorsOpensFromTheReport() {
        signIn()
        // The detail screen can also be opened directly with a report id under bundle_report_id.
        val intent = Intent(app, ReportDetailActivity::class.java).putExtra("bundle_report_id", "r-1004")
        val detail = Robolectric.buildActivity(ReportDetailActivity::class.java, intent).setup().get()
        detail.findViewById<View>(R.id.report_detail_legend).performClick()
        ShadowLooper.idleMainLooper()
        val legend = detail.supportFragmentManager.findFragmentByTag("TestIndicatorDialogFragment") as TestIndicatorDialogFragment
        assertTrue((legend as DialogFragment).dialog!!.isShowing)
        // The legend dialog lists one row per entry of test_indicator_array.
        assertEquals(app.resources.getStringArray(R.array.test_indicator_array).size, legend.binding.fragmentInfoDialogRecycler.adapter!!.itemCount)
    }

    @Test
    fun notificationOpensTheReportsHistoryAndBackGoesHome() {
        signIn()
        // An intent with the notification click action and a request id opens the history for that
        // one report.
        val intent = Intent(app, PatientReportHistoryActivity::class.java).setAction("action.report.notification.click")
            .putExtra(PatientReportHistoryActivity.EXTRA_NOTIFICATION_REQUEST_ID, "r-1004")
        val (activity, history) = history(intent)
        assertEquals("Pieter Smith", activity.findViewById<TextView>(R.id.report_patient_name).text)
        assertEquals(1, history.adapter!!.itemCount)
        // Opening from a notification records the Report notification/Open analytics event.
        assertTrue(AnalyticsHelper.getAnalyticsTracker().events.contains("Report notification/Open"))
        // Back from a history opened by notification starts HomeActivity instead of only
        // finishing.
        activity.onBackPressed()
        assertEquals(HomeActivity::class.java.name, next(activity).component!!.className)
    }

    @Test
    fun signedOutTheReportsAskToSignIn() {
        val (home, _) = reportsSection()
        home.findViewById<View>(R.id.login_prompt_button).performClick()
        assertEquals("za.co.immedia.alchemy.ui.login.LoginActivity", next(home).component!!.className)

        // While signed out, the history screen's prompt does not open login itself. It starts
        // HomeActivity with user_not_logged_in set, and that home screen then starts
        // LoginActivity.
        val activity = Robolectric.buildActivity(PatientReportHistoryActivity::class.java,
            Intent(app, PatientReportHistoryActivity::class.java).putExtra("extra_id", "r-1001")).setup().get()
        activity.findViewById<View>(R.id.login_prompt_button).performClick()
        val toHome = next(activity)
        assertTrue(toHome.getBooleanExtra("user_not_logged_in", false))
        val home2 = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        assertEquals("za.co.immedia.alchemy.ui.login.LoginActivity", next(home2).component!!.className)
    }

    @Test
    fun pdfNotReadyShowsTheServersMessage() {
        signIn()
        val (activity, _) = historyOf("r-1003")
        activity.findViewById<View>(R.id.iv_pdf).performClick()
        // The dialog is found once its transaction has run, and the extra idle lets its view be
        // created before the message is read.
        waitFor { activity.supportFragmentManager.findFragmentByTag("CustomDialog") != null }
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CustomDialog")!!
        assertEquals("The PDF of report GL240602 is not ready yet", dialog.requireView().findViewById<TextView>(R.id.dialog_message).text)
    }
}
