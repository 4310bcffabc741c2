package app.video.render

/**
 * Represents a bounding box with position, size, and rotation.
 */
data class BoundingBox(
    val left: Double,
    val top: Double,
    val width: Double,
    val height: Double,
    val rotation: Double
)
