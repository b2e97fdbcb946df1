/*
 * Shows a gallery as full-screen pages the user swipes through. The paths come from the
 * "ImageList" extra, and a ViewPager2 with an inline adapter gives each path one page-sized
 * ImageView. The pager then opens at the "ImagePosition" extra without animating.
 */
package za.co.immedia.alchemy

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import za.co.immedia.alchemy.utils.loadImage

/** A gallery's images (extra "ImageList", paths without a scheme), one a page, opened at "ImagePosition". */
class SwipeableImageActivity : AppCompatActivity() {

    lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present and be a List, or this cast throws.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val paths = intent.getSerializableExtra("ImageList") as List<String?>
        pager = ViewPager2(this)
        pager.setBackgroundResource(R.color.black)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                (holder.itemView as ImageView).loadImage(paths[position]?.let { "https:$it" })

            override fun getItemCount() = paths.size
        }
        setContentView(pager)
        // This runs after the adapter is set, so the pager has pages to move to. False jumps
        // straight to the page, and without the extra the pager stays on page 0.
        pager.setCurrentItem(intent.getIntExtra("ImagePosition", 0), false)
    }
}
