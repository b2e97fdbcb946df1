package za.co.immedia.alchemy.mix.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import localserver.LocalServer
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.remote.model.mix.AdvertModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.playback.MyPlayListFragment
import za.co.immedia.alchemy.ui.playback.PlaybackQueueFragment

/** The app as a user opens it, with the mix items the local server serves. */
object MixTestSupport {

    fun startHome(): HomeActivity {
        LocalServer.ensureStarted()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    fun items(): List<MixContentModel> = GsonFactory.getInstance().fromJson(
        MixTestSupport::class.java.getResource("/data/mix_items.json")!!.readText(),
        object : TypeToken<List<MixContentModel>>() {}.type
    )

    fun item(id: String) = items().first { it.id == id }

    fun server(path: String) = URL("http://127.0.0.1:${LocalServer.PORT}$path").readBytes()

    /** Opens My Playlist from the drawer. */
    fun openMyPlaylist(activity: HomeActivity): MyPlayListFragment {
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        activity.binding.navigationView.menu.performIdentifierAction(R.id.navigation_my_playlist, 0)
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.frame_container) as MyPlayListFragment
    }

    fun row(fragment: MyPlayListFragment, position: Int): MixViewHolder {
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.feed_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position) as MixViewHolder
    }

    fun titles(fragment: MyPlayListFragment) = (0 until rowCount(fragment)).map {
        row(fragment, it).itemView.findViewById<TextView>(R.id.header_title_text_view).text.toString()
    }

    fun rowCount(fragment: MyPlayListFragment) =
        fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.feed_recycler_view).adapter!!.itemCount

    /** The labels of the open options sheet's actions. */
    fun actions(activity: FragmentActivity): List<TextView> {
        idle()
        // the newest sheet: the one closed before it may still be on its way out
        val sheet = activity.supportFragmentManager.fragments.last { it.tag == "ActionsBottomSheetDialog" } as DialogFragment
        val actions = sheet.requireView() as ViewGroup
        return (0 until actions.childCount).map { actions.getChildAt(it) as TextView }
    }

    /** Taps the action of the open options sheet whose label starts with label. */
    fun tapAction(activity: FragmentActivity, label: String) {
        actions(activity).first { it.text.startsWith(label) }.performClick()
        idle()
    }

    /** Taps a button of the open confirmation dialog. */
    fun tapDialog(activity: HomeActivity, button: Int) {
        idle()
        (activity.supportFragmentManager.findFragmentByTag("CustomDialog") as DialogFragment)
            .requireView().findViewById<View>(button).performClick()
        idle()
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Lets the next test start with a player of its own. */
    fun releasePlayer() {
        PlaybackQueueFragment.mixAdvert = AdvertModel()
        RewindMediaPlayerJ.getInstance().exoPlayer?.release()
        for (type in listOf(RewindMediaPlayerJ::class.java, RewindPlaybackState::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** Waits, with the app's clock keeping up, so that what plays moves on. */
    fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }
}
