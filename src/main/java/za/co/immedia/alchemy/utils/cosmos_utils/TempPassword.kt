package za.co.immedia.alchemy.utils.cosmos_utils

import java.security.MessageDigest

/** A password derived from [secret] (the tenant's sign-up secret and the email): its SHA-256, in hex. */
fun createTempPassword(secret: String): String =
    MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()).joinToString("") { "%02x".format(it) }
