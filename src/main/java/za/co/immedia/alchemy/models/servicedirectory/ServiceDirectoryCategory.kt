package za.co.immedia.alchemy.models.servicedirectory

/** A group of businesses in the service directory. */
data class ServiceDirectoryCategory(val id: String = "", val name: String = "", val imageUrl: String? = null)
