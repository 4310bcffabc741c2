package numberutil

import java.math.BigDecimal
import java.math.RoundingMode

object NumberUtil {
    /**
     * Rounds to the given number of decimal places, halves away from zero: 0.41666 to 2 places
     * is 0.42.
     */
    @JvmStatic
    fun roundToDecimalPlaces(value: Double, places: Int): Double =
        BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()
}
