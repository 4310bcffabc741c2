/*
 * Holds the GLSL programs used to draw video quads and sets their attributes and uniforms. Each
 * program is a lazy value, built from the shared vertex shader and one fragment shader the first
 * time it is read, and close deletes only the ones that were built. drawFrame, drawExternal and
 * drawFiltered each pick a texture-coordinate buffer, bind a program with the quad's vertex data,
 * then set per-draw uniforms; none of them issues the draw call itself, so the caller draws
 * afterwards. currentProgramId remembers the last program handed to glUseProgram so repeated binds
 * are skipped.
 */
package app.render

import android.graphics.Color
import android.opengl.GLES20
import app.gl.GlProgram
import app.scene.FlipMode
import app.scene.MatrixUtils
import app.scene.Transition
import app.storage.AssetReader
import java.io.Closeable
import java.nio.FloatBuffer

internal class VideoRenderer(assets: AssetReader) : Closeable {
  private val staticProgram: Lazy<VertexProgram> =
    assets.loadProgram("shaders/video_fragment_static.glsl")
  private val extProgram: Lazy<VertexProgram> =
    assets.loadProgram("shaders/video_fragment_ext.glsl")
  private val extBackgroundRemovedProgram: Lazy<VertexProgram> =
    assets.loadProgram("shaders/video_fragment_ext_background_removed.glsl")
  private val filterProgram: Lazy<VertexProgram> =
    assets.loadProgram("shaders/video_fragment_filter.glsl")
  val transitionProgram: Lazy<VertexProgram> =
    assets.loadProgram("shaders/video_transition.glsl")
  private val groupProgram: Lazy<VertexProgram> = assets.loadProgram("shaders/video_group.glsl")
  val blurProgram: Lazy<VertexProgram> = assets.loadProgram("shaders/video_blur.glsl")
  private val overlayProgram: Lazy<VertexProgram> =
    assets.loadProgram("shaders/video_overlay.glsl")

  /**
   * Null until the first bindVertexData call; afterwards it holds the id of the program last
   * activated there.
   */
  private var currentProgramId: Int? = null

