/*
 * Media items as one list: the response body is an array, so the class itself extends ArrayList
 * with one NewsMediaResponseItem per element.
 */
package za.co.immedia.alchemy.remote.model.news

import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Author
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Image

class NewsMediaResponse : ArrayList<NewsMediaResponse.NewsMediaResponseItem>() {
    /**
     * Author and Image are the article list item's own nested types, reused here.
     */
    data class NewsMediaResponseItem(
        var author: Author,
        var content_type: String,
        var created: Long,
        var image: Image,
        var index_position: Int,
        var key: Long,
        var keywords: List<String>,
        var state: String,
        var title: String,
        var version: Int
    )
}
