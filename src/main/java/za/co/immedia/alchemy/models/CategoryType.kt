package za.co.immedia.alchemy.models

/** Where a support category comes from: the tenant's own list on the server, or the help desk's. */
enum class CategoryType {
    TENANT,
    FRESH_DESK
}
