package za.co.immedia.alchemy.remote.model.news

/** The ids of the newsletters the user wants, all others being dropped. */
data class CosmosUpdateNewsLetterRequest(val newsletters: ArrayList<Int>)
