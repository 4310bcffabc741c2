/*
 * Holds the flag and amount uniform locations that EffectShader uses for clarity.
 */
package imagefilter

class GlowUniforms(
    val enabledLocation: Int,
    val amountLocation: Int
)
