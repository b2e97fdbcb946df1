/*
 * Describes a news listing and keeps its articles in a local Room table. The top-level type is a
 * list of article items, and each item is a Room entity. On write, a Gson-based converter turns
 * the item's nested objects, lists and loosely typed fields into JSON text, and on read it parses
 * them back. The converter is marked @ProvidedTypeConverter, so Room does not create it: an
 * instance has to be handed to the database builder before any item is read or written. A separate
 * small type carries a list of keys.
 */
package za.co.immedia.alchemy.remote.model.news

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Author
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Image
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.ImageThumbnail
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Publication
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Section
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Sponsor
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Subsection

/**
 * Adds no fields or methods of its own, so its size, iteration and equality are those of the
 * underlying ArrayList. The nested classes are grouped under it but are static in Kotlin, so none
 * of them needs an instance of it.
 */
class NewsGetAllResponse : ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>() {

    /**
     * Rows are identified by key. Every field that is not a primitive or a String goes through
     * NewsGetAllResponseTypeConverter and is stored as JSON text.
     * Every parameter has a default, so the class also gets a no-argument constructor. equals,
     * hashCode and copy cover every property, and all of them are var. Changing one after the item
     * is put into a HashSet or used as a map key breaks its lookup. The Any() defaults (priority,
     * style, summary, title2, updated and others) are a new object for each instance and compare
     * only by identity. So two items built with only defaults are never equal. Missing Int counts
     * read as 0 and cannot be told apart from a real zero. count_video is the exception, because
     * it stays null.
     */
    @Entity(tableName = "NewsGetAllResponseItem")
    data class NewsGetAllResponseItem(
        var adLayout: Int = -1,
        var adLoaded: Boolean = false,
        var isAdvert: Boolean = false,
        var access: Boolean = false,
        var active: Boolean = false,
        var ad_tag_custom: String? = null,
        var affected_lists: List<Any?>? = null,
        var assigned: List<Any?>? = null,
        var author: Author? = null,
        var author_keys: List<Long?>? = null,
        var authors: List<Any?>? = null,
        var breaking: Boolean = false,
        var canonical_url: Any? = null,
        var comments_enabled: Boolean = false,
        var companies: List<Any?>? = null,
        var content_type: String? = null,
        var count_audio: Int = 0,
        var count_blockquote: Int = 0,
        var count_embedded_articles: Int = 0,
        var count_image: Int = 0,
        var count_infographic: Int = 0,
        var count_social: Int = 0,
        var count_video: Int? =null,
        var count_words: Int = 0,
        var created: Long = 0,
        var created_by: String? = null,
        var edit_url: String? = null,
        var editors_choice: Boolean = false,
        var embedded_articles_list: List<Any?>? = null,
        var external_url: Any? = null,
        var future_publish_date: Any? = null,
        var groups: List<Any?>? = null,
        var hide_in_app: Boolean = false,
        var image: Image? = null,
        var image_header: Any? = null,
        var image_thumbnail: ImageThumbnail? = null,
        var images: List<Image>? = null,
        var index_position: Int = 0,
        var intro: Any? = null,
        var intro_text: String? = null,
        @PrimaryKey
        var key: Long = 0,
        var keywords: List<String?>? = null,
        var location_geo: Any? = null,
        var location_keywords: Any? = null,
        var location_lat: Any? = null,
        var location_name: Any? = null,
        var lock: Any? = null,
        var modified: Long = 0,
        var modified_user: String? = null,
        // Backticked so the field keeps the reserved word as its name
        var `native`: Boolean = false,
        var notes: Any? = null,
        var nova_fingerprint: String? = null,
        var on_hold: Boolean = false,
        var parent: Any? = null,
        var print_article_key: Any? = null,
        var print_integration: Any? = null,
        var print_name: Any? = null,
        var print_page_no: Int = 0,
        var print_position: Any? = null,
        var print_priority: Int = 0,
        var print_status: Any? = null,
        var print_template: Any? = null,
        var print_title: Any? = null,
        var priority: Any = Any(),
        var publications: List<Publication>? = null,
        // Backticked so the field keeps the reserved word as its name
        var `private`: Boolean = false,
        var pub_url: String = "",
        var publication: Publication = Publication(),
        var revoked: Boolean = false,
        var revoked_note: String? = null,
        var revoked_user: String? = null,
        var revoked_user_name: String? = null,
        var published: Long = 0,
        var push_notify: Boolean = false,
        var read_duration: Int = 0,
        var related_articles_keys: List<Long> = emptyList(),
        var section: Section? = null,
        var seo_meta_author: List<Any>? = null,
        var seo_meta_description: String? = null,
        var seo_meta_keywords: String? = null,
        var slideshow: List<Any>? = null,
        var social_caption_facebook: String? = null,
        var social_caption_google: String? = null,
        var social_caption_twitter: String? = null,
        var social_use_template: Boolean = false,
        var sections: List<Section>? = null,
        var sensitive: Boolean = false,
        var show_author_card: Boolean = false,
        var slug: String = "",
        var slug_custom: String = "",
        var slug_old: List<String> = emptyList(),
        var social_share_text: Any = Any(),
        var source: String = "",
        var source_id: String = "",
        var sponsor: Sponsor? = null,
        var sponsors: List<Sponsor>? = null,
        var storage_id: String? = null,
        var sponsor_keys: List<Any> = emptyList(),
        var state: String = "",
        var status: String = "",
        var style: Any = Any(),
        var subsection: Subsection? = null,
        var subsections: List<Any>? = null,
        var syndication_flags: String? = null,
        var summary: Any = Any(),
        var syndicate: Boolean = false,
        var syndicate_status: Any = Any(),
        var synopsis: String = "",
        var synopsis_custom: String = "",
        var tags: List<Any> = emptyList(),
        var tags2: List<Any>? = null,
        var templates: List<Any>? = null,
        var title: String = "",
        var trackers: List<Any>? = null,
        var type: Any = Any(),
        var article_text: String? = null,
        var title2: Any = Any(),
        var title2_text: String = "",
        var title3: String = "",
        var title3_text: String = "",
        var title_custom: String = "",
        var title_listing: String = "",
        var title_listing_text: String = "",
        var title_section_text: String = "",
        var title_text: String = "",
        var updated: Any = Any(),
        var version: Int = 0,
        var weight: Int = 0
    ) {

        // Stored in the item's author column as one JSON object through toAuthor and fromAuthor,
        // with its nested Image and Social included. The Any() defaults of publication_key and
        // state make two freshly built authors unequal. After a JSON round trip those fields hold
        // empty maps, and the two then compare equal.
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

        // Used for the single image column, for each entry of images, and inside Author. Its key
        // is a String, unlike the Long keys of Author and the item. Gson fills fields by
        // reflection through the no-argument constructor: a JSON null is kept even in a non-null
        // property such as filename, while a name absent from the JSON keeps its default.
        data class Image(
            var author: String? = null,
            var average: String = "",
            var blob_key: String = "",
            var blob_path: String = "",
            var blur: String = "",
            var content_type: String = "",
            var created: Long = 0L,
            var description: String? = null,
            var filename: String = "",
            var filepath: String? = null,
            var fingerprint: Any = Any(),
            var focal_x: Int = 0,
            var focal_y: Int = 0,
            var height: Int = 0,
            var index_position: Int = 0,
            var key: String = "",
            var keywords: List<String> = emptyList(),
            var palette: List<String> = emptyList(),
            var state: String = "",
            var title: String? = null,
            var version: Int = 0,
            var width: Int = 0
        )

        // Written to the image_thumbnail column as one JSON object. It mirrors Image, but it has
        // no key, keeps every text field non-null by default, and types index_position and state
        // as Any. After a round trip, a numeric index_position such as 2 therefore comes back as
        // the Double 2.0.
        data class ImageThumbnail(
            var author: String = "",
            var average: String = "",
            var blob_key: String = "",
            var blob_path: String = "",
            var blur: String = "",
            var content_type: String = "",
            var created: Long = 0,
            var description: String = "",
            var filename: String = "",
            var filepath: String = "",
            var fingerprint: Any = Any(),
            var focal_x: Int = 0,
            var focal_y: Int = 0,
            var height: Int = 0,
            var index_position: Any = Any(),
            var keywords: List<Any> = listOf(),
            var palette: List<String> = listOf(),
            var state: Any = Any(),
            var title: String = "",
            var version: Int = 0,
            var width: Int = 0
        )

        // Appears both as the item's publication, whose default is an empty Publication rather
        // than null, and as the entries of publications. It has no Any fields, so two Publications
        // built from the same values are equal, for example Publication() == Publication().
        data class Publication(
            var id: String = "",
            var link: String = "",
            var name: String = "",
            var primary: Boolean = false
        )

        // Used for the section column and for the sections list. Its publication property is a
        // plain String, not a Publication object, and only name may be null by type.
        data class Section(
            var id: String = "",
            var link: String = "",
            var name: String? = null,
            var primary: Boolean = false,
            var publication: String = "",
            var section: String = "",
            var subsection: String = ""
        )

        // Shared by the sponsor column and the sponsors list. Most of its properties are typed
        // Any, so values read back from JSON arrive as Gson's generic forms (maps, lists, Doubles,
        // Strings), and callers have to check the runtime type before using them.
        data class Sponsor(
            var active: Boolean = false,
            var bio: Any = Any(),
            var bio_text: Any = Any(),
            var contact_email: Any = Any(),
            var contact_person: Any = Any(),
            var contact_tel: Any = Any(),
            var corporate_profile: Boolean = false,
            var created: Long = 0,
            var directors: Any = Any(),
            var image: Any = Any(),
            var index_position: Int = 0,
            var key: Long = 0,
            var meta: Any = Any(),
            var name: String = "",
            var slogan: Any = Any(),
            var slug: String = "",
            var social: Social = Social(),
            var state: Any = Any(),
            var title: Any = Any(),
            var top_clients: Any = Any(),
            var type: Any = Any(),
            var version: Int = 0,
            var website: Any = Any()
        )

        // Nested in Author and Sponsor and serialized with them; no converter writes it on its
        // own. All five fields default to empty strings, so Social() == Social() holds, while
        // Author() == Author() does not.
        data class Social(
            var facebook: String = "",
            var instagram: String = "",
            var linkedin: String = "",
            var twitter: String = "",
            var youtube: String = ""
        )

        // Backs only the single subsection column. The item's subsections list is typed List<Any>,
        // so its entries go through toListAny and read back as maps rather than as Subsection
        // objects.
        data class Subsection(
                var id: String = "", var link: String = "", var name: String? = null)
    }
    /**
     * Each method builds a new Gson with default settings and nothing is cached between calls.
     * JSON names are the Kotlin property names, so index_position is written as index_position.
     */
    @ProvidedTypeConverter
    class NewsGetAllResponseTypeConverter {
        // Each pair writes a value as JSON and parses it back with the same TypeToken. A column's
        // type and its converter pair must therefore change together.
        // A missing value is written as JSON null and read back as null, so no column is SQL NULL.
        @TypeConverter
        fun toListString(string: String): List<String>? =
            Gson().fromJson(string, object: TypeToken<List<String>>(){}.type)

