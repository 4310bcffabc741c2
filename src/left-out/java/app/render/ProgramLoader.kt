/*
 * Builds the GL program for video drawing by reading a fixed vertex shader asset and the
 * configured fragment asset, compiling and linking them. It then looks up the vertex,
 * texture-coordinate and matrix locations and returns them as a VertexProgram. Every call goes
 * straight to GLES20, so a GL context must be current when this is invoked.
 */
package app.render

import android.opengl.GLES20
import com.lorretor.filter.ProgramLoadException
import app.video.export.GlProgram
import app.storage.AssetReader

internal class ProgramLoader(
  private val shaderSource: AssetReader,
  private val fragmentPath: String,
  videoRenderer: VideoRenderer
) : Function0<VideoRenderer.VertexProgram> {
  override fun invoke(): VideoRenderer.VertexProgram {
    val logger = GlProgram.Companion.logger

    // A missing asset throws through the non-null assertion instead of raising
    // ProgramLoadException.
    val vertexSource = shaderSource.readAsset("shaders/video_vertex.glsl")!!
    val fragmentSource = shaderSource.readAsset(fragmentPath)!!

    val vertexShader = vertexSource.let { source ->
      GlProgram.ShaderCompiler.compile(
        GLES20.GL_VERTEX_SHADER,
        source
      )
    }
    val fragmentShader: Int
    var program = 0
    if (vertexShader == 0) {
      logger.logError("Failed to load vertex shader")
    } else {
      fragmentShader = fragmentSource.let { source ->
        GlProgram.ShaderCompiler.compile(
          GLES20.GL_FRAGMENT_SHADER,
          source
        )
      }
      if (fragmentShader == 0) {
        logger.logError("Failed to load fragment shader")
      } else {
        try {
          program = GLES20.glCreateProgram()
          GLES20.glAttachShader(program, vertexShader)
          GLES20.glAttachShader(program, fragmentShader)
          GLES20.glLinkProgram(program)
          val linkStatus = IntArray(1)
          GLES20.glGetProgramiv(
            program,
            GLES20.GL_LINK_STATUS,
            linkStatus,
            0
          )
          if (linkStatus[0] <= 0) {
            logger.logError("Failed to load program")
            program = 0
          }
        } finally {
          // The shaders are deleted whether or not linking succeeded; a linked program keeps them
          // alive while they stay attached.
          GLES20.glDeleteShader(vertexShader)
          GLES20.glDeleteShader(fragmentShader)
        }
      }
    }
    // A zero program marks every failure path, so this one check covers vertex, fragment and link
    // errors.
    if (program == 0) {
      throw ProgramLoadException("Failed to load filter shader program.")
    }

    val glProgram = GlProgram(program)
    GLES20.glUseProgram(program)

    val vertex = GLES20.glGetAttribLocation(
      program,
      "vertex"
    )
    val texCoord = GLES20.glGetAttribLocation(
      program,
      "_texCoord"
    )
    val mvpMatrix = GLES20.glGetUniformLocation(
      program,
      "mvpMatrix"
    )
    val texMatrix = GLES20.glGetUniformLocation(
      program,
      "texMatrix"
    )
    return VideoRenderer.VertexProgram(
      glProgram,
      vertex,
      texCoord,
      mvpMatrix,
      texMatrix
    )
  }
}
