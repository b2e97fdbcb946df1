package za.co.immedia.alchemy.remote.model.video

/** A page of the publication's videos. */
class VideoListResponse {
    var videos: ArrayList<Video>? = null

    /** type says how it plays: "youtube" (url) or "oovvuu" (the widget of article article_key). */
    class Video {
        var type: String = ""
        var url: String = ""
        var title: String? = null
        var published: Long? = null
        var article_key: String? = null
        var widget_data: WidgetData = WidgetData()

        class WidgetData {
            var id: String = ""
            var data: Data = Data()

            class Data {
                var linkToDownloadThumbnail: String? = null
                var meta: Meta = Meta()

                class Meta {
                    var thumbnail: String? = null
                }
            }
        }
    }
}
