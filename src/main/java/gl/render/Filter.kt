/*
 * Holds one immutable set of fifteen image adjustment amounts. As a data class it gets value
 * equality, copy and component functions, while toString is overridden to label its output
 * FilterValues.
 */
package gl.render

data class Filter(
    val brightness: Float,
    val contrast: Float,
    val saturation: Float,
    val tintHue: Float,
    val tintIntensity: Float,
    val blur: Float,
    val sharpen: Float,
    val xprocess: Float,
    val vignette: Float,
    val highlights: Float,
    val warmth: Float,
    val vibrance: Float,
    val shadows: Float,
    val fade: Float,
    val clarity: Float
) {
    override fun toString(): String =
        "FilterValues(brightness=$brightness, contrast=$contrast, saturation=$saturation, " +
            "tintHue=$tintHue, tintIntensity=$tintIntensity, blur=$blur, sharpen=$sharpen, " +
            "xprocess=$xprocess, vignette=$vignette, highlights=$highlights, warmth=$warmth, " +
            "vibrance=$vibrance, shadows=$shadows, fade=$fade, clarity=$clarity)"

    companion object {
        /**
         * The single instance with every amount at 0f; with data-class equals, a caller can tell
         * whether any adjustment is non-zero by comparing against it.
         */
        @JvmField
        val ZERO = Filter(
            brightness = 0f,
            contrast = 0f,
            saturation = 0f,
            tintHue = 0f,
            tintIntensity = 0f,
            blur = 0f,
            sharpen = 0f,
            xprocess = 0f,
            vignette = 0f,
            highlights = 0f,
            warmth = 0f,
            vibrance = 0f,
            shadows = 0f,
            fade = 0f,
            clarity = 0f
        )
    }
}
