package za.co.immedia.alchemy.remote.model.news

/** The sections of the publication named here. */
data class NewsSectionRequest(val allSectionsRequest: String)
