package app.services

/** Tells Braze who the signed-in user is. */
interface BrazeTracker {
    fun setUserId(userId: String, existingProperties: Map<String, Any?>)
}
