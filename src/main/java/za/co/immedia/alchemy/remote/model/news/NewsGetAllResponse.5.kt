package za.co.immedia.alchemy.remote.model.news

/**
 * The response is the list itself, with no wrapper object. Hashing or printing the whole response
 * calls hashCode or toString on every item, so one incomplete item makes the whole call throw.
 */
class NewsGetAllResponse : ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>() {
    class NewsGetAllResponseItem {
        /**
         * Booleans and numbers that are never assigned stay false, 0 or 0L, so a missing value
         * cannot be told apart from an explicit false or 0.
         */
        var access = false
        var active = false
        /**
         * Reading a lateinit property before it is assigned throws. Any property typed Any accepts
         * a value of any runtime type, and its hash and string form come from that value.
         */
        lateinit var ad_tag_custom: String
        lateinit var affected_lists: List<Any>
        lateinit var assigned: List<Any>
        lateinit var author: Author
        lateinit var author_keys: List<Long>
        lateinit var authors: List<Any>
        var breaking = false
        lateinit var canonical_url: Any
        var comments_enabled = false
        lateinit var companies: List<Any>
        var content_type: String? = null
        var count_audio = 0
        var count_blockquote = 0
        var count_embedded_articles = 0
        var count_image = 0
        var count_infographic = 0
        var count_social = 0
        /**
         * Unlike the other counts, this starts as null rather than 0. Code reading it must handle
         * null.
         */
        var count_video: Int? = null
        var count_words = 0
        var created = 0L
        lateinit var created_by: String
        lateinit var edit_url: String
        var editors_choice = false
        lateinit var embedded_articles_list: List<Any>
        lateinit var external_url: Any
        lateinit var future_publish_date: Any
        lateinit var groups: List<Any>
        var hide_in_app = false
        lateinit var image: Image
        lateinit var image_header: Any
        lateinit var image_thumbnail: ImageThumbnail
        var images: List<Image>? = null
        var index_position = 0
        lateinit var intro: Any
        lateinit var intro_text: String
        var key = 0L
        lateinit var keywords: List<String>
        lateinit var location_geo: Any
        lateinit var location_keywords: Any
        lateinit var location_lat: Any
        lateinit var location_name: Any
        lateinit var lock: Any
        var modified = 0L
        lateinit var modified_user: String
        var native = false
        lateinit var notes: Any
        lateinit var nova_fingerprint: String
        var on_hold = false
        lateinit var parent: Any
        lateinit var print_article_key: Any
        lateinit var print_integration: Any
        lateinit var print_name: Any
        var print_page_no = 0
        lateinit var print_position: Any
        var print_priority = 0
        lateinit var print_status: Any
        lateinit var print_template: Any
        lateinit var print_title: Any
        lateinit var priority: Any
        var private = false
        lateinit var pub_url: String
        lateinit var publication: Publication
        var published = 0L
        var push_notify = false
        var read_duration = 0
        lateinit var related_articles_keys: List<Long>
        var section: Section? = null
        var sections: List<Section>? = null
        var sensitive = false
        var show_author_card = false
        lateinit var slug: String
        lateinit var slug_custom: String
        lateinit var slug_old: List<String>
        lateinit var social_share_text: Any
        lateinit var source: String
        lateinit var source_id: String
        var sponsor: Sponsor? = null
        lateinit var sponsor_keys: List<Any>
        lateinit var state: String
        lateinit var status: String
        lateinit var style: Any
        var subsection: Subsection? = null
        lateinit var summary: Any
        var syndicate = false
        lateinit var syndicate_status: Any
        lateinit var synopsis: String
        lateinit var synopsis_custom: String
        lateinit var tags: List<Any>
        lateinit var title: String
        lateinit var title2: Any
        lateinit var title2_text: String
        lateinit var title3: String
        lateinit var title3_text: String
        lateinit var title_custom: String
        lateinit var title_listing: String
        lateinit var title_listing_text: String
        lateinit var title_section_text: String
        lateinit var title_text: String
        lateinit var updated: Any
        var version = 0
        var weight = 0

        /**
         * These three come first in both hashCode and toString. Setting adLoaded after the item
         * has been stored in a hash-based collection changes its hash.
         */
        var adLayout = 0
        var adLoaded = false
        var isAdvert = false

