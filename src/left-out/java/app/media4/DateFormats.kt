package app.media4

import java.util.Date

/**
 * Compact stamp with no separators inside the date or the time, so it fits in file names.
 */
val secondsFormat: iy.b_2 = iy.a_2.a("yyyyMMdd_HHmmss")

/**
 * Adds milliseconds, so stamps made within one second stay distinct.
 */
val millisFormat: iy.b_2 = iy.a_2.a("yyyyMMdd_HHmmss_SSS")

private val dateFormat: iy.b_2 = iy.a_2.a("yyyy-MM-dd")

internal fun Date.formatDate(format: FormatSpec): String {
    val formatter = format.formatter
    // Wraps the date in the library's date-time value and prints it with the pattern
    return formatter.b(dy.a_2(this))
}
