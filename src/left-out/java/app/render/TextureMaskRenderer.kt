/*
 * Draws an external-OES texture through a fixed texture matrix into its own framebuffer, which
 * then serves as a mask read from the red channel. draw fills the framebuffer and bindMaskChannel
 * binds its texture to a unit, so draw comes first in a frame.
 */
package app.render

import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.scene.FlipMode
import app.video.GlUtils
import app.video.model.LayerTimingInfo
import common.model.Size

class TextureMaskRenderer(
    textureRes: Size,
    override val timing: LayerTimingInfo,
    private val textureMatrix: FloatArray,
) : MaskRenderer {
    /**
     * A null result throws here, during construction.
     */
    private val outputBuffer = textureRes.ensureFramebufferReuse()!!
    private val textureHandle: TextureHandle
    private val textureId: Int
    override val channel: ColorChannel = ColorChannel.R

    /**
     * Sets up a new external texture with linear filtering and edge clamping, as the layer
     * renderers do.
     */
    init {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR,
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR,
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE,
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE,
        )
        textureHandle = TextureHandle(textureId)
    }

    override fun draw(elementPositioner: ElementPositioner, flipMode: FlipMode) {
        elementPositioner.program.drawExternal(textureMatrix, flipMode)
        outputBuffer.bind()
        GlUtils.drawTexture(textureHandle, outputBuffer)
    }

    override fun bindMaskChannel(channel: Int) {
        outputBuffer.texture.bind(channel)
    }

    /**
     * Frees both the framebuffer and the texture, so the mask cannot be drawn or bound afterwards.
     */
    override fun destroy() {
        outputBuffer.delete()
        GLES20.glDeleteTextures(1, intArrayOf(textureHandle.textureId), 0)
    }
}
