package za.co.immedia.alchemy.ondemand.pojo

import java.io.Serializable

/** One page of a feed's menu: its segments (categories) and how many there are in all. */
class MixFeedMenuModel(val segments: List<Segment> = emptyList(), val totalCount: Int = 0) {

    class Segment(
        val id: String = "",
        val title: String? = null,
        val description: String? = null,
        val summary: String? = null,
        val image: String? = null,
        val childSegments: List<ChildSegment> = ArrayList()
    ) : Serializable {

        /** A programme in a segment; its episodes are the items of childSegmentCategoryId. */
        class ChildSegment(
            val id: String = "",
            val title: String? = null,
            val description: String? = null,
            val image: String? = null,
            val thumbImage: String? = null,
            val childSegmentCategoryId: String = "",
            val segmentType: Int = 0
        ) : Serializable
    }
}
