package za.co.immedia.alchemy.remote.model.news

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Extending ArrayList lets Gson read a top-level JSON array straight into this type, one item per
 * array element.
 */
class NewsGetAllResponse : ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>() {

    /**
     * Rows are identified by key. Every field that is not a primitive or a String goes through
     * NewsGetAllResponseTypeConverter and is stored as JSON text. Not every parameter has a
     * default, so Gson builds items without calling this constructor. The defaults of -1 and false
     * then apply only to items made in Kotlin, and a missing JSON field leaves 0, false or null,
     * even in non-null types.
     */
    @Entity(tableName = "NewsGetAllResponseItem")
    data class NewsGetAllResponseItem(
        var adLayout: Int = -1,
        var adLoaded: Boolean = false,
        var isAdvert: Boolean = false,
        var access: Boolean,
        var active: Boolean,
        var ad_tag_custom: String,
        var affected_lists: List<Any>,
        var assigned: List<Any>,
        var author: Author,
        var author_keys: List<Long>,
        var authors: List<Any>,
        var breaking: Boolean,
        var canonical_url: Any,
        var comments_enabled: Boolean,
        var companies: List<Any>,
        var content_type: String?,
        var count_audio: Int,
        var count_blockquote: Int,
        var count_embedded_articles: Int,
        var count_image: Int,
        var count_infographic: Int,
        var count_social: Int,
        var count_video: Int?,
        var count_words: Int,
        var created: Long,
        var created_by: String,
        var edit_url: String,
        var editors_choice: Boolean,
        var embedded_articles_list: List<Any>,
        var external_url: Any,
        var future_publish_date: Any,
        var groups: List<Any>,
        var hide_in_app: Boolean,
        var image: Image,
        var image_header: Any,
        var image_thumbnail: ImageThumbnail,
        var images: List<Image>?,
        var index_position: Int,
        var intro: Any,
        var intro_text: String,
        @PrimaryKey
        var key: Long,
        var keywords: List<String>,
        var location_geo: Any,
        var location_keywords: Any,
        var location_lat: Any,
        var location_name: Any,
        var lock: Any,
        var modified: Long,
        var modified_user: String,
        var native: Boolean,
        var notes: Any,
        var nova_fingerprint: String,
        var on_hold: Boolean,
        var parent: Any,
        var print_article_key: Any,
        var print_integration: Any,
        var print_name: Any,
        var print_page_no: Int,
        var print_position: Any,
        var print_priority: Int,
        var print_status: Any,
        var print_template: Any,
        var print_title: Any,
        var priority: Any,
        var private: Boolean,
        var pub_url: String,
        var publication: Publication,
        var published: Long,
        var push_notify: Boolean,
        var read_duration: Int,
        var related_articles_keys: List<Long>,
        var section: Section?,
        var sections: List<Section>?,
        var sensitive: Boolean,
        var show_author_card: Boolean,
        var slug: String,
        var slug_custom: String,
        var slug_old: List<String>,
        var social_share_text: Any,
        var source: String,
        var source_id: String,
        var sponsor: Sponsor?,
        var sponsor_keys: List<Any>,
        var state: String,
        var status: String,
        var style: Any,
        var subsection: Subsection?,
        var summary: Any,
        var syndicate: Boolean,
        var syndicate_status: Any,
        var synopsis: String,
        var synopsis_custom: String,
        var tags: List<Any>,
        var title: String,
        var title2: Any,
        var title2_text: String,
        var title3: String,
        var title3_text: String,
        var title_custom: String,
        var title_listing: String,
        var title_listing_text: String,
        var title_section_text: String,
        var title_text: String,
        var updated: Any,
        var version: Int,
        var weight: Int
    )
    data class Publication(
        val key: Long,
        val resource_name: String
    )
    data class Author(
        val firstname: String,
        val key: Long,
        val lastname: String,
        val resource_name: String
    )
    data class ImageThumbnail(
        val alttext: String,
        val caption: String,
        val height: Int,
        val key: Long,
        val photographer: String,
        val resource_name: String,
        val width: Int
    )
    data class Image(
        val alttext: String,
        val caption: String,
        val height: Int,
        val key: Long,
        val photographer: String,
        val width: Int,
        val source: String
    )
    data class Section(
        val key: Long,
        val resource_name: String,
        val section_name: String,
        val section_type: String
    )
    data class Subsection(
        val key: Long,
        val resource_name: String,
        val section_name: String,
        val section_type: String
    )
    data class Sponsor(
        val key: Long,
        val resource_name: String,
        val section_name: String,
        val section_type: String
    )
    /**
     * Room does not create this class itself. An instance has to be passed to the database builder
     * with addTypeConverter, or Room throws at runtime.
     */
    @ProvidedTypeConverter
    class NewsGetAllResponseTypeConverter {
        // Each pair writes a value as JSON and parses it back with the same TypeToken. A column's
        // type and its converter pair must therefore change together.
        @TypeConverter
        fun toListString(string: String): List<String> =
            Gson().fromJson(string, object: TypeToken<List<String>>(){}.type)

