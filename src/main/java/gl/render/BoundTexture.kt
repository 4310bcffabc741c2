package gl.render

import android.opengl.GLES20

/**
 * A GL texture name with the size it was allocated at ([Framebuffer.FramebufferFactory] makes them).
 */
open class BoundTexture(val id: Int, val width: Int, val height: Int) {
    /**
     * Binds the texture to GL_TEXTURE_2D of texture unit [unit], the unit a shader's sampler reads.
     */
    fun bind(unit: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
    }
}
