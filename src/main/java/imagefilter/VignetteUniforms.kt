package imagefilter

/**
 * Vignette uniform locations: strength, centre (vec2), scale (vec2), and the inner and outer
 * radius between which the darkening falls off.
 */
class VignetteUniforms(
    val amountLocation: Int,
    val centerLocation: Int,
    val sizeLocation: Int,
    val radiusLocation: Int,
    val falloffLocation: Int
)
