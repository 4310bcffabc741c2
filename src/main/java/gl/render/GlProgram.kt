/*
 * Compiles GLSL shader source of a given type for OpenGL ES 2.0 and holds a program handle.
 * compile returns the new shader name, or returns 0 after logging the driver's info log and
 * deleting the failed shader, so callers must treat 0 as failure.
 */
package gl.render

import android.opengl.GLES20
import app.logging.TagLogTree

class GlProgram(val handle: Int) {
    object ShaderCompiler {
        fun compile(type: Int, source: String): Int {
            val shaderId = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shaderId, source)
            GLES20.glCompileShader(shaderId)

            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0)

            if (compileStatus[0] == 0) {
                LOG.logError(
                    null,
                    "ShaderSettings compilation error:\n%s",
                    GLES20.glGetShaderInfoLog(shaderId)
                )
                GLES20.glDeleteShader(shaderId)
                return 0
            }

            return shaderId
        }
    }

    companion object {
        @JvmField
        val LOG = TagLogTree(GlProgram::class.java.simpleName)
    }
}
