package app.media4

import app.logging.TagLogTree

object ColorParser {

    private val logger = TagLogTree(ColorParser::class.java.simpleName)

    /**
     * Parse input string in the format `rgb(...)` to integer.
     */
    fun parseRgb(rgb: String): Int {
        // Drops the four-character "rgb(" prefix and the closing bracket, then splits on commas
        // with optional spaces.
        val segs = rgb.substring(4, rgb.length - 1).split(",\\s*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (segs.size != 3) {
            throw java.lang.IllegalArgumentException("Color string [$rgb] is not valid rgb format.")
        }
        // Alpha is forced to 0xFF, e.g. "rgb(255, 0, 0)" gives 0xFFFF0000. Components above 255
        // spill into the neighbouring bytes.
        return -0x1000000 or (segs[0].toInt() shl 16) or (segs[1].toInt() shl 8) or segs[2].toInt()
    }

    /**
     * Parse input string in the format `hsl(...)` to integer.
     */
    private fun parseHsl(hsl: String): Int {
        val segs = hsl.substring(4, hsl.length - 1).split(",\\s*".toRegex()).
                dropLastWhile { it.isEmpty() }.toTypedArray()
        // Saturation and lightness must end in a percent sign.
        if (segs.size != 3 || !segs[1].endsWith("%") || !segs[2].endsWith("%")) {
            throw java.lang.IllegalArgumentException("Color string [$hsl] is not valid hsl format.")
        }
        val h = segs[0].toFloat()
        val s = segs[1].substring(0, segs[1].length - 1).toFloat()
        val l = segs[2].substring(0, segs[2].length - 1).toFloat()
        // Percentages are divided by 100 into 0..1 fractions, while hue is passed unchanged.
        return androidx.core.graphics.ColorUtils.HSLToColor(floatArrayOf(h, s / 100, l / 100))
    }

    /**
     * Parse the color string, and return the corresponding color-int.
     * Supported formats are:
     * #RRGGBB
     * #AARRGGBB
     */
    private fun parseHexColor(color: String): Int {

        if ('#' == color[0]) {
            // Use a long to avoid rollovers on #ffXXXXXX
            var color1 = java.lang.Long.parseLong(color.substring(1), 16)
            when {
                // #RRGGBB gets opaque alpha, while #AARRGGBB keeps its own alpha.
                color.length == 7 -> // Set the alpha value
                    color1 = color1 or -0x1000000
                color.length != 9 -> throw java.lang.IllegalArgumentException("Color string [${color.substring(1)}] is not a valid format.")
            }
            // toInt keeps the low 32 bits, so an opaque color becomes a negative int.
            return color1.toInt()
        }
        throw java.lang.IllegalArgumentException("Color string [$color] is not a valid format.")
    }
}