        /**
         * Serves keywords and slug_old. listOf("a", "b") becomes ["a","b"], and a null list
         * becomes the text null, which toListString turns back into null.
         */
        @TypeConverter
        fun fromListString(list: List<String>?): String =
            Gson().toJson(list)

        /**
         * Parses with the same default Gson rules that fromAuthor writes with. A stored null
         * yields a null author, and JSON names that match no property are ignored.
         */
        @TypeConverter
        fun toAuthor(string: String): Author? =
            Gson().fromJson(string, object: TypeToken<Author>(){}.type)

        /**
         * Writes the whole Author, nested image and social included. A null image property is left
         * out of the JSON, because default Gson skips null fields.
         */
        @TypeConverter
        fun fromAuthor(author: Author?): String =
            Gson().toJson(author)

        /**
         * Reads the image column. Empty keywords or palette lists round-trip as [] and stay
         * non-null.
         */
        @TypeConverter
        fun toImage(string: String): Image? =
            Gson().fromJson(string, object: TypeToken<Image>(){}.type)

        /**
         * Output is read back only by toImage, so both must keep the same Image type.
         */
        @TypeConverter
        fun fromImage(image: Image?): String =
            Gson().toJson(image)

        /**
         * Parses one JSON object into ImageThumbnail, not Image, even though their fields mostly
         * overlap.
         */
        @TypeConverter
        fun toImageThumbnail(string: String): ImageThumbnail? =
            Gson().fromJson(string, object: TypeToken<ImageThumbnail>(){}.type)

