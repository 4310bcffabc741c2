/*
 * Holds a box's position, size and rotation, all as doubles.
 */
package app.video.render

data class ImageBox(
        val left: Double,
        val top: Double,
        val width: Double,
        val height: Double,
        val rotation: Double)