  fun drawFrame(
    mvpMatrix: FloatArray,
    texMatrix: FloatArray,
    opacity: Float,
    offsetTop: Float,
    offsetBottom: Float,
    offsetLeft: Float,
    offsetRight: Float,
    solidColor: Int?,
    flipMode: FlipMode,
    channel: ChannelBinding?,
    applyDemultiply: Boolean,
  ) {
    // drawFrame reads the flipTexCoords buffers, while drawExternal reads the texCoords buffers
    // through bufferForFlipMode.
    val texCoordBuffer = when (flipMode) {
      FlipMode.NONE -> QuadBuffers.flipTexCoords0
      FlipMode.VERTICAL -> QuadBuffers.flipTexCoords1
      FlipMode.HORIZONTAL -> QuadBuffers.flipTexCoords2
      FlipMode.VERTICAL_AND_HORIZONTAL -> QuadBuffers.flipTexCoords3
    }.value

    // drawFrame uses the static program whatever flip, mask or colour is requested.
    val program = staticProgram.value
    bindVertexData(program, texCoordBuffer, mvpMatrix, texMatrix)
    val glProgram = program.program.id

    GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgram, "opacity"), opacity)
    // useSolidColor is 1 exactly when solidColor is non-null; the colour uniform itself is written
    // below only in that case.
    GLES20.glUniform1i(
      GLES20.glGetUniformLocation(glProgram, "useSolidColor"),
      if (solidColor != null) 1 else 0,
    )
    GLES20.glUniform1i(
      GLES20.glGetUniformLocation(glProgram, "applyDemultiply"),
      if (applyDemultiply) 1 else 0,
    )
    applyMask(channel, glProgram)

    solidColor?.let {
      val location = GLES20.glGetUniformLocation(glProgram, "solidColor")
      // Splits the packed ARGB int into channels scaled to 0..1; e.g. 0x80FF0000 gives red 1,
      // green 0, blue 0 and alpha 128/255, about 0.502.
      val rgba = arrayOf(
        Color.red(it) / 255f,
        Color.green(it) / 255f,
        Color.blue(it) / 255f,
        Color.alpha(it) / 255f,
      ).toFloatArray()
      GLES20.glUniform4f(location, rgba[0], rgba[1], rgba[2], rgba[3])
    }
    setOffsets(glProgram, offsetTop, offsetBottom, offsetLeft, offsetRight)
  }

  fun drawExternal(texMatrix: FloatArray, flipMode: FlipMode) {
    val texCoordBuffer = bufferForFlipMode(flipMode)

    // Only the texture matrix is supplied, so the MVP matrix defaults to identity, and no other
    // uniforms are written for this program.
    bindVertexData(extProgram.value, texCoordBuffer, texMatrix = texMatrix)
  }

  fun drawFiltered(
    mvpMatrix: FloatArray,
    reversed: Boolean,
    opacity: Float,
    channel: ChannelBinding?,
    offsetA: Float,
    offsetB: Float,
    offsetLeft: Float,
    offsetRight: Float,
  ) {
    val program = filterProgram
    // Reversed draws use texCoords0, the NONE buffer in bufferForFlipMode; other draws use
    // texCoords3, the buffer it gives for VERTICAL_AND_HORIZONTAL.
    val texCoordBuffer = if (reversed) QuadBuffers.texCoords0.value else QuadBuffers.texCoords3()
    bindVertexData(program.value, texCoordBuffer, mvpMatrix)

    val glProgram = program.value.program.id
    GLES20.glUniform1f(GLES20.glGetUniformLocation(glProgram, "opacity"), opacity)
    applyMask(channel, glProgram)
    // Top and bottom offsets trade places when the texture is reversed.
    setOffsets(
      glProgram,
      if (reversed) offsetB else offsetA,
      if (reversed) offsetA else offsetB,
      offsetLeft,
      offsetRight,
    )
  }

  override fun close() {
    // Every lazy program field is listed here, so a newly added program field needs its own line
    // or its GL program is never deleted.
    closeIfInitialized(staticProgram)
    closeIfInitialized(extProgram)
    closeIfInitialized(extBackgroundRemovedProgram)
    closeIfInitialized(filterProgram)
    closeIfInitialized(transitionProgram)
    closeIfInitialized(groupProgram)
    closeIfInitialized(blurProgram)
    closeIfInitialized(overlayProgram)
  }

  private fun bindVertexData(
    vertexProgram: VertexProgram,
    texCoordBuffer: FloatBuffer,
    mvpMatrix: FloatArray = IDENTITY_MATRIX,
    texMatrix: FloatArray = IDENTITY_MATRIX,
  ) {
    val program = vertexProgram.program.id
    // glUseProgram runs only when the id differs from the recorded one; two drawFrame calls in a
    // row therefore activate the static program once.
    if (currentProgramId == null || program != currentProgramId) {
      GLES20.glUseProgram(program)
      currentProgramId = program
    }

    QuadBuffers.vertexPositions.value.apply {
      // Rewinding matters because glVertexAttribPointer reads a Java buffer from its current
      // position.
      position(0)
      // Three floats per vertex, tightly packed with stride 0.
      GLES20.glVertexAttribPointer(
        vertexProgram.vertex,
        3,
        GLES20.GL_FLOAT,
        false,
        0,
        this,
      )
    }
    GLES20.glEnableVertexAttribArray(vertexProgram.vertex)

    texCoordBuffer.apply {
      position(0)
      // Two floats per vertex for the texture coordinates.
      GLES20.glVertexAttribPointer(
        vertexProgram.texCoord,
        2,
        GLES20.GL_FLOAT,
        false,
        0,
        this,
      )
    }
    GLES20.glEnableVertexAttribArray(vertexProgram.texCoord)

    // Both matrices are passed as column-major 4x4 arrays without transposing.
    GLES20.glUniformMatrix4fv(vertexProgram.mvpMatrix, 1, false, mvpMatrix, 0)
    GLES20.glUniformMatrix4fv(vertexProgram.texMatrix, 1, false, texMatrix, 0)
  }

  /**
   * The shader is compiled on first read of the lazy, so that read must happen on a thread whose
   * GL context is current.
   */
  private fun AssetReader.loadProgram(path: String): Lazy<VertexProgram> = lazy {
    val program = loadShaderProgram(
      vertexShaderResource = AssetPaths.VideoShaders.VERTEX,
      fragmentShaderResource = path,
    )

    // Attribute and uniform locations are looked up once and cached here; any name the linked
    // program lacks yields -1.
    VertexProgram(
      program = program,
      vertex = GLES20.glGetAttribLocation(program.id, "aPosition"),
      texCoord = GLES20.glGetAttribLocation(program.id, "aTexCoord"),
      mvpMatrix = GLES20.glGetUniformLocation(program.id, "uMVPMatrix"),
      texMatrix = GLES20.glGetUniformLocation(program.id, "uTexMatrix"),
    )
  }

  data class VertexProgram(
    val program: GlProgram,
    val vertex: Int,
    val texCoord: Int,
    val mvpMatrix: Int,
    val texMatrix: Int,
  ) : Closeable {
    /**
     * Deletes the GL program object that this entry's locations belong to.
     */
    override fun close() = GLES20.glDeleteProgram(program.id)
  }

  companion object {
    val IDENTITY_MATRIX = MatrixUtils.identity()

    /**
     * Draws vertically flipped at full opacity with an identity texture matrix, no offsets, no
     * solid colour and no demultiply; only the MVP matrix and the mask binding vary.
     */
    fun drawFlipped(
      renderer: VideoRenderer,
      mvpMatrix: FloatArray = IDENTITY_MATRIX,
      channel: ChannelBinding? = null,
    ) = renderer.drawFrame(
      mvpMatrix = mvpMatrix,
      texMatrix = IDENTITY_MATRIX,
      opacity = 1f,
      offsetTop = 0f,
      offsetBottom = 0f,
      offsetLeft = 0f,
      offsetRight = 0f,
      solidColor = null,
      flipMode = FlipMode.VERTICAL,
      channel = channel,
      applyDemultiply = false,
    )

    private fun bufferForFlipMode(flipMode: FlipMode): FloatBuffer = when (flipMode) {
      FlipMode.NONE -> QuadBuffers.texCoords0.value
      FlipMode.VERTICAL -> QuadBuffers.texCoords1.value
      FlipMode.HORIZONTAL -> QuadBuffers.texCoords2.value
      FlipMode.VERTICAL_AND_HORIZONTAL -> QuadBuffers.texCoords3()
    }

    // Only programs that were actually loaded get deleted.
    fun closeIfInitialized(program: Lazy<Closeable>) {
      if (program.isInitialized()) {
        program.value.close()
      }
    }

    fun applyMask(channel: ChannelBinding?, program: Int) {
      if (channel != null) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "isMasked"), 1)
        // The sampler receives the texture unit number from the binding, e.g. unit 1 for the
        // ChannelBinding that LayerRenderer builds.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "alphaMaskTexture"), channel.index)
        GLES20.glUniform1i(
          GLES20.glGetUniformLocation(program, "maskChannel"),
          when (channel.channel) {
            AlphaMaskChannel.R -> 0
            AlphaMaskChannel.A -> 3
          },
        )
      } else {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "isMasked"), 0)
      }
    }

    /**
     * Sends a unit vector as the direction uniform; e.g. LEFT gives (1, 0) and DOWN gives (0, -1).
     */
    fun setBlurDirection(program: Int, direction: Transition.BlurDirection) {
      val location = GLES20.glGetUniformLocation(program, "direction")
      val (x, y) = when (direction) {
        Transition.BlurDirection.NORMAL -> floatArrayOf(0f, 1f)
        Transition.BlurDirection.LEFT -> floatArrayOf(1f, 0f)
        Transition.BlurDirection.RIGHT -> floatArrayOf(-1f, 0f)
        Transition.BlurDirection.DOWN -> floatArrayOf(0f, -1f)
      }
      GLES20.glUniform2f(location, x, y)
    }

    /**
     * Each vector is the negation of the one setBlurDirection sends for the same direction, e.g.
     * NORMAL gives (0, -1) instead of (0, 1).
     */
    fun setBlurDirectionInverted(program: Int, direction: Transition.BlurDirection) {
      val location = GLES20.glGetUniformLocation(program, "direction")
      val (x, y) = when (direction) {
        Transition.BlurDirection.NORMAL -> floatArrayOf(0f, -1f)
        Transition.BlurDirection.LEFT -> floatArrayOf(-1f, 0f)
        Transition.BlurDirection.RIGHT -> floatArrayOf(1f, 0f)
        Transition.BlurDirection.DOWN -> floatArrayOf(0f, 1f)
      }
      GLES20.glUniform2f(location, x, y)
    }

    fun setOffsets(
      program: Int,
      offsetTop: Float,
      offsetBottom: Float,
      offsetLeft: Float,
      offsetRight: Float,
    ) {
      // Top and right are sent as 1 minus the value, except that exactly 1 becomes -1 rather than
      // 0; e.g. 0.25 sends 0.75 and 1 sends -1. Bottom and left pass through unchanged.
      GLES20.glUniform1f(
        GLES20.glGetUniformLocation(program, "offsetTop"),
        if (offsetTop == 1f) -1f else 1f - offsetTop,
      )
      GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "offsetBottom"), offsetBottom)
      GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "offsetLeft"), offsetLeft)
      GLES20.glUniform1f(
        GLES20.glGetUniformLocation(program, "offsetRight"),
        if (offsetRight == 1f) -1f else 1f - offsetRight,
      )
    }
  }
}