        /**
         * A default thumbnail is written with fingerprint, index_position and state as {}, because
         * each holds a plain Any().
         */
        @TypeConverter
        fun fromImageThumbnail(imageThumbnail: ImageThumbnail?): String =
            Gson().toJson(imageThumbnail)

        /**
         * The TypeToken keeps the element type, so the images list is rebuilt as Image objects
         * rather than maps, and [] gives an empty list.
         */
        @TypeConverter
        fun toListImage(string: String): List<Image>? =
            Gson().fromJson(string, object: TypeToken<List<Image>>(){}.type)

        /**
         * Writes the images list as a JSON array of Image objects, or null when the list is null.
         */
        @TypeConverter
        fun fromListImage(image: List<Image>?): String =
            Gson().toJson(image)

        /**
         * Reads the publication column. The property itself is non-null, so a stored null would
         * still be assigned through Room's generated code.
         */
        @TypeConverter
        fun toPublication(string: String): Publication? =
            Gson().fromJson(string, object: TypeToken<Publication>(){}.type)

        /**
         * Writes the publication column. The default empty Publication is written as
         * {"id":"","link":"","name":"","primary":false}.
         */
        @TypeConverter
        fun fromPublication(publication: Publication?): String =
            Gson().toJson(publication)

        /**
         * Reads the single section column, separately from toListSection, which handles the
         * sections list.
         */
        @TypeConverter
        fun toSection(string: String): Section? =
            Gson().fromJson(string, object: TypeToken<Section>(){}.type)

