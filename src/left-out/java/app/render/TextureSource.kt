/*
 * Adapts an existing texture to the MaskRenderer interface. Drawing does nothing, and binding a
 * mask channel delegates to the texture's bind. Timing is a fixed LayerTimingInfo(null, 0), and
 * the channel is always A.
 */
package app.render

import android.opengl.GLES20
import app.scene.FlipMode
import app.video.model.LayerTimingInfo
import gl.render.BoundTexture

class TextureSource(val texture: BoundTexture) : MaskRenderer {
    override fun draw(elementPositioner: ElementPositioner, flipMode: FlipMode) {
    }

    override fun bindMaskChannel(channel: Int) {
        texture.bind(channel)
    }

    override fun getTiming(): LayerTimingInfo = frameInfo

    override fun destroy() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDeleteTextures(1, intArrayOf(texture.textureId), 0)
    }

    override fun getChannel(): ColorChannel = channel

    private val channel = ColorChannel.A
    private val frameInfo = LayerTimingInfo(null, 0)

}
