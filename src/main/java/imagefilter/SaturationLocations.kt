/*
 * Holds one float uniform location that EffectShader uses for saturation.
 */
package imagefilter

class SaturationLocations(
        val location: Int
)
