package za.co.immedia.alchemy.models

/** A support ticket as the backend takes it. */
data class SupportRequest(
    var name: String? = null,
    var email: String? = null,
    var contactNumber: String? = null
) {
    var description: String? = null
    var type: String? = null
    var tenantSupportCategoryId: String? = null
    var subject: String? = null
}
