/*
 * Groups pixel width and height with density and dpi as an immutable value.
 */
package analytics

data class DisplayMetrics(
    val widthPixels: Int,
    val heightPixels: Int,
    val density: Double,
    val densityDpi: Int
)
