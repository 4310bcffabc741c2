/*
 * Renders a layer through an ordered chain of post effects using one framebuffer sized to the
 * layer. render draws with the current GL state into that framebuffer, passes the resulting
 * texture through each effect in turn and returns the last result. release frees the framebuffer
 * and destroys all effects.
 */
package app.render

import android.opengl.GLES20
import common.model.Size
import gl.render.BoundTexture
import gl.render.Framebuffer
import app.scene.FlipMode

internal class EffectChain(
  private val effects: ArrayList<PostEffect>,
  layerSize: Size
) {
  private val framebuffer =
    Framebuffer.createFramebuffer(
      layerSize.width,
      layerSize.height
    )

  fun render(time: Long, elementPositioner: ElementPositioner): BoundTexture {
    // Blending is off so the quad overwrites the framebuffer instead of mixing with it.
    GLES20.glDisable(GLES20.GL_BLEND)

    framebuffer.bind()
    GLES20.glDrawArrays(
      GLES20.GL_TRIANGLE_STRIP,
      0,
      4
    )
    var foregroundTexture = framebuffer.boundTexture

    // Ensure the keyframes are sampled and updated before rendering any custom effects
    elementPositioner.updateFromKeyframes(time)

    // Effects run in list order, each taking the previous output.
    effects.forEach { effect ->
      foregroundTexture = effect.apply(elementPositioner, time, foregroundTexture)
    }
    return foregroundTexture
  }

  fun release() {
    framebuffer.release()
    effects.forEach { effect -> effect.destroy() }
  }

  fun update(time: Long, elementPositioner: ElementPositioner) {
    effects.forEach { it.update(time, elementPositioner) }
  }

  companion object {
    fun drawElement(elementPositioner: ElementPositioner) {
      val program = elementPositioner.program
      val mvpMatrix = elementPositioner.mvpMatrix
      val flipMode = FlipMode.VERTICAL
      val channelBinding: ChannelBinding? = null
      VideoRenderer.drawFlipped(
        program,
        mvpMatrix,
        channelBinding,
        flipMode
      )
    }
  }
}
