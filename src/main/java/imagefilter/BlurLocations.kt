/*
 * Holds one uniform location that EffectShader resets as a two-float blur vector.
 */
package imagefilter

class BlurLocations(
        val location: Int
)
