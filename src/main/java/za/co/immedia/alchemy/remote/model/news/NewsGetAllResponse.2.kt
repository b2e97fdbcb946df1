package za.co.immedia.alchemy.remote.model.news

/**
 * The items arrive as a bare list rather than wrapped in an object, so this type is the list
 * itself. Subclassing ArrayList with a concrete element type records that type in the superclass
 * signature, so reflection can still recover NewsGetAllResponseItem despite erasure.
 */
class NewsGetAllResponse: ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>(){

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor and any
     * field left out keeps its default. Non-null fields start as "", 0, false, an empty list or a
     * new object; nullable ones start as null. Each default Any() is a new instance that equals
     * only itself, and the generated equals and hashCode cover every property, so two items built
     * from defaults alone never compare equal.
     */
    data class NewsGetAllResponseItem(
        var adLayout: Int = 0,

        var adLoaded: Boolean = false,

        var isAdvert: Boolean = false,

        var access: Boolean = false,

        var active: Boolean = false,

        var ad_tag_custom: String = "",

        var affected_lists: List<Any> = emptyList(),

        var assigned: List<Any> = emptyList(),

        var author: Author = Author(),

        var author_keys: List<Long> = emptyList(),

        var authors: List<Any> = emptyList(),

        var breaking: Boolean = false,

        var canonical_url: Any = Any(),

        var comments_enabled: Boolean = false,

        var companies: List<Any> = emptyList(),

        var content_type: String? = null,

        var count_audio: Int = 0,

        var count_blockquote: Int = 0,

        var count_embedded_articles: Int = 0,

        var count_image: Int = 0,

        var count_infographic: Int = 0,

        var count_social: Int = 0,

        var count_video: Int? = null,

        var count_words: Int = 0,

        var created: Long = 0,

        var created_by: String = "",

        var edit_url: String = "",

        var editors_choice: Boolean = false,

        var embedded_articles_list: List<Any> = emptyList(),

        var external_url: Any = Any(),

        var future_publish_date: Any = Any(),

        var groups: List<Any> = emptyList(),

        var hide_in_app: Boolean = false,

        var image: Image = Image(),

        var image_header: Any = Any(),

        var image_thumbnail: ImageThumbnail = ImageThumbnail(),

        var images: List<Image>? = null,

        var index_position: Int= 0,

        var intro: Any = Any(),

        var intro_text: String = "",

        var key: Long = 0,

        var keywords: List<String> = emptyList(),

        var location_geo: Any = Any(),

        var location_keywords: Any = Any(),

        var location_lat: Any = Any(),

        var location_name: Any = Any(),

        var lock: Any = Any(),

        var modified: Long = 0,

        var modified_user: String = "",

        var native: Boolean = false,

        var notes: Any = Any(),

        var nova_fingerprint: String = "",

        var on_hold: Boolean = false,

        var parent: Any = Any(),

        var print_article_key: Any = Any(),

        var print_integration: Any = Any(),

        var print_name: Any = Any(),

        var print_page_no: Int = 0,

        var print_position: Any = Any(),

        var print_priority: Int = 0,

        var print_status: Any = Any(),

        var print_template: Any = Any(),

        var print_title: Any = Any(),

        var priority: Any = Any(),

        var publications: List<Publication>? = null,

        var publication: Publication = Publication(),

        var revoked: Boolean = false,

        var revoked_note: String? = null,

        var revoked_user: String? = null,

        var revoked_user_name: String? = null,

        var sections: List<Any>? = null,

        var section: Section? = null,

        var seo_meta_author: List<Any>? = null,

        var seo_meta_description: String? = null,

        var seo_meta_keywords: String? = null,

        var slideshow: List<Any>? = null,

        var social_caption_facebook: String? = null,

        var social_caption_google: String? = null,

        var social_caption_twitter: String? = null,

        var social_use_template: Boolean = false,

        var sponsor: Sponsor? = null,

        var sponsors: List<Sponsor>? = null,

        var storage_id: String? = null,

        var subsection: Subsection? = null,

        var subsections: List<Any>? = null,

        var syndication_flags: String? = null,

        var tags: List<Any>? = null,

        var tags2: List<Any>? = null,

        var templates: List<Any>? = null,

        var article_text: String? = null,

        var title: String = "",

        var trackers: List<Any>? = null,

        var type: Any = Any(),
    )


}
