package za.co.immedia.alchemy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import localserver.LocalServer
import java.io.File

/**
 * Starts the app in its host, Robolectric (README: "Start the app"): launches the manifest's launcher
 * activity, or the activity named by -Dactivity, prints the text of the views on screen and saves a
 * PNG of the screen to -Dscreenshot (default app/target/screen.png). Not a test: surefire runs it only
 * when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        LocalServer.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        // Plays the phone, which has an ANDROID_ID where Robolectric leaves it empty.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9b1d4e7a2c5f8306")
        val name = System.getProperty("activity")
        val intent = if (name.isNullOrEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, if (name.startsWith(".")) app.packageName + name else name)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("Screen: ${type.name}")
        printTexts(root, "")
        val file = File(System.getProperty("screenshot") ?: "target/screen.png")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) println("$indent${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
