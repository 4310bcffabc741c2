/*
 * Records rendered frames into a GIF. The constructor opens the save file through the
 * ContentResolver, creates a GifWriter and a GlContext at the scene size, and makes that EGL
 * context current. Each seekTo copies the framebuffer as RGBA into one reused buffer and passes it
 * to the writer. close tears down EGL and finishes the file. prepare only raises the ready flag,
 * and isAtEnd always reports true.
 */
package app.gif

import android.content.ContentResolver
import android.opengl.EGL14
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import app.media5.FrameReader
import app.scene.RenderSpec
import java.nio.ByteBuffer

class GifRecorder(
    renderSpec: RenderSpec,
    contentResolver: ContentResolver,
) : FrameReader {
  private var finished = false
  private val gifWriter: GifWriter
  private val pixelBuffer: ByteArray
  private val glContext: GlContext
  private var frameTime: Long = 0

  init {
    val sceneSpec = renderSpec.sceneSpec
    val width = sceneSpec.width
    val height = sceneSpec.height

    val saveFile = renderSpec.saveFile

    // A null save file or a null stream both throw IllegalStateException here, before any GL state
    // is created.
    val fos =
        saveFile?.let { contentResolver.openOutputStream(it) }
            ?: throw IllegalStateException("Cannot open stream for writing Gif")

    gifWriter =
        GifWriter(
            width,
            height,
            fos,
            fps = renderSpec.fps,
        )

    // Holds four bytes per pixel, matching the RGBA unsigned-byte read; for example, 320x240 needs
    // 307200 bytes.
    pixelBuffer = ByteArray(width * height * 4)

    glContext = GlContext(width, height)

    val display: EGLDisplay = glContext.display
    val surface: EGLSurface = glContext.surface

    val context = glContext.context
    // EGL binds the context to the calling thread, so seekTo must run on the thread that built the
    // recorder.
    if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
      throw RuntimeException("eglMakeCurrent failed")
    }
  }

  /** Adds a frame to the gif */
  override fun seekTo(time: Long) {
    ByteBuffer.wrap(pixelBuffer).also {
      // Reads the framebuffer bound on this thread; GL returns the bottom row first, and GifWriter
      // reverses the row order when it indexes.
      GLES20.glReadPixels(
          0,
          0,
          glContext.width,
          glContext.height,
          GLES20.GL_RGBA,
          GLES20.GL_UNSIGNED_BYTE,
          it,
      )
    }
    gifWriter.addFrame(pixelBuffer)

    frameTime = time
  }

  override fun prepare() {
    finished = true
  }

  /**
   * Teardown runs surface, context, thread, display, then the encoder; only after that is the GIF
   * trailer written and the file closed.
   */
  override fun close() {
    val display: EGLDisplay = glContext.display
    EGL14.eglDestroySurface(display, glContext.surface)

    val context = glContext.context
    EGL14.eglDestroyContext(display, context)

    EGL14.eglReleaseThread()

    EGL14.eglTerminate(display)

    glContext.encoder.release()

    gifWriter.complete()
  }

  override fun isAtEnd(): Boolean {
    return true
  }

  override val isReady: Boolean
    get() = finished

  override fun getTimestampUs(): Long {
    return frameTime
  }
}
