package za.co.immedia.alchemy.remote.model.news

/** The publication's section groups; each group is a list of sections with their subsections. */
class NewsSectionResponse : ArrayList<NewsSectionResponse.NewsSectionResponseSubList>() {

    class NewsSectionResponseSubList : ArrayList<NewsSectionResponseSubList.NewsSectionResponseSubListItem>() {

        /** type, isExpanded and select are the lists' own state (type 0 a section row, 1 a subsection row). */
        class NewsSectionResponseSubListItem {
            var id: String = ""
            var name: String? = null
            var link: String? = null
            var hideInApp: Boolean = false
            var sections: List<Section>? = null
            var type: Int = 0
            var isExpanded: Boolean = false
            var select: Boolean = false

            class Section {
                var id: String = ""
                var name: String? = null
                var link: String? = null
                var hideInApp: Boolean = false
            }
        }
    }
}
