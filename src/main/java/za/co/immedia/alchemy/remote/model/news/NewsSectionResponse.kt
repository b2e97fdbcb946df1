package za.co.immedia.alchemy.remote.model.news

/** A publication's sections, as lists of sections (the first holds the top-level ones). */
class NewsSectionResponse : ArrayList<NewsSectionResponse.NewsSectionResponseSubList>() {

    class NewsSectionResponseSubList : ArrayList<NewsSectionResponseSubList.NewsSectionResponseSubListItem>() {

        /** A section; [select] is the user's choice on this device, never sent by the service. */
        class NewsSectionResponseSubListItem(
            val id: String = "",
            val name: String? = null,
            val hideInApp: Boolean = false,
            var select: Boolean = false
        )
    }
}
