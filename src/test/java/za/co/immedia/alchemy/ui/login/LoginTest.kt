/*
 * Drives LoginActivity, opened from the HomeActivity drawer, through sign-in, creating a news
 * account, registering, and resetting a password, all against the local server. Steps are linked
 * by capturing each started intent with next and building that activity from it. Results that
 * cross activities are delivered by hand. Texted codes and mails are read back from the server.
 * Every test fixes ANDROID_ID before it and signs out after it.
 */
package za.co.immedia.alchemy.ui.login

import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.util.Random
import localserver.Data
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsCategoryActivity
import za.co.immedia.alchemy.cosmos.ui.CosmosForgetPasswordActivity
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.register.OtpActivity
import za.co.immedia.alchemy.ui.register.RegisterFragment
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.helper.AppHelper

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Gives a number from 821000000 to 829999998. The email is built from it, so both are new on
     * each run.
     */
    private val phone = "82" + (1000000 + Random().nextInt(8999999))
    private val email = "reader$phone@example.com"

    @Before
    fun setUp() {
        LocalServer.ensureStarted()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c1e7b6d4a05")
    }

    @After
    fun tearDown() = Session.signOut(app)

    private fun loginScreen(): LoginActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_sign_in, 0)
        return Robolectric.buildActivity(LoginActivity::class.java, next(home, LoginActivity::class.java)).setup().get()
    }

    /** The mobile number the news account of [email] keeps. */
    private fun storedMsisdn() = Data.array("dialogs_account").map { it.asJsonObject }.single { it["username"]?.asString == email }["msisdn"].asString

    /**
     * Fills only the fields that sign-in and register share.
     */
    private fun LoginActivity.fill(phone: String, email: String, password: String) {
        type(R.id.phone_edit_text, phone)
        type(R.id.email_edit_text, email)
        type(R.id.password_edit_text, password)
    }

    @Test
    fun signInRefusesAWrongPasswordThenGoesOnWithTheTextedCode() {
        val login = loginScreen()
        // The number is typed without the 27 prefix.
        login.fill("821234567", "thandi.mokoena@example.com", "wrong2024")
        login.click(R.id.bt_sign_in)
        waitFor { dialogMessage() == "The password is incorrect." }

        // Only the password is replaced, and the other fields keep their text.
        login.type(R.id.password_edit_text, "thandi2024")
        login.click(R.id.bt_sign_in)
        val otp = enterCode(next(login, OtpActivity::class.java))
        next(otp, HomeActivity::class.java)

        assertTrue(AppHelper.getInstance().userSignedIn)
        assertEquals("Thandi Mokoena", SettingsHelper(app, GsonFactory.getInstance()).applicationUser!!.user!!.fullName)
        assertNotNull(AppHelper.getInstance().getCosmosUser(app).token)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // When signed in, the drawer is expected to show delete-account and hide sign-in.
        assertTrue(home.binding.navigationView.menu.findItem(R.id.navigation_delete_account).isVisible)
        assertFalse(home.binding.navigationView.menu.findItem(R.id.navigation_sign_in).isVisible)
    }

    @Test
    fun signInWithoutAnAccountCreatesItAndTheChosenCategoriesLeadToSignUp() {
        val login = loginScreen()
        login.fill(phone, email, "reader2024")
        login.click(R.id.bt_sign_in)
        // An email with no account is expected to create one and open the category chooser.
        val chooser = next(login, CosmosNewsCategoryActivity::class.java)
        // The stored number has the 27 prefix added.
        assertEquals("27$phone", storedMsisdn())
        val token = JsonParser.parseString(server("/cosmos/auth/token", """{"username":"$email","password":"reader2024"}""")).asJsonObject["token"].asString

        val categories = Robolectric.buildActivity(CosmosNewsCategoryActivity::class.java, chooser).setup().get()
        val list = categories.findViewById<RecyclerView>(R.id.feed_recycler_view)
        waitFor { list.adapter?.itemCount == 4 }
        list.measure(0, 0)
        // A fixed layout makes RecyclerView create its rows so that they can be clicked.
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).findViewById<View>(R.id.cb_news_category).performClick()
        list.getChildAt(2).findViewById<View>(R.id.cb_news_category).performClick()
        categories.click(R.id.bt_register)
        waitFor { categories.isFinishing }
        // The chooser is expected to finish with result code 5.
        assertEquals(5, shadowOf(categories).resultCode)

        // Robolectric does not pass a result between activities built separately, so the result is
        // handed to LoginActivity here.
        shadowOf(login).receiveResult(chooser, 5, shadowOf(categories).resultIntent)
        ShadowLooper.idleMainLooper()
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.base_settings_container) is RegisterFragment)
        // The sections are stored as a single string, and that exact text is compared.
        assertEquals("[business, opinion]", JsonParser.parseString(server("/cosmos/users/me?access_token=$token")).asJsonObject["sections"].asString)
    }

    @Test
    fun registerThenSignUpWithTheTextedCodeAfterAWrongOne() {
        val login = loginScreen()
        login.click(R.id.tv_register)
        login.fill(phone, email, "reader2024")
        login.type(R.id.confirm_password_edit_text, "reader2024")
        login.click(R.id.bt_register)
        val chooser = next(login, CosmosNewsCategoryActivity::class.java)
        assertEquals("27$phone", storedMsisdn())
        val categories = Robolectric.buildActivity(CosmosNewsCategoryActivity::class.java, chooser).setup().get()
        // Skipping the categories still returns a result, which is fed back the same way.
        categories.click(R.id.skip_text_view)
        shadowOf(login).receiveResult(chooser, 5, shadowOf(categories).resultIntent)
        ShadowLooper.idleMainLooper()
        login.type(R.id.full_name_edit_text, "Lerato Khumalo")
        login.click(R.id.bt_register)

        // The transform turns the texted code into a different one, for example "00000" into
        // "11111", so the first try is refused.
        val otp = enterCode(next(login, OtpActivity::class.java)) { if (it == "00000") "11111" else "00000" }
        waitFor { dialogMessage() == "The code is incorrect" }
        // lastCode is the same text that arrived for this screen.
        otp.type(R.id.otp_edit_text, lastCode("27$phone"))
        otp.click(R.id.bt_verify)
        next(otp, HomeActivity::class.java)
        // The stored user instance must be a UserResponse, or the cast fails.
        assertEquals("Lerato Khumalo" to email, (AppHelper.getInstance().userInstance as UserResponse).let { it.fullName to it.email })
        assertTrue(server("/api/user/registration-status?countryCode=27&phoneNumber=$phone").contains("true"))
    }

    @Test
    fun forgottenPasswordMailsTheResetToAKnownAddressOnly() {
        val login = loginScreen()
        login.click(R.id.tv_forget_pw)
        val reset = Robolectric.buildActivity(CosmosForgetPasswordActivity::class.java, next(login, CosmosForgetPasswordActivity::class.java)).setup().get()
        reset.type(R.id.email_edit_text, email)
        reset.click(R.id.bt_reset_pw)
        // The random email has no account, so it is refused.
        waitFor { dialogMessage() == "No account for this email address." }

        // The trailing space is part of the test, and the mail is still expected to go to the
        // trimmed address.
        reset.type(R.id.email_edit_text, "thandi.mokoena@example.com ")
        reset.click(R.id.bt_reset_pw)
        waitFor { dialogMessage() == "Reset Password instruction shared to your Email address." }
        val mail = JsonParser.parseString(server("/api/user/mails")).asJsonArray.last().asJsonObject
        assertEquals("password_reset" to "thandi.mokoena@example.com", mail["kind"].asString to mail["to"].asString)
    }
}
