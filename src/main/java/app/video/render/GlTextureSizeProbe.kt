/*
 * Finds the GPU's maximum texture size with a throwaway EGL context. It initializes the default
 * display, picks the first config with no attribute constraints, creates an OpenGL ES 2 context
 * and makes it current without a surface. It then reads GL_MAX_TEXTURE_SIZE, unbinds the context
 * and destroys it.
 */
package app.video.render

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20

class GlTextureSizeProbe {
    /**
     * The query runs on first access only, and the cached result is reused afterwards.
     */
    val maxTextureSize: Lazy<Int?> = kotlin.lazy { queryMaxTextureSize() }

    fun queryMaxTextureSize(): Int? {
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        EGL14.eglInitialize(display, IntArray(2), 0, IntArray(2), 1)
        val configAttribs = intArrayOf(EGL14.EGL_NONE)
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)
        val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        val context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, context)
        val maxSize = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroyContext(display, context)
        // A zero or negative reading, such as when no context was current, becomes null.
        return if (maxSize[0] > 0) maxSize[0] else null
    }

}
