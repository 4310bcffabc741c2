/*
 * Sets a float uniform as value divided by scale; for example 50 with scale 100 sends 0.5.
 */
package imagefilter

import android.opengl.GLES20

class ScalarUniform(val location: Int, val scale: Float) {
    fun reset() = GLES20.glUniform1f(location, 0f)
    fun setValue(value: Float) = GLES20.glUniform1f(location, value / scale)
}
