package za.co.immedia.alchemy.mix.listeners

import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

/** What a mix list does when its rows are tapped, liked or dragged. */
interface MixContentItemActionListener {
    fun onClick(position: Int, model: MixContentModel)

    fun onClickOptionsButton(model: MixContentModel, holder: MixViewHolder)

    /** Whether the reaction was sent. */
    fun onReact(model: MixContentModel, liked: Boolean): Boolean

    /** The row at fromPosition now sits at toPosition; playing tells whether it is the playing item. */
    fun onItemMove(fromPosition: Int, toPosition: Int, playing: Boolean)
}
