/*
 * Pairs an OpenGL ES 2.0 framebuffer object with the RGBA texture it renders into, so drawing can
 * target an offscreen image. FramebufferFactory.create allocates and configures the texture,
 * attaches it as colour attachment 0 and then restores the default framebuffer. bind redirects
 * drawing to this framebuffer, and delete frees both GL objects. Every call issues GL commands, so
 * it needs a current GL context on the calling thread.
 */
package gl.render

import android.opengl.GLES20

class Framebuffer(val framebufferId: Int, val texture: BoundTexture) {
    fun bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        // The viewport matches the texture size so that normalized coordinates cover the whole
        // attached image, not the previous target's size.
        GLES20.glViewport(0, 0, texture.width, texture.height)
    }

    fun delete() {
        GLES20.glDeleteFramebuffers(1, intArrayOf(framebufferId), 0)
        // Deletes the texture as well, so the BoundTexture must not be used after this call.
        GLES20.glDeleteTextures(1, intArrayOf(texture.id), 0)
    }

    companion object {
        // The callers' short forms of FramebufferFactory.create.
        fun create(width: Int, height: Int): Framebuffer = FramebufferFactory.create(width, height)

        fun createFramebuffer(width: Int, height: Int): Framebuffer = FramebufferFactory.create(width, height)
    }

    object FramebufferFactory {
        fun create(width: Int, height: Int): Framebuffer {
            val textureIds = IntArray(1)
            GLES20.glGenTextures(textureIds.size, textureIds, 0)

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE
            )
            // Null data allocates storage without initial contents; the texture stays bound to
            // GL_TEXTURE_2D after create returns.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )

            val texture = BoundTexture(textureIds[0], width, height)
            val framebufferIds = IntArray(1)
            GLES20.glGenFramebuffers(
                framebufferIds.size,
                framebufferIds,
                0
            )
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0])
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                texture.id, 0
            )
            // Unbinding restores the default framebuffer, so creating a framebuffer does not
            // redirect the drawing that follows.
            GLES20.glBindFramebuffer(
                GLES20.GL_FRAMEBUFFER,
                0
            )

            return Framebuffer(framebufferIds[0], texture)
        }
    }
}
