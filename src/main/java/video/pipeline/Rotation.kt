package video.pipeline

import android.opengl.Matrix

val SUPPORTED_ANGLES = listOf(90, 180, 270)

/**
 * Applies rotation to the Matrix
 *
 * @param angle A rotation that can be applied to a [FloatArray].
 */
fun FloatArray.applyRotation(angle: Int) {
  // Any other angle, including 0 and negatives, leaves the matrix unchanged.
  if (angle !in SUPPORTED_ANGLES) {
    return
  }

  Matrix.rotateM(this, 0, -angle.toFloat(), 0f, 0f, 1f)
  when (angle) {
    // The translation acts on points before the rotation, so the unit square [0,1]² lands back on
    // itself.
    90 -> Matrix.translateM(this, 0, -1f, 0f, 0f)
    180 -> Matrix.translateM(this, 0, -1f, -1f, 0f)
    270 -> Matrix.translateM(this, 0, 0f, -1f, 0f)
  }
}
