package za.co.immedia.alchemy.ondemand.adapter

import androidx.fragment.app.Fragment
import za.co.immedia.alchemy.ui.adapters.DynamicTabAdapter

/** The on-demand screens' name for [DynamicTabAdapter]: pages added in order, each with its tab's title. */
class FragmentTabFragmentAdapter(fragment: Fragment) : DynamicTabAdapter<Fragment>(fragment) {

    fun getTabTitle(position: Int): String = getTitle(position).toString()
}
