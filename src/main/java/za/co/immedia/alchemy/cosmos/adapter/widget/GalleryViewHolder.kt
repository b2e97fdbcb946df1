/*
 * Binds a gallery widget from a news detail response to a ViewPager2 with previous and next
 * arrows. Each bind builds a new NewsItemGalleryAdapter, and its taps are reported as the widget's
 * whole image list plus the tapped index. A page-change callback shows or hides the arrows by
 * page, and the arrow clicks move the pager one page at a time without leaving the list.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import za.co.immedia.alchemy.cosmos.adapter.NewsItemGalleryAdapter
import za.co.immedia.alchemy.databinding.NewsDetailWidgetGalleryBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class GalleryViewHolder(val binding: NewsDetailWidgetGalleryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(parentItem: NewsDetailResponse.Widget,galleryImageClick:(List<NewsGetAllResponse.NewsGetAllResponseItem.Image>?,Int)-> Unit) {
        val adapter = NewsItemGalleryAdapter {
            _,position ->
            galleryImageClick(parentItem.data.images,position)
        }
        // The widget's image list must be non-null here, or this bind throws.
        adapter.setItem(parentItem.data.images!!)
        binding.vpWidgetGallery.adapter = adapter
        binding.vpWidgetGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // With three images, page 0 hides prev, a current item of 2 hides next, and page 1
                // shows both. With a single image, prev is hidden and next stays visible, but the
                // next click does nothing because the last index is 0.
                if (position == 0){
                    binding.ivPrev.gone()
                    binding.ivNext.visible()
                } else{
                    if (binding.vpWidgetGallery.currentItem == parentItem.data.images!!.size-1){
                        binding.ivNext.gone()
                        binding.ivPrev.visible()
                    }else{
                        binding.ivNext.visible()
                        binding.ivPrev.visible()
                    }
                }
            }
        })

        binding.ivPrev.setOnClickListener {
            if (binding.vpWidgetGallery.currentItem != 0){
                binding.vpWidgetGallery.currentItem = binding.vpWidgetGallery.currentItem-1
            }
        }
        binding.ivNext.setOnClickListener {
            if (binding.vpWidgetGallery.currentItem != parentItem.data.images!!.size-1){
                binding.vpWidgetGallery.currentItem = binding.vpWidgetGallery.currentItem+1
            }
        }
    }
}
