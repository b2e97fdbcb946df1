/*
 * Opens the onboarding features screen under Robolectric and checks that it lists four features
 * and finishes when its done button is clicked.
 */
package za.co.immedia.alchemy.ui.onboarding.features

import android.view.View
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import za.co.immedia.alchemy.R

@RunWith(RobolectricTestRunner::class)
class OnboardingFeaturesActivityTest {

    @Test
    fun appOverviewListsTheFeaturesAndClosesOnGotIt() {
        val overview = Robolectric.buildActivity(OnboardingFeaturesActivity::class.java).setup().get()
        // The count comes from the list's adapter, so it checks the items supplied, not the rows
        // drawn.
        assertEquals(4, overview.findViewById<ListView>(R.id.onboarding_features_list).adapter.count)
        overview.findViewById<View>(R.id.onboarding_features_done).performClick()
        assertTrue(overview.isFinishing)
    }
}
