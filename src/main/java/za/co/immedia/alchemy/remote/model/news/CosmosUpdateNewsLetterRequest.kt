package za.co.immedia.alchemy.remote.model.news

/** The ids of the newsletters the reader keeps. */
data class CosmosUpdateNewsLetterRequest(val newsletters: ArrayList<Int>)
