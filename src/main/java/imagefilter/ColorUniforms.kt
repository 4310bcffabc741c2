/*
 * Holds tint uniform locations: a three-float color vector and a float amount.
 */
package imagefilter

class ColorUniforms(
        val enabledLocation: Int,
        val amountLocation: Int
)
