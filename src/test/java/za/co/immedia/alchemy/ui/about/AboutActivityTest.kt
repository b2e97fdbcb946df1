/*
 * Checks that the about screen's version label reads exactly Version 1.0.0, so this expected text
 * has to follow the version the screen reports.
 */
package za.co.immedia.alchemy.ui.about

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import za.co.immedia.alchemy.R

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun aboutShowsTheInstalledVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("Version 1.0.0", about.findViewById<TextView>(R.id.about_version).text.toString())
    }
}