        /**
         * A null name is left out of the JSON and reads back as null.
         */
        @TypeConverter
        fun fromSection(section: Section?): String =
            Gson().toJson(section)

        /**
         * Reads the subsection column, which holds at most the three properties id, link and name.
         */
        @TypeConverter
        fun toSubsection(string: String): Subsection? =
            Gson().fromJson(string, object: TypeToken<Subsection>(){}.type)

        /**
         * Writes the subsection column only, not the subsections list.
         */
        @TypeConverter
        fun fromSubsection(subsection: Subsection?): String =
            Gson().toJson(subsection)

        /**
         * Parses a Sponsor whose Any-typed properties come back in Gson's generic forms rather
         * than in their original classes.
         */
        @TypeConverter
        fun toSponsor(string: String): Sponsor? =
            Gson().fromJson(string, object: TypeToken<Sponsor>(){}.type)

        /**
         * Each default Any() property of a Sponsor is written as {}.
         */
        @TypeConverter
        fun fromSponsor(sponsor: Sponsor?): String =
            Gson().toJson(sponsor)

        /**
         * Parses into Gson's generic forms: 3 becomes the Double 3.0, {} an empty map, [1] a list
         * holding 1.0, and "x" the String x.
         */
        @TypeConverter
        fun toAny(string: String): Any? =
            Gson().fromJson(string, object: TypeToken<Any>(){}.type)

        /**
         * Serializes by the value's runtime class. A default Any() has no fields and is written as
         * {}, so a never-set priority or style column holds {} and reads back as an empty map.
         */
        @TypeConverter
        fun fromAny(any: Any?): String =
            Gson().toJson(any)

        /**
         * Each element is parsed as in toAny, so a tags value ["a", 2] comes back as the String a
         * and the Double 2.0.
         */
        @TypeConverter
        fun toListAny(string: String): List<Any>? =
            Gson().fromJson(string, object: TypeToken<List<Any>>(){}.type)

        /**
         * Writes tags, sponsor_keys and the other List<Any> columns as JSON arrays. An empty list
         * becomes [].
         */
        @TypeConverter
        fun fromListAny(list: List<Any>?): String =
            Gson().toJson(list)

        /**
         * The TypeToken keeps Long as the element type, so [101, 102] comes back as Longs rather
         * than the Doubles that toListAny would give.
         */
        @TypeConverter
        fun toListLong(string: String): List<Long>? =
            Gson().fromJson(string, object: TypeToken<List<Long>>(){}.type)

        /**
         * Writes related_articles_keys. Its default emptyList() is stored as [].
         */
        @TypeConverter
        fun fromListLong(list: List<Long>?): String =
            Gson().toJson(list)

        /**
         * Rebuilds the sections list as Section objects, kept apart from the single section
         * column.
         */
        @TypeConverter
        fun toListSection(string: String): List<Section>? =
            Gson().fromJson(string, object: TypeToken<List<Section>>(){}.type)

        /**
         * Writes the sections list as a JSON array of Section objects.
         */
        @TypeConverter
        fun fromListSection(list: List<Section>?): String =
            Gson().toJson(list)

        /**
         * Rebuilds the publications list as Publication objects. This is a separate column from
         * the single publication.
         */
        @TypeConverter
        fun toListPublication(string: String): List<Publication>? =
            Gson().fromJson(string, object: TypeToken<List<Publication>>(){}.type)

        /**
         * Writes the publications list, or the text null when the list is null.
         */
        @TypeConverter
        fun fromListPublication(list: List<Publication>?): String =
            Gson().toJson(list)

        /**
         * Rebuilds the sponsors list; within each element, the Any properties follow the same
         * rules as in toSponsor.
         */
        @TypeConverter
        fun toListSponsor(string: String): List<Sponsor>? =
            Gson().fromJson(string, object: TypeToken<List<Sponsor>>(){}.type)

        /**
         * Writes the sponsors list as a JSON array of Sponsor objects.
         */
        @TypeConverter
        fun fromListSponsor(list: List<Sponsor>?): String =
            Gson().toJson(list)
    }
    /**
     * Holds keys as Strings, while NewsGetAllResponseItem.key is a Long, so an item key of 123
     * appears here as "123". It has no type converter and is not a Room entity.
     */
    data class NewsGetAllJsonBody(
        val key: List<String>
    )
}
