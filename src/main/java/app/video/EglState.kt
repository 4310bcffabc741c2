package app.video

import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.view.Surface

/**
 * Holds the resources and state for an EGL context.
 */
class EglState {
  var outputSurface: Surface? = null
  var display: EGLDisplay? = null
  var context: EGLContext? = null
  var eglSurface: EGLSurface? = null

  companion object {
    /**
     * Checks for EGL errors.
     * @param msg [String] prefix of the exception message
     */
    fun checkEglError(msg: String) {
      // eglGetError also resets the error state, so each check only reports errors raised since
      // the last call.
      val error = EGL14.eglGetError()
      if (error != EGL14.EGL_SUCCESS) {
        // The error code is reported in hex.
        throw RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error))
      }
    }
  }
}
