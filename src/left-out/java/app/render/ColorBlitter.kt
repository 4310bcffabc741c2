/*
 * Owns an external-OES texture and three framebuffers at the projection resolution. drawTo renders
 * the external texture through the first framebuffer into a caller's target with blending off.
 * present draws a four-vertex strip with the second and third framebuffers' textures bound to
 * units 1 and 2.
 */
package app.render

import android.opengl.GLES11Ext
import android.opengl.GLES31
import app.scene.FlipMode
import app.scene.MatrixUtils
import app.video.GlUtils
import common.model.Size
import gl.render.Framebuffer

/**
 * Blits layer(s) to the video projection resolution.
 */
class ColorBlitter(
    val resolution: Size,
    val program: VideoRenderer,
) {
    /**
     * Converted to Float before dividing so the ratio is not truncated; 1920 by 1080 gives about
     * 1.78.
     */
    val aspect = resolution.width.toFloat() / resolution.height
    val texture: TextureHandle
    val primaryBuffer = Framebuffer.create(resolution.width, resolution.height)
    val secondaryBuffer = Framebuffer.create(resolution.width, resolution.height)
    val tertiaryBuffer = Framebuffer.create(resolution.width, resolution.height)
    val matrix = MatrixUtils.identity()

    /**
     * Creates one external-OES texture with linear filtering and edge clamping, so sampling
     * outside 0 to 1 repeats the border texels.
     */
    init {
        val texIds = IntArray(1)
        GLES31.glGenTextures(1, texIds, 0)
        val texId = texIds[0]
        GLES31.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId)
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_MIN_FILTER,
            GLES31.GL_LINEAR,
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_MAG_FILTER,
            GLES31.GL_LINEAR,
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_WRAP_S,
            GLES31.GL_CLAMP_TO_EDGE,
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_WRAP_T,
            GLES31.GL_CLAMP_TO_EDGE,
        )
        texture = TextureHandle(texId)
    }

    /**
     * Draws the layer to the texture target.
     */
    fun drawTo(target: Framebuffer) {
        // Blending is disabled so each copy replaces the target's pixels instead of mixing with
        // them.
        GLES31.glDisable(GLES31.GL_BLEND)
        program.drawExternal(matrix, FlipMode.NONE)
        GlUtils.drawTexture(texture, primaryBuffer)
        GlUtils.drawFrame(primaryBuffer.texture, target)
    }

    fun present() {
        GLES31.glDisable(GLES31.GL_BLEND)

        // Assumes the program is already bound.
        secondaryBuffer.texture.bind(1)
        tertiaryBuffer.texture.bind(2)
        GLES31.glViewport(0, 0, resolution.width, resolution.height)
        GLES31.glDrawArrays(GLES31.GL_TRIANGLE_STRIP, 0, 4)
    }
}
