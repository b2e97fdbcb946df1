/*
 * Holds one article as the news service returns it. It reuses the Section, Subsection, Image and
 * Author types of the list response, so list and detail code share them. The body is a list of
 * Widget objects, each a type string plus one Data object that has room for every kind of widget.
 * Data gives non-null defaults to image, links, url and articles, so code reading those needs no
 * null checks.
 */
package za.co.immedia.alchemy.remote.model.news

import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem

/** One article: its titles, address, category, author and the widgets its body is made of. */
class NewsDetailResponse {
    var title: String? = null
    /**
     * Non-null, unlike the titles, and starts as an empty string.
     */
    var pub_url: String = ""
    var title2: String? = null
    var title3: String? = null
    var section: NewsGetAllResponseItem.Section? = null
    var sections: List<NewsGetAllResponseItem.Section>? = null
    var subsection: NewsGetAllResponseItem.Subsection? = null
    var images: List<NewsGetAllResponseItem.Image>? = null
    var author: NewsGetAllResponseItem.Author? = null
    var authors: List<String>? = null
    var modified: Long? = null
    var widgets: List<Widget>? = null

    /** A block of the article; type says which of data's fields it uses. */
    data class Widget(var type: String = "", var data: Data = Data()) {

        /**
         * One shape for every widget type; fields a type does not use keep their defaults.
         */
        class Data {
            var text: String? = null
            var image: NewsGetAllResponseItem.Image = NewsGetAllResponseItem.Image()
            var images: List<NewsGetAllResponseItem.Image>? = null
            var links: List<Link> = ArrayList()
            var meta: Meta? = null
            var url: String = ""
            var articles: List<Article> = ArrayList()

            class Link {
                var text: String = ""
                var url: String = ""
            }

            class Meta {
                var html: String? = null
                var thumbnail: String? = null
            }

            /**
             * A linked article; key is a Long like NewsDetailRequest.key, so it can be passed
             * straight to a detail request.
             */
            class Article {
                var key: Long = 0
                var title: String = ""
                var section: NewsGetAllResponseItem.Section? = null
                var subsection: NewsGetAllResponseItem.Subsection? = null
                var image: NewsGetAllResponseItem.Image = NewsGetAllResponseItem.Image()
            }
        }
    }
}
