/*
 * Renders one timed layer: updateFrame, called before draw for each frame, builds outputTexture
 * from the overlay effect's result or falls back to the input texture unchanged. draw then
 * alpha-blends that texture as a four-vertex strip over the whole output viewport. close frees the
 * input texture, masks and effect.
 */
package app.render

import android.opengl.GLES20
import gl.render.BoundTexture
import app.scene.FlipMode
import app.video.model.LayerTimingInfo
import common.model.Size

internal class LayerRenderer(
  private val inputTexture: BoundTexture?,
  private val alphaMaskRenderer: List<MaskRenderer>,
  private val outputResolution: Size,
  private val elementPositioner: ElementPositioner,
  private val layerTimingInfo: LayerTimingInfo,
  private val overlayEffect: EffectChain?,
) : Layer {
  private var outputTexture: BoundTexture? = null

  override fun getTimingInfo(): LayerTimingInfo = layerTimingInfo

  override fun updateFrame(timeUs: Long) {
    // Whatever mask findActive returns for this time is drawn unflipped; a null result skips the
    // step.
    val activeMask = alphaMaskRenderer.findActive(timeUs)
    activeMask?.draw(elementPositioner, FlipMode.NONE)

    // Without an input texture the output stays null; without an overlay effect, or when its
    // render returns null, the input texture itself becomes the output.
    outputTexture = inputTexture?.let { inputTexture ->
      overlayEffect?.run {
        update(timeUs, elementPositioner)
        applyAlphaMask(timeUs, applyDemultiply = false)
        inputTexture.bind(0)
        render(timeUs, elementPositioner) ?: inputTexture
      } ?: inputTexture
    }
  }

  override fun draw(timeUs: Long) {
    // With an overlay effect the element is drawn by EffectChain and the mask step is skipped;
    // without one, applyAlphaMask runs with demultiply on.
    overlayEffect?.let { EffectChain.drawElement(elementPositioner) }
      ?: applyAlphaMask(timeUs, applyDemultiply = true)

    GLES20.glEnable(GLES20.GL_BLEND)
    // Source-over blending: the result is src * srcAlpha + dst * (1 - srcAlpha).
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

    outputTexture?.bind(0)
    GLES20.glViewport(0, 0, outputResolution.width, outputResolution.height)
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    GLES20.glDisable(GLES20.GL_BLEND)
  }

  private fun applyAlphaMask(timeUs: Long, applyDemultiply: Boolean) {
    // Keyframes are applied first so the element is drawn in its pose at timeUs; the demultiply
    // flag is passed on as flipVertical.
    elementPositioner.updateFromKeyframes(timeUs)

    val activeMask = alphaMaskRenderer.findActive(timeUs)
    elementPositioner.draw(
      maskChannel = activeMask?.let { ChannelBinding(1, it.channel) },
      flipVertical = applyDemultiply,
      copyInput = true,
    )
    // The mask texture goes to unit 1, matching the channel binding above.
    activeMask?.bind(1)
  }

  override fun close() {
    inputTexture?.let { GLES20.glDeleteTextures(1, intArrayOf(it.id), 0) }
    alphaMaskRenderer.forEach { it.destroy() }
    overlayEffect?.release()
  }
}
