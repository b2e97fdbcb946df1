/*
 * Binds every MixContentModel to an OnDemandMixAudioViewHolder, whatever the ui value. A tap on
 * the row and a tap on its play/pause button both reach listener.onClick with the row's current
 * position. A like tap asks listener.onReact and flips model.reacted only when it returns true.
 * Dragging works through the ItemTouchHelper given to setTouchHelper. onItemMove reorders the
 * caller's list itself and then reports the move to the listener.
 */
package za.co.immedia.alchemy.mix.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ListItemOnDemandMixAudioBinding
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.mix.ui.holders.OnDemandMixAudioViewHolder
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.playlist_utils.ItemTouchHelperAdapter

/**
 * The rows of a mix feed (audio rows). With reorderable, a long press drags a row through the touch
 * helper and the list itself is reordered; with reactions, rows show their like button.
 */
class MixFeedAdapter(
    private val feedContentList: MutableList<MixContentModel>,
    ui: MixUI,
    private val feedId: String?,
    private val reorderable: Boolean,
    private val reactions: Boolean,
    private val listener: MixContentItemActionListener
) : RecyclerView.Adapter<MixViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Stays null until setTouchHelper is called, and without it a long press starts no drag.
     */
    private var touchHelper: ItemTouchHelper? = null

    fun setTouchHelper(helper: ItemTouchHelper) {
        touchHelper = helper
    }

    fun feedItemCount() = feedContentList.size

    override fun getItemCount() = feedContentList.size

    /**
     * There is only one row type. A null feedId is passed on as "".
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MixViewHolder = OnDemandMixAudioViewHolder(
        ListItemOnDemandMixAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false), feedId ?: ""
    )

    override fun onBindViewHolder(holder: MixViewHolder, position: Int) {
        val model = feedContentList[position]
        holder.with(model)
        holder.showLikeButton(reactions)
        holder.setLiked(model.reacted)
        // bindingAdapterPosition is read at click time, so a row that has moved reports where it
        // is now.
        holder.itemView.setOnClickListener { listener.onClick(holder.bindingAdapterPosition, model) }
        (holder as OnDemandMixAudioViewHolder).setOnClickPlayPauseButton { listener.onClick(holder.bindingAdapterPosition, model) }
        holder.setOnClickOptionsListener { listener.onClickOptionsButton(model, holder) }
        holder.setOnClickLikeListener {
            // For example, with reacted false the listener is asked for true. Only if it answers
            // true do the model and the icon turn liked.
            if (listener.onReact(model, !model.reacted)) {
                model.reacted = !model.reacted
                holder.setLiked(model.reacted)
            }
        }
        // The long press is consumed, and a drag started, only when reorderable is true and a
        // touch helper is set. Otherwise it returns false.
        holder.itemView.setOnLongClickListener { reorderable && touchHelper?.startDrag(holder) != null }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Removing and then inserting moves the item: in [a, b, c], moving 0 to 2 gives [b, c] and
        // then [b, c, a].
        val moved = feedContentList.removeAt(fromPosition)
        feedContentList.add(toPosition, moved)
        notifyItemMoved(fromPosition, toPosition)
        // The moved item's playing flag goes along so the listener can track the playing row.
        listener.onItemMove(fromPosition, toPosition, moved.playing)
    }
}
