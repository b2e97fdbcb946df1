package za.co.immedia.alchemy.mix.ui.holders

import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ItemAdmobNativeAdBinding
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem

/** Stand-in for the native advert row: adverts are not served here, so the slot shows its plain label. */
class MixAdvertViewHolder(binding: ItemAdmobNativeAdBinding) : RecyclerView.ViewHolder(binding.root) {
    fun with(item: NewsGetAllResponseItem) {
        item.adLoaded = true
    }
}
