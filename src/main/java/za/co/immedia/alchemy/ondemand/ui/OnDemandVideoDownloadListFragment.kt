package za.co.immedia.alchemy.ondemand.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentMyPlaylistBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoDownloadAdapter
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.components.CustomDialog

/** The downloaded videos: a tap opens one in a video player, the options button deletes it. */
class OnDemandVideoDownloadListFragment : BaseFragment() {
    private lateinit var binding: FragmentMyPlaylistBinding
    private val videos = ArrayList<MixContentModel>()
    /**
     * The adapter holds the same list object that reload fills, so clearing, refilling and
     * notifying refreshes it. The first lambda takes two arguments and deletes, and the second
     * plays.
     */
    private val adapter = OnDemandVideoDownloadAdapter(videos, { _, model -> delete(model) }) { play(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMyPlaylistBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyView.setNoResultsFound()
        binding.feedRecyclerView.setEmptyView(binding.emptyContainer)
        binding.feedRecyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up downloads that finished while the screen was away.
        reload()
    }

    private fun reload() {
        videos.clear()
        // Only entries whose content type is "Video" are kept, and mapNotNullTo drops any whose
        // JSON decodes to null.
        DbHelper.getInstance().offlinePodcastRepo().getAll().map { it.content }.filter { it.type == "Video" }
            .mapNotNullTo(videos) { GsonFactory.getInstance().fromJson(it.jsonModel, MixContentModel::class.java) }
        adapter.notifyDataSetChanged()
    }

    private fun play(model: MixContentModel) {
        val offline = OfflineContentDbCache.getInstance().getSingle(model.id) ?: return
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(offline.decryptedPath)), "video/*"))
    }

    private fun delete(model: MixContentModel) {
        val offline = OfflineContentDbCache.getInstance().getSingle(model.id) ?: return
        // Nothing is removed until the user taps continue. The list then reloads in the callback
        // that remove is given.
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.delete_content_message)
            .setNegativeButton(R.string.action_cancel) { it.dismiss() }
            .setPositiveButton(R.string.action_continue) { OfflineContentDbCache.getInstance().remove(offline, true) { reload() } }
            .show()
    }

    companion object {
        @JvmStatic
        fun newInstance(tab: MixedTabSettings) = OnDemandVideoDownloadListFragment()
    }
}
