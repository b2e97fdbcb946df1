/*
 * Shows the about screen with the installed version name filled into a version string. The
 * toolbar's up arrow acts as Back.
 */
package za.co.immedia.alchemy.ui.about

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.R

/** The app's name, version and credits. */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        title = getString(R.string.about)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The version name is read from the package manager for this app's own package, so it
        // matches the installed build.
        findViewById<TextView>(R.id.about_version).text =
            getString(R.string.version_text, packageManager.getPackageInfo(packageName, 0).versionName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up (android.R.id.home) is handled as Back and consumed, and any other item goes to the
        // default handling.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
