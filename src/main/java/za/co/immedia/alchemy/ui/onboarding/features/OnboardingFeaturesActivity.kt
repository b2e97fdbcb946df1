/*
 * Shows a fixed list of feature descriptions read from a string array resource, one plain text row
 * each. It keeps no state and loads nothing.
 */
package za.co.immedia.alchemy.ui.onboarding.features

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.R

/** The app overview: what each part of the app offers; "Got it" closes it. */
class OnboardingFeaturesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_features)
        title = getString(R.string.app_overview)
        // simple_list_item_1 is the platform's one-line text row, and each array entry fills one
        // row.
        findViewById<ListView>(R.id.onboarding_features_list).adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1, resources.getStringArray(R.array.onboarding_features)
        )
        findViewById<View>(R.id.onboarding_features_done).setOnClickListener { finish() }
    }
}
