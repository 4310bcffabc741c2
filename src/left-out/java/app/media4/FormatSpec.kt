package app.media4

/**
 * Each spec carries one of the shared formatters defined alongside the date helpers.
 */
sealed class FormatSpec(val formatter: iy.b_2) {

    object SecondsFormat : FormatSpec(secondsFormat)

    object MillisFormat : FormatSpec(millisFormat)

}
