/*
 * Shrinks a width and height to fit within a maximum pixel area while keeping their aspect ratio.
 */
package app.media4

import common.model.Size
import kotlin.math.roundToInt
import kotlin.math.sqrt

fun fitSize(width: Int, height: Int, maxArea: Int): Size {
    // Each side is scaled by sqrt(maxArea / area), so 400x300 with maxArea 60000 gives
    // sqrt(80000)≈283 by sqrt(45000)≈212.
    return if (width * height > maxArea) {
        Size(
            sqrt(
                maxArea * width.toDouble() / height
            ).roundToInt(),
            sqrt(
                maxArea * height.toDouble() / width
            ).roundToInt(),
        )
    } else {
        Size(width, height)
    }
}
