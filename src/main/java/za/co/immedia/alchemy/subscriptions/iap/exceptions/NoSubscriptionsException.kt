package za.co.immedia.alchemy.subscriptions.iap.exceptions

/** The store offered no subscription plans, or could not be reached. */
class NoSubscriptionsException(message: String?) : Exception(message)
