package za.co.immedia.alchemy.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.user.SignInResponse
import za.co.immedia.alchemy.ui.register.OtpActivity

/** What the server answers at [path] (POSTing [body] where given). */
fun server(path: String, body: String? = null, method: String = if (body == null) "GET" else "POST"): String {
    val c = URL("http://127.0.0.1:8089$path").openConnection() as HttpURLConnection
    c.requestMethod = method
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    return (if (c.responseCode < 400) c.inputStream else c.errorStream)?.reader()?.readText() ?: ""
}

private fun texts(msisdn: String) = JsonParser.parseString(server("/api/user/sms")).asJsonArray
    .map { it.asJsonObject }.filter { it["to"].asString == msisdn }.map { it["text"].asString.takeLast(5) }

/** The last code the server texted to [msisdn]. */
fun lastCode(msisdn: String): String = texts(msisdn).last()

/** Runs [action], then waits for the server to text [msisdn] a new code, and answers it. */
fun newCode(msisdn: String, action: () -> Unit): String {
    val sent = texts(msisdn).size
    action()
    waitFor { texts(msisdn).size > sent }
    return lastCode(msisdn)
}

/** Signs the user of [msisdn] in as the code screen does, on the device [deviceId], which this phone then is. */
fun signIn(context: Context, msisdn: String = "27821234567", deviceId: String = "3f2a9c1e7b6d4a05") {
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    val code = newCode(msisdn) { server("/api/user/otp", """{"msisdn":"$msisdn"}""") }
    val answer = server("/api/user/otp/verify", """{"msisdn":"$msisdn","code":"$code","deviceId":"$deviceId"}""")
    Session.signIn(context, GsonFactory.getInstance().fromJson(answer, SignInResponse::class.java), null)
}

fun waitFor(check: () -> Boolean) {
    repeat(250) {
        if (check()) return
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    assertTrue("timed out", check())
}

/** The next screen [activity] starts, once one of [type] is started. */
fun next(activity: Activity, type: Class<*>): Intent {
    var intent: Intent? = null
    waitFor {
        intent = shadowOf(activity).nextStartedActivity ?: intent
        intent?.component?.className == type.name
    }
    return intent!!
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    ShadowLooper.idleMainLooper()
}

/** The message of the dialog on screen, if any. */
fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
    (it as? android.app.AlertDialog)?.let { alert -> shadowOf(alert).message?.toString() }
        ?: it.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** Types the code texted to the number on the code screen [intent] opens (as [code] turns it); answers that screen. */
fun enterCode(intent: Intent, code: (String) -> String = { it }): OtpActivity {
    lateinit var otp: OtpActivity
    val sent = newCode(intent.getStringExtra(OtpActivity.EXTRA_CELLPHONE_NUMBER)!!) {
        otp = Robolectric.buildActivity(OtpActivity::class.java, intent).setup().get()
    }
    otp.type(R.id.otp_edit_text, code(sent))
    otp.click(R.id.bt_verify)
    return otp
}
