package mathutil

object MathUtil {
    /**
     * Rounds to the nearest whole number, halves upwards (as [Math.round]).
     */
    @JvmStatic
    fun roundToInt(value: Double): Int = Math.round(value).toInt()
}
