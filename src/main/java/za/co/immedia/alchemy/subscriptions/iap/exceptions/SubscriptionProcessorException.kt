package za.co.immedia.alchemy.subscriptions.iap.exceptions

/** The subscription processor cannot do what was asked, e.g. it is not connected to the store. */
class SubscriptionProcessorException(message: String?) : Exception(message)
