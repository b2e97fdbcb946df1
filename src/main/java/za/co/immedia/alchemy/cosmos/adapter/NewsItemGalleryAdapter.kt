/*
 * Shows news images as swipeable pages, each loading its picture from the image's filepath and
 * showing optional title, description and author lines. setItem replaces the whole list and forces
 * a full redraw. Each bound page sends a tap to the constructor callback with that image and its
 * position. The view holder hides any text line whose value is null or empty and fills in the
 * rest, so a recycled page never keeps text from an earlier image.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetGalleryItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

class NewsItemGalleryAdapter(
    private val itemClick: (NewsGetAllResponse.NewsGetAllResponseItem.Image, Int) -> Unit
) :
    RecyclerView.Adapter<NewsItemGalleryAdapter.HomeOffersViewHolder>() {

    private var list: List<NewsGetAllResponse.NewsGetAllResponseItem.Image> = listOf()

    class HomeOffersViewHolder(
        private val binding: NewsDetailWidgetGalleryItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(image: NewsGetAllResponse.NewsGetAllResponseItem.Image) {
            binding.ivHomeViewPager.loadImage("https:${image.filepath}")
            image.title.let {
                if(it.isNullOrEmpty()){
                    binding.tvTitle.gone()
                }else{
                    binding.tvTitle.visible()
                    binding.tvTitle.text = image.title
                }
            }

            image.description.let {
                if(it.isNullOrEmpty()){
                    binding.tvDescription.gone()
                }else{
                    binding.tvDescription.visible()
                    binding.tvDescription.text = image.description
                }
            }

            image.author.let {
                if(it.isNullOrEmpty()){
                    binding.tvAuthorName.gone()
                }else{
                    binding.tvAuthorName.visible()
                    binding.tvAuthorName.text = image.author
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeOffersViewHolder {
        val binding = NewsDetailWidgetGalleryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return HomeOffersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HomeOffersViewHolder, position: Int) {

        // The listener is reset on every bind, so a recycled view reports the image for the
        // position it was last bound to.
        holder.itemView.setOnClickListener {
            this.itemClick.invoke(list[position], position)
        }
        val item = list[position]
        holder.bind(item)

    }

    override fun getItemCount() = list.size

    fun setItem(list: List<NewsGetAllResponse.NewsGetAllResponseItem.Image>) {
        this.list = list
        notifyDataSetChanged()
    }


}
