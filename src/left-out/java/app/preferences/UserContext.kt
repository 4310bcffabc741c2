package app.preferences

/**
 * Data class, so two contexts with equal id, brand and expiryTime compare equal.
 */
data class UserContext(
    val id: String,
    val brand: String,
    val expiryTime: Long
)
