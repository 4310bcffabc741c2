/*
 * Small OpenGL ES helpers: checking for errors, setting the clear color from a packed ARGB int,
 * and drawing a four-vertex triangle strip from a texture into a framebuffer.
 */
package app.video

import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.logging.TagLogTree
import app.render.TextureHandle
import gl.render.BoundTexture
import gl.render.Framebuffer

object GlUtils {
    val LOG = TagLogTree("GlUtils")

    fun checkGlError() {
        val error = GLES20.glGetError()
        // Each call reads only one error flag, and the message says updateTexImage whoever the
        // caller is.
        if (error != GLES20.GL_NO_ERROR) {
            LOG.e("before updateTexImage: glError $error")
            throw RuntimeException("before updateTexImage: glError $error")
        }
    }

    fun clearColor(color: Int) {
        // Example: 0x80FF0000 gives red 1.0, green 0, blue 0 and alpha 128/255. Using ushr keeps
        // alpha from going negative.
        GLES20.glClearColor(
            (color shr 16 and 0xFF) / 255.0f,
            (color shr 8 and 0xFF) / 255.0f,
            (color and 0xFF) / 255.0f,
            (color ushr 24) / 255.0f
        )
    }

    fun TextureHandle.drawTexture(fbo: Framebuffer) {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId)
        fbo.bind()
        // Draws with whatever program and vertex attributes are currently bound.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    fun BoundTexture.drawFrame(fbo: Framebuffer) {
        this.bind(0)
        fbo.bind()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