        /**
         * Every lateinit property is read here, so hashing an item whose lateinit properties are
         * not all assigned throws UninitializedPropertyAccessException. A null written into one of
         * them by reflection throws the same way. equals is not overridden, so two items are equal
         * only when they are the same instance. Every field is a var and feeds the hash, so
         * changing any of them while the item sits in a HashSet or is a HashMap key means later
         * lookups miss it.
         */
        override fun hashCode(): Int {
            // The hash starts from adLayout and folds each field in with 31 * result + h. For
            // example, adLayout = 2, adLoaded = true and isAdvert = false give 2, then 63, then
            // 1953 before access is added. Int overflow wraps silently, which is harmless for a
            // hash.
            var result = adLayout
            result = 31 * result + if (adLoaded) 1 else 0
            result = 31 * result + if (isAdvert) 1 else 0
            result = 31 * result + if (access) 1 else 0
            result = 31 * result + if (active) 1 else 0
            result = 31 * result + ad_tag_custom.hashCode()
            result = 31 * result + affected_lists.hashCode()
            result = 31 * result + assigned.hashCode()
            result = 31 * result + author.hashCode()
            result = 31 * result + author_keys.hashCode()
            result = 31 * result + authors.hashCode()
            result = 31 * result + if (breaking) 1 else 0
            result = 31 * result + canonical_url.hashCode()
            result = 31 * result + if (comments_enabled) 1 else 0
            result = 31 * result + companies.hashCode()
            // A null nullable field adds 0 to the hash instead of throwing. The same applies to
            // count_video, images, section, sections, sponsor and subsection.
            result = 31 * result + (content_type?.hashCode() ?: 0)
            result = 31 * result + count_audio
            result = 31 * result + count_blockquote
            result = 31 * result + count_embedded_articles
            result = 31 * result + count_image
            result = 31 * result + count_infographic
            result = 31 * result + count_social
            result = 31 * result + (count_video?.hashCode() ?: 0)
            result = 31 * result + count_words
            // Long.hashCode folds the high 32 bits into the low 32. For example, created = 1L
            // hashes to 1, and created = 1L shl 32 also hashes to 1.
            result = 31 * result + created.hashCode()
            result = 31 * result + created_by.hashCode()
            result = 31 * result + edit_url.hashCode()
            result = 31 * result + if (editors_choice) 1 else 0
            result = 31 * result + embedded_articles_list.hashCode()
            result = 31 * result + external_url.hashCode()
            result = 31 * result + future_publish_date.hashCode()
            result = 31 * result + groups.hashCode()
            result = 31 * result + if (hide_in_app) 1 else 0
            result = 31 * result + image.hashCode()
            result = 31 * result + image_header.hashCode()
            result = 31 * result + image_thumbnail.hashCode()
            result = 31 * result + (images?.hashCode() ?: 0)
            result = 31 * result + index_position
            result = 31 * result + intro.hashCode()
            result = 31 * result + intro_text.hashCode()
            result = 31 * result + key.hashCode()
            result = 31 * result + keywords.hashCode()
            result = 31 * result + location_geo.hashCode()
            result = 31 * result + location_keywords.hashCode()
            result = 31 * result + location_lat.hashCode()
            result = 31 * result + location_name.hashCode()
            result = 31 * result + lock.hashCode()
            result = 31 * result + modified.hashCode()
            result = 31 * result + modified_user.hashCode()
            result = 31 * result + if (native) 1 else 0
            result = 31 * result + notes.hashCode()
            result = 31 * result + nova_fingerprint.hashCode()
            result = 31 * result + if (on_hold) 1 else 0
            result = 31 * result + parent.hashCode()
            result = 31 * result + print_article_key.hashCode()
            result = 31 * result + print_integration.hashCode()
            result = 31 * result + print_name.hashCode()
            result = 31 * result + print_page_no
            result = 31 * result + print_position.hashCode()
            result = 31 * result + print_priority
            result = 31 * result + print_status.hashCode()
            result = 31 * result + print_template.hashCode()
            result = 31 * result + print_title.hashCode()
            result = 31 * result + priority.hashCode()
            result = 31 * result + if (private) 1 else 0
            result = 31 * result + pub_url.hashCode()
            result = 31 * result + publication.hashCode()
            result = 31 * result + published.hashCode()
            result = 31 * result + if (push_notify) 1 else 0
            result = 31 * result + read_duration
            result = 31 * result + related_articles_keys.hashCode()
            result = 31 * result + (section?.hashCode() ?: 0)
            result = 31 * result + (sections?.hashCode() ?: 0)
            result = 31 * result + if (sensitive) 1 else 0
            result = 31 * result + if (show_author_card) 1 else 0
            result = 31 * result + slug.hashCode()
            result = 31 * result + slug_custom.hashCode()
            result = 31 * result + slug_old.hashCode()
            result = 31 * result + social_share_text.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + source_id.hashCode()
            result = 31 * result + (sponsor?.hashCode() ?: 0)
            result = 31 * result + sponsor_keys.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + style.hashCode()
            result = 31 * result + (subsection?.hashCode() ?: 0)
            result = 31 * result + summary.hashCode()
            result = 31 * result + if (syndicate) 1 else 0
            result = 31 * result + syndicate_status.hashCode()
            result = 31 * result + synopsis.hashCode()
            result = 31 * result + synopsis_custom.hashCode()
            result = 31 * result + tags.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + title2.hashCode()
            result = 31 * result + title2_text.hashCode()
            result = 31 * result + title3.hashCode()
            result = 31 * result + title3_text.hashCode()
            result = 31 * result + title_custom.hashCode()
            result = 31 * result + title_listing.hashCode()
            result = 31 * result + title_listing_text.hashCode()
            result = 31 * result + title_section_text.hashCode()
            result = 31 * result + title_text.hashCode()
            result = 31 * result + updated.hashCode()
            result = 31 * result + version
            result = 31 * result + weight
            return result
        }

