/*
 * Holds a named set of integer image filter adjustments, named Normal by default. Every value
 * defaults to zero except tintAmount, which defaults to 50.
 */
package app.export4

data class FilterParams(
    val blur: Int = 0,
    val brightness: Int = 0,
    val contrast: Int = 0,
    val saturation: Int = 0,
    val tint: Int = 0,
    val vignette: Int = 0,
    val xpro: Int = 0,
    val tintAmount: Int = 50,
    val highlights: Int = 0,
    val warmth: Int = 0,
    val vibrance: Int = 0,
    val shadows: Int = 0,
    val fade: Int = 0,
    val clarity: Int = 0,
    val name: String = "Normal",
) {

  /**
   * Prints the fields in declaration order under the label Filter rather than the class name.
   */
  override fun toString(): String {
    return "Filter(blur=$blur, brightness=$brightness, contrast=$contrast, saturation=$saturation, tint=$tint, vignette=$vignette, xpro=$xpro, tintAmount=$tintAmount, highlights=$highlights, warmth=$warmth, vibrance=$vibrance, shadows=$shadows, fade=$fade, clarity=$clarity, name=$name)"
  }

}
