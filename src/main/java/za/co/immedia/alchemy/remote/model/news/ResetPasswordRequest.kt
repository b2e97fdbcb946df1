/*
 * Carries only the email address for a password reset request.
 */
package za.co.immedia.alchemy.remote.model.news

data class ResetPasswordRequest(val email: String)
