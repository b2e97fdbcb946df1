/*
 * Sponsor entries as one list: the response body is an array, so the class extends ArrayList, and
 * each item reuses Image and Sponsor from the article list response.
 */
package za.co.immedia.alchemy.remote.model.news

import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Image
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Sponsor

class NewsSponsorResponse : ArrayList<NewsSponsorResponse.NewsSponsorResponseItem>(){
    data class NewsSponsorResponseItem(
        val active: Boolean,
        val created: Long,
        val image: Image,
        val index_position: Int,
        val key: Long,
        val slug: String,
        val sponsor: Sponsor,
        val state: String,
        val title: String,
        val version: Int
    )
}
