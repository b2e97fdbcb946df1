/*
 * Binds an image widget in a news detail list: it loads the image, reports taps with its full URL,
 * and manages a collapsible panel for the image description and author. An info icon and the panel
 * swap visibility through two click listeners.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.NewsDetailWidgetImageBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

class WidgetImageViewHolder(val binding: NewsDetailWidgetImageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(parentItem: NewsDetailResponse.Widget, imageClick: (url: String) -> Unit) {
        binding.ivNewsThumb.loadImage("https:${parentItem.data.image.filepath}")

        // The click passes the same URL that was loaded.
        binding.ivNewsThumb.setOnClickListener {
            imageClick.invoke("https:${parentItem.data.image.filepath}")
        }

        val description = parentItem.data.image.description
        val author = parentItem.data.image.author

        // The info icon is offered only when there is a description or an author. When both are
        // empty, the icon is hidden. A recycled holder starts again with the panel closed.
        binding.clImageInfo.gone()
        if (!description.isNullOrEmpty() || !author.isNullOrEmpty()) {
            binding.ivDescription.visible()
            if (!description.isNullOrEmpty()) {
                binding.tvNewsImageDesc.text = description
                binding.tvNewsImageDesc.visible()
            } else {
                binding.tvNewsImageDesc.gone()
            }

            if (!author.isNullOrEmpty()) {
                binding.tvNewsImageSourceName.text = author
                binding.tvNewsImageSourceName.visible()
            } else {
                binding.tvNewsImageSourceName.gone()
            }

            // Opening the panel hides the icon, and the close button reverses it, so at any time
            // only one of the two is visible.
            binding.ivDescription.setOnClickListener {
                binding.clImageInfo.visible()
                binding.ivDescription.gone()
            }

            binding.ivDescriptionClose.setOnClickListener {
                binding.clImageInfo.gone()
                binding.ivDescription.visible()
            }
        } else {
            binding.ivDescription.gone()
        }
    }
}