        @TypeConverter
        fun fromListString(list: List<String>): String =
            Gson().toJson(list)

        @TypeConverter
        fun toAuthor(string: String): Author =
            Gson().fromJson(string, object: TypeToken<Author>(){}.type)

        @TypeConverter
        fun fromAuthor(author: Author): String =
            Gson().toJson(author)

        @TypeConverter
        fun toImage(string: String): Image =
            Gson().fromJson(string, object: TypeToken<Image>(){}.type)

        @TypeConverter
        fun fromImage(image: Image): String =
            Gson().toJson(image)

        @TypeConverter
        fun toImageThumbnail(string: String): ImageThumbnail =
            Gson().fromJson(string, object: TypeToken<ImageThumbnail>(){}.type)

        @TypeConverter
        fun fromImageThumbnail(imageThumbnail: ImageThumbnail): String =
            Gson().toJson(imageThumbnail)

        @TypeConverter
        fun toListImage(string: String): List<Image> =
            Gson().fromJson(string, object: TypeToken<List<Image>>(){}.type)

        @TypeConverter
        fun fromListImage(image: List<Image>): String =
            Gson().toJson(image)

        @TypeConverter
        fun toPublication(string: String): Publication =
            Gson().fromJson(string, object: TypeToken<Publication>(){}.type)

        @TypeConverter
        fun fromPublication(publication: Publication): String =
            Gson().toJson(publication)

        @TypeConverter
        fun toSection(string: String): Section =
            Gson().fromJson(string, object: TypeToken<Section>(){}.type)

        @TypeConverter
        fun fromSection(section: Section): String =
            Gson().toJson(section)

        @TypeConverter
        fun toSubsection(string: String): Subsection =
            Gson().fromJson(string, object: TypeToken<Subsection>(){}.type)

        @TypeConverter
        fun fromSubsection(section: Subsection): String =
            Gson().toJson(section)

        @TypeConverter
        fun toSponsor(string: String): Sponsor =
            Gson().fromJson(string, object: TypeToken<Sponsor>(){}.type)

        @TypeConverter
        fun fromSponsor(sponsor: Sponsor): String =
            Gson().toJson(sponsor)

        // With Any as the target, Gson turns JSON numbers into Double and objects into maps. A
        // stored 5 reads back as 5.0, and a nested object loses its class.
        @TypeConverter
        fun toAny(string: String): Any =
            Gson().fromJson(string, object: TypeToken<Any>(){}.type)

        @TypeConverter
        fun fromAny(any: Any): String =
            Gson().toJson(any)

        // The same mapping applies to each element, so [1, 2] comes back as [1.0, 2.0].
        @TypeConverter
        fun toListAny(string: String): List<Any> =
            Gson().fromJson(string, object: TypeToken<List<Any>>(){}.type)

        @TypeConverter
        fun fromListAny(list: List<Any>): String =
            Gson().toJson(list)

        // The Long TypeToken keeps keys as whole numbers. Read through toListAny, they would come
        // back as Double.
        @TypeConverter
        fun toListLong(string: String): List<Long> =
            Gson().fromJson(string, object: TypeToken<List<Long>>(){}.type)

        @TypeConverter
        fun fromListLong(list: List<Long>): String =
            Gson().toJson(list)
    }
    /**
     * Keys go out as strings here, while items hold them as Long.
     */
    data class NewsGetAllJsonBody(
        val key: List<String>
    )
}