        /**
         * Like hashCode, this reads every lateinit property and throws if any is unassigned.
         * Logging a partly filled item fails instead of printing it.
         */
        override fun toString(): String {
            return "NewsGetAllResponseItem(adLayout=$adLayout, adLoaded=$adLoaded, isAdvert=$isAdvert, access=$access, active=$active, ad_tag_custom=$ad_tag_custom, affected_lists=$affected_lists, assigned=$assigned, author=$author, author_keys=$author_keys, authors=$authors, breaking=$breaking, canonical_url=$canonical_url, comments_enabled=$comments_enabled, companies=$companies, content_type=$content_type, count_audio=$count_audio, count_blockquote=$count_blockquote, count_embedded_articles=$count_embedded_articles, count_image=$count_image, count_infographic=$count_infographic, count_social=$count_social, count_video=$count_video, count_words=$count_words, created=$created, created_by=$created_by, edit_url=$edit_url, editors_choice=$editors_choice, embedded_articles_list=$embedded_articles_list, external_url=$external_url, future_publish_date=$future_publish_date, groups=$groups, hide_in_app=$hide_in_app, image=$image, image_header=$image_header, image_thumbnail=$image_thumbnail, images=$images, index_position=$index_position, intro=$intro, intro_text=$intro_text, key=$key, keywords=$keywords, location_geo=$location_geo, location_keywords=$location_keywords, location_lat=$location_lat, location_name=$location_name, lock=$lock, modified=$modified, modified_user=$modified_user, native=$native, notes=$notes, nova_fingerprint=$nova_fingerprint, on_hold=$on_hold, parent=$parent, print_article_key=$print_article_key, print_integration=$print_integration, print_name=$print_name, print_page_no=$print_page_no, print_position=$print_position, print_priority=$print_priority, print_status=$print_status, print_template=$print_template, print_title=$print_title, priority=$priority, private=$private, pub_url=$pub_url, publication=$publication, published=$published, push_notify=$push_notify, read_duration=$read_duration, related_articles_keys=$related_articles_keys, section=$section, sections=$sections, sensitive=$sensitive, show_author_card=$show_author_card, slug=$slug, slug_custom=$slug_custom, slug_old=$slug_old, social_share_text=$social_share_text, source=$source, source_id=$source_id, sponsor=$sponsor, sponsor_keys=$sponsor_keys, state=$state, status=$status, style=$style, subsection=$subsection, summary=$summary, syndicate=$syndicate, syndicate_status=$syndicate_status, synopsis=$synopsis, synopsis_custom=$synopsis_custom, tags=$tags, title=$title, title2=$title2, title2_text=$title2_text, title3=$title3, title3_text=$title3_text, title_custom=$title_custom, title_listing=$title_listing, title_listing_text=$title_listing_text, title_section_text=$title_section_text, title_text=$title_text, updated=$updated, version=$version, weight=$weight)"
        }

        /**
         * Every parameter has a default, so Author can also be built with no arguments.
         * publication_key and state default to a fresh Any(), which compares by identity. Two
         * default Authors are therefore never equal and usually hash differently, and that in turn
         * changes the item's hashCode.
         */
        data class Author(
            var active:Boolean = false,
            var bio:String = "",
            var category:String = "",
            var created:Long = 0,
            var email:String = "",
            var image: Image? = null,
            var index_position:Int = 0,
            var indexed:Boolean = false,
            var key:Long = 0,
            var name:String = "",
            var publication_key: Any = Any(),
            var slug:String = "",
            var social: Social = Social(),
            var state: Any = Any(),
            var tel:String = "",
            var title:String = "",
            var version:Int = 0
        )
    }
}
