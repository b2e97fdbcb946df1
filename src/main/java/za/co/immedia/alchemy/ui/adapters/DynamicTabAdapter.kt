package za.co.immedia.alchemy.ui.adapters

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** ViewPager2 pages added one by one, each with the title its tab shows. */
open class DynamicTabAdapter<T : Fragment> : FragmentStateAdapter {

    private val context: Context
    private val fragments = ArrayList<T>()
    private val titles = ArrayList<CharSequence>()

    constructor(fragment: Fragment) : super(fragment) {
        context = fragment.requireContext()
    }

    constructor(activity: FragmentActivity) : super(activity) {
        context = activity
    }

    fun addFragment(fragment: T, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun addFragment(fragment: T, @StringRes title: Int) = addFragment(fragment, context.getString(title))

    fun getTitle(position: Int): CharSequence = titles[position]

    fun getFragment(position: Int): T = fragments[position]

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}

/** Hosts may hold pages of any Fragment type, so `DynamicTabAdapter(fragment)` needs no type argument. */
fun DynamicTabAdapter(fragment: Fragment) = DynamicTabAdapter<Fragment>(fragment)
