/*
 * Runs end-to-end account flows against the local server: newsletter and notification choices,
 * deleting the account with a texted code, verifying a new device by email, the device limit, and
 * the prompt for a missing email. The shared helpers do the HTTP calls, read texted codes and
 * mails, and capture started intents through next. Each test sets a fixed ANDROID_ID before it and
 * signs out after it, and some tests overwrite that id to act as another device. Screens are
 * reached through the HomeActivity drawer, and the captured intent is used to build the target
 * activity.
 */
package za.co.immedia.alchemy.ui.login

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.util.Random
import java.util.UUID
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsLetterActivity
import za.co.immedia.alchemy.cosmos.ui.CosmosManageNotificationActivity
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.register.OtpActivity
import za.co.immedia.alchemy.ui.settings.DeleteAccountActivity
import za.co.immedia.alchemy.ui.settings.DeleteAccountOTPActivity
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CosmosUser

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The number is "83" followed by a value from 1000000 to 9999998. For example, nextInt
     * returning 0 gives "831000000", so each run registers a new number.
     */
    private val phone = "83" + (1000000 + Random().nextInt(8999999))

    @Before
    fun setUp() {
        LocalServer.ensureStarted()
        // This is the same id that signIn uses by default.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c1e7b6d4a05")
    }

    @After
    fun tearDown() = Session.signOut(app)

    /** Signs Thandi in through the code screen, with her news account. */
    private fun signInThandi(): OtpActivity {
        // Fetches a news token. OtpActivity receives it inside a CosmosUser, in the token
        // position.
        val token = JsonParser.parseString(server("/cosmos/auth/token", """{"username":"thandi.mokoena@example.com","password":"thandi2024"}"""))
            .asJsonObject["token"].asString
        // enterCode opens the code screen, waits for the text to arrive, then types and submits
        // the code.
        return enterCode(Intent(app, OtpActivity::class.java)
            .putExtra(OtpActivity.EXTRA_CELLPHONE_NUMBER, "27821234567")
            .putExtra(OtpActivity.EXTRA_COSMOS_USER, CosmosUser("", "", token)))
    }

    /** A new account for the number, without a news account or email address, signed in on this device. */
    private fun signInNewUser() {
        // Registers the random number with the server, then signs in with the 27 prefix added.
        server("/api/user/register", """{"fullName":"Sipho Dlamini","countryCode":"27","phoneNumber":"$phone"}""")
        signIn(app, "27$phone")
    }

    /**
     * Builds a fresh HomeActivity and fires the drawer item. It then waits for an intent of `type`
     * and builds that activity from it.
     */
    private fun fromDrawer(item: Int, type: Class<out android.app.Activity>): android.app.Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.navigationView.menu.performIdentifierAction(item, 0)
        return Robolectric.buildActivity(type, next(home, type)).setup().get()
    }

    private fun rows(list: RecyclerView): List<CheckBox> {
        // Robolectric lays nothing out by itself, so the list is given a fixed 1080x2000 area to
        // make RecyclerView create its rows. Only rows that fit in that area are returned.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // A row is either a CheckBox itself or holds one under cb_news_category.
        return (0 until list.childCount).map { list.getChildAt(it).let { row -> row as? CheckBox ?: row.findViewById(R.id.cb_news_category) } }
    }

    private fun waitForDialogWith(id: Int) =
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(id) != null } == true }

    private fun clickInDialog(id: Int) {
        waitForDialogWith(id)
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun openLastMail(kind: String) {
        // Picks the newest mail of this kind. The link is a path, which server sends to the same
        // host.
        val link = JsonParser.parseString(server("/api/user/mails")).asJsonArray.last { it.asJsonObject["kind"].asString == kind }.asJsonObject["link"].asString
        server(link)
    }

    @Test
    fun newslettersAndNotificationTopicsAreKeptAndShownAgain() {
        // Waits until the code screen starts HomeActivity, which means sign-in has finished.
        next(signInThandi(), HomeActivity::class.java)
        val letters = fromDrawer(R.id.navigation_newsletters, CosmosNewsLetterActivity::class.java)
        val list = letters.findViewById<RecyclerView>(R.id.feed_recycler_view)
        waitFor { list.adapter?.itemCount == 3 }
        assertEquals(listOf(false, true, false), rows(list).map { it.isChecked })
        rows(list)[0].performClick()
        // Saving is expected to finish the activity, which the next line waits for.
        letters.click(R.id.bt_update)
        waitFor { letters.isFinishing }
        // The server's JSON array is compared as exact text, so order and formatting both count.
        assertEquals("[1,2]", JsonParser.parseString(server("/cosmos/users/me/newsletters?access_token=${AppHelper.getInstance().getCosmosUser(app).token}"))
            .asJsonObject["newsletters"].toString())
        val again = fromDrawer(R.id.navigation_newsletters, CosmosNewsLetterActivity::class.java).findViewById<RecyclerView>(R.id.feed_recycler_view)
        waitFor { again.adapter?.itemCount == 3 }
        // A fresh screen shows both ticks, which proves that the choice was stored.
        assertEquals(listOf(true, true, false), rows(again).map { it.isChecked })

        val topics = fromDrawer(R.id.navigation_notifications, CosmosManageNotificationActivity::class.java)
        val topicList = topics.findViewById<RecyclerView>(R.id.rv_notification_topics)
        // There is no wait here, so the topic rows must be present straight after setup.
        assertEquals(listOf("Breaking news", "Sport", "Business"), rows(topicList).map { it.text.toString() })
        rows(topicList)[1].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Successfully subscribed to Sport", ShadowToast.getTextOfLatestToast())
        val reopened = fromDrawer(R.id.navigation_notifications, CosmosManageNotificationActivity::class.java)
        assertTrue(reopened.findViewById<SwitchCompat>(R.id.sw_receive_notification).isChecked)
        assertEquals(listOf(false, true, false), rows(reopened.findViewById(R.id.rv_notification_topics)).map { it.isChecked })
        // Switches notifications off and then on. The next screen expects every topic to be
        // cleared afterwards.
        reopened.findViewById<SwitchCompat>(R.id.sw_receive_notification).apply { performClick(); performClick() }
        ShadowLooper.idleMainLooper()
        val afterOffAndOn = fromDrawer(R.id.navigation_notifications, CosmosManageNotificationActivity::class.java)
        assertEquals(listOf(false, false, false), rows(afterOffAndOn.findViewById(R.id.rv_notification_topics)).map { it.isChecked })
    }

    @Test
    fun deletingTheAccountTakesTheTextedCode() {
        signInNewUser()
        val delete = fromDrawer(R.id.navigation_delete_account, DeleteAccountActivity::class.java)
        delete.click(R.id.bt_delete)
        val intent = next(delete, DeleteAccountOTPActivity::class.java)
        lateinit var otp: DeleteAccountOTPActivity
        // The screen is built inside newCode because building it makes the server send the text.
        val code = newCode("27$phone") { otp = Robolectric.buildActivity(DeleteAccountOTPActivity::class.java, intent).setup().get() }
        // Sends a code that is sure to differ from the real one, for example "11111" when the
        // texted code is "00000".
        otp.type(R.id.otp_edit_text, if (code == "00000") "11111" else "00000")
        otp.click(R.id.bt_verify)
        waitFor { dialogMessage() == "The code is incorrect" }

        otp.type(R.id.otp_edit_text, code)
        otp.click(R.id.bt_verify)
        // After the right code the screen goes home signed out, and the server reports the number
        // as unregistered.
        next(otp, HomeActivity::class.java)
        assertFalse(AppHelper.getInstance().userSignedIn)
        assertTrue(server("/api/user/registration-status?countryCode=27&phoneNumber=$phone").contains("false"))
    }

    @Test
    fun aNewDeviceWaitsForTheEmailedLink() {
        // A random ANDROID_ID makes this device new to the account.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        val otp = signInThandi()
        // The first check comes before the mail is opened, so the verify dialog is expected to
        // come back and offer a resend.
        clickInDialog(R.id.i_ve_verified_my_device)
        clickInDialog(R.id.resend_device_verification_email)
        waitForDialogWith(R.id.i_ve_verified_my_device)
        openLastMail("device")
        clickInDialog(R.id.i_ve_verified_my_device)
        next(otp, HomeActivity::class.java)
    }

    @Test
    fun anOverLimitDeviceIsAskedOnEveryStartTillItSignsOutAndRemovingOneFreesAPlace() {
        val email = "sipho$phone@example.com"
        // Creates a news user for a unique email, takes its token, and registers the number with
        // that token linked.
        server("/cosmos/users", """{"email":"$email"}""")
        val token = JsonParser.parseString(server("/cosmos/auth/token", """{"username":"$email","password":"sipho2024"}""")).asJsonObject["token"].asString
        server("/api/user/register", """{"fullName":"Sipho Dlamini","countryCode":"27","phoneNumber":"$phone","cosmosToken":"$token"}""")
        // Signs in on device-0 through device-4, which uses up five places.
        repeat(5) { signIn(app, "27$phone", "device-$it") }
        Session.signOut(app)
        // This phone becomes a sixth device, so signing in here is expected to raise the limit
        // dialog.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-5")
        val signInHere = Intent(app, OtpActivity::class.java).putExtra(OtpActivity.EXTRA_CELLPHONE_NUMBER, "27$phone")
        val otp = enterCode(signInHere)
        clickInDialog(R.id.view_my_devices)
        val devices = Robolectric.buildActivity(MyDevicesActivity::class.java, next(otp, MyDevicesActivity::class.java)).setup().get()
        waitFor { devices.list.adapter?.count == 5 }
        devices.list.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Removing the first row leaves four devices on the server.
        waitFor { devices.list.adapter.count == 4 }

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A new start is still expected to show the limit dialog until the user signs out.
        waitForDialogWith(R.id.view_my_devices)
        clickInDialog(R.id.sign_out)
        next(home, LoginActivity::class.java)
        // After the sign-out, signing in again on this device is expected to lead to new-device
        // verification instead of the limit dialog.
        enterCode(signInHere)
        waitForDialogWith(R.id.i_ve_verified_my_device)
    }

    @Test
    fun aProfileWithoutEmailIsAskedForOneAndItsVerification() {
        signInNewUser()
        // A new user has no email, so starting home is expected to show the fill-email dialog.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        clickInDialog(R.id.open_profile)
        val profile = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The profile dialog's EditText is found by searching its view tree.
        findEditText(profile.window!!.decorView)!!.setText("sipho$phone@example.com")
        profile.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForDialogWith(R.id.i_ve_verified_my_email)
        openLastMail("email")
        clickInDialog(R.id.i_ve_verified_my_email)
        waitFor { ShadowToast.getTextOfLatestToast() == "Your email address is verified." }
    }

    /**
     * Searches depth-first and returns the first EditText found, or null when there is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}
