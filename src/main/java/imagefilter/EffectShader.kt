/*
 * Bundles the uniform locations of one effects shader program and can zero all of them. Flags go
 * to 0, amounts and vectors to zeros, and scalar effects reset through ScalarUniform, so no effect
 * stays set from earlier values.
 */
package imagefilter

import android.opengl.GLES20

class EffectShader(
    val blur: BlurLocations,

    val sharpen: BlendUniforms,
    val tint: ColorUniforms,

    val brightness: ScalarUniform,
    val contrast: ScalarUniform,
    val saturation: SaturationLocations,

    val xpro: ToneCurveUniforms,
    val vignette: VignetteUniforms,

    val highlights: ScalarUniform,
    val warmth: ScalarUniform,
    val vibrance: ScalarUniform,
    val shadows: ScalarUniform,
    val fade: ScalarUniform,
    val clarity: GlowUniforms
) {

    /**
     * glUniform calls write to the program currently in use. That program must be bound with
     * glUseProgram, on the thread holding its GL context, before this runs.
     */
    fun resetUniforms() {
        GLES20.glUniform2f(blur.location, 0f, 0f)

        GLES20.glUniform1i(sharpen.enabledLocation, 0)
        GLES20.glUniform1f(sharpen.amountLocation, 0f)

        // Tint's enabled slot is a vec3, so it is zeroed with glUniform3f; GL rejects a glUniform
        // call whose type doesn't match the uniform.
        GLES20.glUniform3f(tint.enabledLocation, 0f, 0f, 0f)
        GLES20.glUniform1f(tint.amountLocation, 0f)

        brightness.reset()
        contrast.reset()

        GLES20.glUniform1f(saturation.location, 0f)

        GLES20.glUniform1i(xpro.enabledLocation, 0)
        GLES20.glUniform1f(xpro.amountLocation, 0f)

        // Every vignette parameter is zeroed, including center and size.
        GLES20.glUniform1f(vignette.amountLocation, 0f)
        GLES20.glUniform2f(vignette.centerLocation, 0f, 0f)
        GLES20.glUniform2f(vignette.sizeLocation, 0f, 0f)
        GLES20.glUniform1f(vignette.radiusLocation, 0f)
        GLES20.glUniform1f(vignette.falloffLocation, 0f)

        highlights.reset()
        warmth.reset()
        vibrance.reset()
        shadows.reset()
        fade.reset()
        GLES20.glUniform1i(clarity.enabledLocation, 0)
        GLES20.glUniform1f(clarity.amountLocation, 0f)
    }

}
