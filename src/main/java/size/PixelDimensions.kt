package size

/**
 * A width and height in whole pixels.
 */
data class PixelDimensions(val width: Int, val height: Int)
