package za.co.immedia.alchemy.mix.listeners

import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem

/** A news section, or one of its subsections, chosen as the list's filter. */
interface NewsCategoryActionListener {
    fun onCategorySelected(parentItem: NewsSectionResponseSubListItem)
    fun onSubCategorySelected(section: NewsSectionResponseSubListItem.Section)
}
