/*
 * Extension form of createTempPassword, hashing the receiver string the same way.
 */
package za.co.immedia.alchemy.utils.cosmos_utils

fun String.createTempPassword(): String = createTempPassword(this)
