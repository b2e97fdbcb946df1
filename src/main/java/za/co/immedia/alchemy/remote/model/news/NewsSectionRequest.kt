package za.co.immedia.alchemy.remote.model.news

/** Asks for the sections of the publication named [allSectionsRequest]. */
data class NewsSectionRequest(val allSectionsRequest: String)
