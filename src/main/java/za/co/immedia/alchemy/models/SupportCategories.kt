package za.co.immedia.alchemy.models

/** A support category; the server's carry their id, the help desk's only a name. */
data class SupportCategories(
    var id: String? = null,
    var name: String? = null
) {
    var categoryType: CategoryType? = CategoryType.TENANT
}
