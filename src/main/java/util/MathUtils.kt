package util

/**
 * Rounding helpers of the video code (tone curves, layer sizes): half up, as [Math.round].
 */
object MathUtils {
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)

    @JvmStatic
    fun roundToInt(value: Float): Int = Math.round(value)
}
