/*
 * Copies decoder frames onto an encoder's input surface with OpenGL ES 2.0, rotating them by 0,
 * 90, 180 or 270 degrees. The constructor builds an EGL context on the encoder surface, links a
 * shader that samples an external texture, and exposes a Surface backed by a SurfaceTexture for
 * the decoder to render into. For each frame a caller runs awaitNewImage, drawImage,
 * setPresentationTime and swapBuffers, in that order, on the thread where the context was made
 * current. onFrameAvailable and awaitNewImage hand frames across threads through one lock-guarded
 * flag. release frees GL and EGL objects, and cancel wakes waiters before doing the same.
 */
package app.transcode

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface
import com.lorretor.video.transform.TransformSurfaceException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class SurfaceRenderer(
    private val encoderSurface: Surface,
    private val outputWidth: Int,
    private val outputHeight: Int,
    private val rotation: Int,
    private val timeUs: Long,
) : SurfaceTexture.OnFrameAvailableListener {

    companion object {
        private val VALID_ROTATIONS = setOf(
            0,
            90,
            180,
            270,
        )
        /**
         * Requests an ES2-renderable config with 8 bits per RGBA channel; EGL_NONE ends the
         * key/value list.
         */
        private val EGL_CONFIG_ATTRIBS = intArrayOf(
            EGL14.EGL_RENDERABLE_TYPE,
            EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE,
            8,
            EGL14.EGL_GREEN_SIZE,
            8,
            EGL14.EGL_BLUE_SIZE,
            8,
            EGL14.EGL_ALPHA_SIZE,
            8,
            EGL14.EGL_NONE,
        )
        /**
         * Client version 2 matches the GLES20 calls used throughout.
         */
        private val CONTEXT_ATTRIBS = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION,
            2,
            EGL14.EGL_NONE,
        )
        private val SURFACE_ATTRIBS = intArrayOf(
            EGL14.EGL_NONE,
        )
        /**
         * eglGetError returns and clears the thread's last EGL error, so each check sees only what
         * happened since the previous one; for example, code 12291 is reported as 0x3003.
         */
        private fun checkEglError(message: String) {
            val error = EGL14.eglGetError()
            if (error != EGL14.EGL_SUCCESS) {
                throw TransformSurfaceException("$message: EGL error: 0x${Integer.toHexString(error)}")
            }
        }
    }

    /**
     * These start as the NO_ sentinels so that release can tell which handles were actually
     * created, even after a partial init failure.
     */
    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    private var surfaceTexture: SurfaceTexture? = null
    /**
     * A value of 0 means no texture, and release relies on that; glGenTextures never hands out 0.
     */
    private var textureId = 0
    /** The surface the decoder renders into (the SurfaceTexture's); null once released. */
    var surface: Surface? = null
        private set

    private var program = 0
    private lateinit var vertexBuffer: FloatBuffer
    private lateinit var texCoordBuffer: FloatBuffer
    /**
     * These stay -1 until they are looked up; glGetAttribLocation also returns -1 for an attribute
     * the linked program does not use.
     */
    private var positionLocation = -1
    private var texCoordLocation = -1

    /**
     * Set by the callback thread and cleared by awaitNewImage, always under lock.
     */
    private var frameAvailable = false
    private val lock = ReentrantLock()
    private val frameAvailableCondition = lock.newCondition()

    /**
     * Passes positions through unchanged, with no matrix, so any rotation comes only from the
     * texture coordinates.
     */
    private val VERTEX_SHADER_SOURCE = """
    attribute vec4 position;
    attribute vec2 texCoord;
    varying vec2 v_texCoord;
    void main() {
      gl_Position = position;
      v_texCoord = texCoord;
    }
  """

    /**
     * SurfaceTexture fills a GL_TEXTURE_EXTERNAL_OES texture, so the sampler must be
     * samplerExternalOES and the extension directive is required.
     */
    private val FRAGMENT_SHADER_SOURCE = """
    #extension GL_OES_EGL_image_external : require
    precision mediump float;
    varying vec2 v_texCoord;
    uniform samplerExternalOES s_texture;
    void main() {
      gl_FragColor = texture2D(s_texture, v_texCoord);
    }
  """

    init {
        require(outputWidth > 0) { "Output width must be positive, got: $outputWidth" }
        require(outputHeight > 0) { "Output height must be positive, got: $outputHeight" }
        require(rotation in VALID_ROTATIONS) {
            "Invalid rotation: $rotation. Must be one of: " + VALID_ROTATIONS.joinToString()
        }
        // The order matters: GL calls need the EGL context current first, the SurfaceTexture binds
        // to the texture name generated just before it, and the Surface wraps the finished
        // SurfaceTexture.
        try {
            initEgl()
            initShaders()
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            textureId = textures[0]
            surfaceTexture = SurfaceTexture(textureId).apply { setOnFrameAvailableListener(this@SurfaceRenderer) }
            createBuffers()
            positionLocation = GLES20.glGetAttribLocation(program, "position")
            texCoordLocation = GLES20.glGetAttribLocation(program, "texCoord")
            surface = Surface(surfaceTexture)
        } catch (e: TransformSurfaceException) {
            // release frees only what was created before the failure, because every other handle
            // is still at its sentinel.
            release()
            throw e
        }
    }

    /**
     * GL objects are deleted first, while the context is still current; the context is then
     * unbound before the surface and context are destroyed. Every handle is reset afterwards, so a
     * second call does nothing.
     */
    fun release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
        if (textureId != 0) {
            val textures = intArrayOf(textureId)
            GLES20.glDeleteTextures(1, textures, 0)
            textureId = 0
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface)
                eglSurface = EGL14.EGL_NO_SURFACE
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext)
                eglContext = EGL14.EGL_NO_CONTEXT
            }
            // eglReleaseThread drops this thread's EGL state before eglTerminate frees the
            // display's resources.
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay)
            eglDisplay = EGL14.EGL_NO_DISPLAY
        }
        surfaceTexture?.release()
        surfaceTexture = null
        surface?.release()
        surface = null
    }

    private fun createBuffers() {
        // The four corners are listed in triangle-strip order: bottom-left, bottom-right,
        // top-left, top-right, all at z = 0.
        val vertices = floatArrayOf(
            -1.0f,
            -1.0f,
            0.0f,
            1.0f,
            -1.0f,
            0.0f,
            -1.0f,
            1.0f,
            0.0f,
            1.0f,
            1.0f,
            0.0f,
        )
        // Texture coordinates are chosen so that the output is rotated by the requested angle.
        val texCoords = when (rotation) {
            // Each pair lines up with a vertex above. For 90, bottom-left samples (1,1),
            // bottom-right (1,0), top-left (0,1) and top-right (0,0), while the 0 case gives
            // (0,1), (1,1), (0,0), (1,0).
            90 ->
                floatArrayOf(
                    1.0f,
                    1.0f,
                    1.0f,
                    0.0f,
                    0.0f,
                    1.0f,
                    0.0f,
                    0.0f,
                )
            180 ->
                floatArrayOf(
                    1.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    1.0f,
                    1.0f,
                    0.0f,
                    1.0f,
                )
            270 -> floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f)
            else -> floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f)
        }
        // GL reads these buffers straight from memory, so they are direct and in native byte
        // order. Each float takes 4 bytes, so 12 vertex floats need 48 bytes and 8 texture floats
        // need 32. position(0) rewinds after put so that drawing reads from the first element.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .also { it.put(vertices).position(0) }
        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .also { it.put(texCoords).position(0) }
    }

    fun cancel() {
        // Signalling under the lock makes any thread in awaitNewImage re-check its flag; release
        // then deletes GL objects in whatever context is current on the calling thread.
        lock.withLock { frameAvailableCondition.signalAll() }
        release()
    }

    /**
     * Waits for the decoder's next frame, at most the timeout in milliseconds, and latches it into
     * the texture; false when none came in time or the renderer was cancelled.
     */
    fun awaitNewImage(): Boolean {
        lock.withLock {
            // timeUs is converted as milliseconds, so a value of 500 gives 500,000,000 ns.
            var remainingNanos = TimeUnit.MILLISECONDS.toNanos(timeUs)
            while (!frameAvailable) {
                if (remainingNanos <= 0L) return false
                // awaitNanos returns the time still left, so spurious wakeups cannot stretch the
                // total wait beyond the limit.
                remainingNanos = frameAvailableCondition.awaitNanos(remainingNanos)
            }
            // Clearing the flag makes the next call wait for a fresh frame.
            frameAvailable = false
        }
        // release nulls the SurfaceTexture, so a frame flagged just before release returns false
        // instead of touching a freed texture.
        val texture = surfaceTexture ?: return false
        // updateTexImage latches the newest decoder image into textureId and needs this thread's
        // context to be current.
        texture.updateTexImage()
        return true
    }

    /** Draws the latched frame over the whole output, rotated by the texture coordinates. */
    fun drawImage() {
        // The viewport matches the output size, and the strip spans clip space from -1 to 1, so
        // the frame fills every output pixel.
        GLES20.glViewport(0, 0, outputWidth, outputHeight)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glEnableVertexAttribArray(positionLocation)
        // Each vertex has 3 components and each texture coordinate has 2; stride 0 means the data
        // is tightly packed.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        // Four strip vertices form two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** Stamps the next buffer handed to the encoder with the frame's time. */
    fun setPresentationTime(timeNanos: Long) {
        // The time is in nanoseconds and must be set before swapBuffers, so a 33,333 µs timestamp
        // is passed as 33,333,000.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timeNanos)
    }

    /** Hands the drawn frame to the encoder's input surface. */
    fun swapBuffers() {
        EGL14.eglSwapBuffers(eglDisplay, eglSurface)
    }

    /**
     * The flag is a boolean, so two frames that arrive before a wait count as one; signal wakes a
     * single waiter.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        lock.withLock {
            frameAvailable = true
            frameAvailableCondition.signal()
        }
    }

    private fun initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) throw TransformSurfaceException("Unable to get EGL14 display")
        val version = IntArray(2)
        // version receives the major number at index 0 and the minor number at index 1.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw TransformSurfaceException("Unable to initialize EGL14")
        }
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        if (!EGL14.eglChooseConfig(eglDisplay, EGL_CONFIG_ATTRIBS, 0, configs, 0, 1, numConfigs, 0)) {
            throw TransformSurfaceException("Unable to find suitable EGLConfig")
        }
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, CONTEXT_ATTRIBS, 0)
        checkEglError("eglCreateContext")
        if (eglContext == EGL14.EGL_NO_CONTEXT) throw TransformSurfaceException("Failed to create EGL context")
        // A window surface on the encoder's Surface makes each eglSwapBuffers deliver a frame to
        // the encoder.
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], encoderSurface, SURFACE_ATTRIBS, 0)
        checkEglError("eglCreateWindowSurface")
        if (eglSurface == EGL14.EGL_NO_SURFACE) throw TransformSurfaceException("Failed to create EGL surface")
        // This binds the context to the constructing thread, and every later GL call, in init and
        // per frame, relies on that.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw TransformSurfaceException("Failed to make EGL context current")
        }
    }

    private fun initShaders() {
        // Creates the program, compiles both shaders, attaches them and links them. glUseProgram
        // leaves the program active because drawImage never binds it again.
        program = GLES20.glCreateProgram()
        checkEglError("glCreateProgram")
        val vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        checkEglError("glCreateShader")
        GLES20.glShaderSource(vertexShader, VERTEX_SHADER_SOURCE)
        GLES20.glCompileShader(vertexShader)
        checkEglError("glCompileShader")
        val fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        checkEglError("glCreateShader")
        GLES20.glShaderSource(fragmentShader, FRAGMENT_SHADER_SOURCE)
        GLES20.glCompileShader(fragmentShader)
        checkEglError("glCompileShader")
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        checkEglError("glLinkProgram")
        GLES20.glUseProgram(program)
        checkEglError("glUseProgram")
    }
}
