/*
 * Shows each email dialog and new-device dialog, clicks one button, and asserts that the dialog
 * closed and that the listener ran. The listeners call a NetworkManager built through
 * AlchemyModule and block on its Rx results, so server changes are already in place when the next
 * line runs. A verification is completed by fetching the link from the server's mail list and
 * requesting it, which stands in for the user clicking the mail. The test signs in before each
 * test and signs out after.
 */
package za.co.immedia.alchemy.ui.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.Session
import za.co.immedia.alchemy.ui.login.signIn
import java.net.URL
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private lateinit var activity: HomeActivity
    private lateinit var network: NetworkManager

    @Before
    fun setUp() {
        LocalServer.ensureStarted()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Uses signIn's default number and device id, which sets ANDROID_ID and signs in through a
        // texted code.
        signIn(activity)
        // Builds the manager the same way the module provides it, from the module's own context
        // and Gson.
        network = AlchemyModule(activity).let { it.provideNetworkManager(it.provideContext(), it.provideGson()) }
    }

    @After
    fun signOut() = Session.signOut(RuntimeEnvironment.getApplication())

    /**
     * Calling show() first makes the dialog run onCreate, so its content views exist before
     * findViewById. Each button tested here is expected to dismiss its dialog.
     */
    private fun Dialog.click(id: Int) {
        show()
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(isShowing)
    }

    /** Opens the link of the last verification mail of this kind, as the user does from their mailbox. */
    private fun openLastMail(kind: String) {
        val mails = JsonParser.parseString(URL("http://127.0.0.1:8089/api/user/mails").readText()).asJsonArray
        // Takes the newest mail of this kind. It throws NoSuchElementException if the server has
        // sent none.
        val link = mails.last { it.asJsonObject["kind"].asString == kind }.asJsonObject["link"].asString
        // The GET request itself does the verifying, so the response body is ignored.
        URL("http://127.0.0.1:8089$link").readText()
    }

    @Test
    fun emailPromptsOpenProfileAndResendThenRecheckVerification() {
        var profileOpened = false
        FillEmailDialog(activity, object : FillEmailDialog.DialogListener {
            override fun openProfile() { profileOpened = true }
        }).click(R.id.open_profile)
        assertTrue(profileOpened)

        // The !! fails if the signed-in profile has no email.
        val email = network.getUserProfile().toBlocking().first().email!!
        var verified: Boolean? = null
        val listener = object : VerifyEmailDialog.DialogListener {
            // The call blocks until the server answers, so the mail already exists by the time
            // openLastMail runs.
            override fun resendVerificationMail() { network.resendVerificationEmail(email).toBlocking().first() }
            override fun iVeVerifiedMyEmail() { verified = network.getUserProfile().toBlocking().first().emailVerified }
        }
        // A new dialog is built for each click, because click asserts that the previous one was
        // dismissed.
        VerifyEmailDialog(activity, listener).click(R.id.resend_verification_email)
        openLastMail("email")
        VerifyEmailDialog(activity, listener).click(R.id.i_ve_verified_my_email)
        // verified starts as null, so this assertion also proves that the callback ran.
        assertEquals(true, verified)
    }

    @Test
    fun newDeviceDialogsResendRecheckAndHandOnTheUsersChoice() {
        // A random id gives each run its own device.
        val deviceId = UUID.randomUUID().toString()
        var deviceVerified: Boolean? = null
        val choices = mutableListOf<String>()
        val verify = object : NewDeviceVerifyDeviceDialog.DialogListener {
            override fun resendVerificationMail() { network.resendDeviceVerificationEmail(deviceId).toBlocking().first() }
            override fun iVeVerifiedMyEmail() { deviceVerified = network.getDevice(deviceId).toBlocking().first().verified }
            override fun signOut() { choices += "sign out" }
            override fun newUserSupport() { choices += "new user" }
        }
        NewDeviceVerifyDeviceDialog(activity, verify).click(R.id.resend_device_verification_email)
        NewDeviceVerifyDeviceDialog(activity, verify).click(R.id.i_ve_verified_my_device)
        // The link has not been opened yet, so the device is still unverified.
        assertEquals(false, deviceVerified)
        openLastMail("device")
        NewDeviceVerifyDeviceDialog(activity, verify).click(R.id.i_ve_verified_my_device)
        assertEquals(true, deviceVerified)

        // The 3 is the limit that is formatted into the body text.
        val max = NewDeviceMaxDeviceDialog(3, activity, object : NewDeviceMaxDeviceDialog.DialogListener {
            override fun viewMyDevices() { choices += "my devices" }
            override fun signOut() { choices += "sign out" }
            override fun newUserSupport() { choices += "new user" }
        })
        max.show()
        assertEquals(activity.getString(R.string.new_device_max_limit_body, 3), max.findViewById<TextView>(R.id.tc_dialog_message).text)
        max.click(R.id.view_my_devices)
        NewDeviceNoEmailDialog(activity, object : NewDeviceNoEmailDialog.DialogListener {
            override fun contactSupport() { choices += "support" }
            override fun signOut() { choices += "sign out" }
            override fun newUserSupport() { choices += "new user" }
        }).click(R.id.i_am_new_user)
        // choices records only the callbacks that fired, in order. The sign-out and support
        // callbacks must not appear.
        assertEquals(listOf("my devices", "new user"), choices)
    }
}
