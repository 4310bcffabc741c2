package app.preferences

/**
 * Data class, so two contexts with equal id, brand and expiryTime compare equal; equality on all
 * fields lets distinctUntilChanged skip repeated cookie emissions.
 */
data class UserContext(
    /**
     * Logged in user's id
     */
    val id: String,

    /**
     * Brand Id belongs to context user
     */
    val brand: String,

    /**
     * Expiry time of the auth cookie, in milliseconds
     */
    val expiryTime: Long
)
