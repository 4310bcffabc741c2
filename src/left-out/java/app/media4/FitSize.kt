package app.media4

import common.model.Size2
import kotlin.math.roundToInt
import kotlin.math.sqrt

fun fitSize(width: Int, height: Int, maxArea: Int): Size2 {
    return if (width * height > maxArea) {
        Size2(
            sqrt(
                maxArea * width.toDouble() / height
            ).roundToInt(),
            sqrt(
                maxArea * height.toDouble() / width
            ).roundToInt(),
        )
    } else {
        Size2(width, height)
    }
}
