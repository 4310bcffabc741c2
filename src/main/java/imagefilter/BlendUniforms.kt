/*
 * Holds the flag and amount uniform locations that EffectShader uses for sharpen.
 */
package imagefilter

class BlendUniforms(
        val enabledLocation: Int,
        val amountLocation: Int
)
