/*
 * Holds the flag and amount uniform locations that EffectShader uses for xpro.
 */
package imagefilter

class ToneCurveUniforms(
        val enabledLocation: Int,
        val amountLocation: Int
)
