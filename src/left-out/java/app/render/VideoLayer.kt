package app.render

import android.graphics.Bitmap
import android.opengl.GLES20
import common.model.Size
import media.toByteBuffer
import app.scene.FlipMode
import app.video.model.LayerTimingInfo

/**
 * Draws a bitmap-backed texture onto the output, through an optional mask and an optional effect
 * chain.
 */
internal class VideoLayer(
  private val outputResolution: Size,
  private val elementPositioner: ElementPositioner,
  private val layerTimingInfo: LayerTimingInfo,
  private val alphaMaskRenderer: List<MaskRenderer>,
  private val effectChain: EffectChain?
) : Layer {
  /**
   * One GL texture is generated per layer and is freed in close.
   */
  private val textureId: Int = IntArray(1)
    .also { GLES20.glGenTextures(1, it, 0) }
    .first()

  init {
    // Set some basic texture parameters
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D,
      GLES20.GL_TEXTURE_MAG_FILTER,
      GLES20.GL_LINEAR
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D,
      GLES20.GL_TEXTURE_MIN_FILTER,
      GLES20.GL_LINEAR
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D,
      GLES20.GL_TEXTURE_WRAP_S,
      GLES20.GL_CLAMP_TO_EDGE
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D,
      GLES20.GL_TEXTURE_WRAP_T,
      GLES20.GL_CLAMP_TO_EDGE
    )
  }

  var bitmap: Bitmap? = null
  /**
   * Starts as the layer's own texture. When there are effects, updateFrame replaces it with the
   * chain's output.
   */
  private var displayTextureId: Int = textureId

  /**
   * Texture contents are prepared in updateFrame, so that must run first for the current frame.
   */
  override fun draw(time: Long) {
    // First, we need to position the element and render any masks.
    if (effectChain != null) {
      // If this layer has effects, they're rendered into the effectChain's texture, so
      // we render the layer back into its texture
      EffectChain.drawElement(elementPositioner)
    } else {
      drawWithMask(time, true)
    }

    // Draw the source texture onto the primary framebuffer, which may
    // have content from previous layers.
    GLES20.glEnable(GLES20.GL_BLEND)
    // Standard alpha blending, so transparent pixels let earlier layers show through.
    GLES20.glBlendFunc(
      GLES20.GL_SRC_ALPHA,
      GLES20.GL_ONE_MINUS_SRC_ALPHA
    )
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    GLES20.glBindTexture(
      GLES20.GL_TEXTURE_2D,
      displayTextureId
    )
    // The viewport is reset to the full output, since the effect framebuffer may have changed it.
    GLES20.glViewport(
      0,
      0,
      outputResolution.width,
      outputResolution.height
    )
    GLES20.glDrawArrays(
      GLES20.GL_TRIANGLE_STRIP,
      0,
      4
    )
    GLES20.glDisable(GLES20.GL_BLEND)
  }

  override fun close() {
    GLES20.glDeleteTextures(
      1,
      IntArray(1).also { it[0] = textureId },
      0
    )
    alphaMaskRenderer.forEach { it.destroy() }
    effectChain?.release()
  }

  /**
   * The flag passed as enableBlend goes to enableMask, while blending is always off here. Texture
   * unit 2 must match the unit later bound by bindMaskChannel.
   */
  private fun drawWithMask(time: Long, enableBlend: Boolean) {
    // Ensure the keyframes are sampled and updated before drawing
    elementPositioner.updateFromKeyframes(time)
    val activeMask = AlphaMaskUtils.findActive(alphaMaskRenderer, time)
    elementPositioner.draw(
      channelBinding =
      activeMask?.let { activeMask ->
        ChannelBinding(
          textureUnit = 2,
          channelStrategy = activeMask.channel
        )
      },
      enableMask = enableBlend,
      enableBlend = false
    )
    activeMask?.bindMaskChannel(2)
  }

  override fun getTimingInfo(): LayerTimingInfo {
    return layerTimingInfo
  }

  /**
   * With no bitmap set, the texture and displayTextureId are left unchanged.
   */
  override fun updateFrame(time: Long) {
    val activeMask = AlphaMaskUtils.findActive(alphaMaskRenderer, time)
    activeMask?.let {
      activeMask.draw(
        elementPositioner,
        FlipMode.NONE
      )
    }
    bitmap?.let { bitmap ->
      GLES20.glDisable(GLES20.GL_BLEND)
      // Update the GL texture with pixels from the bitmap.
      GLES20.glBindTexture(
        GLES20.GL_TEXTURE_2D,
        textureId
      )
      // Re-uploads the whole bitmap every frame as RGBA bytes, so its size may change between
      // frames.
      GLES20.glTexImage2D(
        GLES20.GL_TEXTURE_2D,
        0,
        GLES20.GL_RGBA,
        bitmap.width,
        bitmap.height,
        0,
        GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE,
        bitmap.toByteBuffer()
      )

      // If this layer has effects, give the layer a chance to apply a single pass of
      // rendering to the effectChain. This also invokes EffectChain.update, causing all
      // custom effects to be updated in the order of their definition.
      if (effectChain != null) {
        // Effects are updated before the element is drawn and the chain renders. The source
        // texture must be bound to unit 0 when render runs.
        effectChain.update(time, elementPositioner)
        drawWithMask(time, enableBlend = false)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        val boundTexture = effectChain.render(time, elementPositioner)
        displayTextureId = boundTexture.textureId
      } else {
        displayTextureId = textureId
      }
    }
  }
}
