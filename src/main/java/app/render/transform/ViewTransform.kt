/*
 * Builds a base matrix from a rotation offset plus the image's rotation. When box and image are
 * both given, it also scales and shifts that base to relate the image region to the box. Each
 * transform call copies the base and adds the caller's rotation, scale and offset, plus a padding
 * shift when scaling with padding and box set.
 */
package app.render.transform

import android.opengl.Matrix
import app.video.model.FloatPoint
import app.video.render.BoundingBox
import app.video.render.ImageBox
import video.pipeline.applyRotation

class ViewTransform(
    rotationOffset: Int,
    val box: BoundingBox? = null,
    image: ImageBox? = null,
    val padding: FloatPoint? = null
) : Transform {

    val matrix = FloatArray(16)
    val tmpMatrix = FloatArray(16)

    init {
        Matrix.setIdentityM(matrix, 0)
        // A negative image rotation is wrapped before rotationOffset is added, e.g. -90 becomes
        // 270; fractions are truncated.
        val rotation = if (image == null) 0 else image.rotation.toInt().let {
            if (it < 0) it + 360 else it
        }
        matrix.applyRotation(rotationOffset + rotation)
        if (box != null) {
            val boxWidth = box.width
            val boxHeight = box.height
            if (image != null) {
                val direction = Math.abs(image.rotation)
                // For a quarter turn, width and height swap and left/top move so the centre stays
                // put; e.g. 200x100 at (0, 0) becomes 100x200 at (50, -50).
                val imageDimensions = if (direction != 90.0 && direction != 270.0) {
                    Dimensions(image.width, image.height, image.left, image.top)
                } else {
                    Dimensions(
                        width = image.height,
                        height = image.width,
                        left = image.left + (image.width / 2.0) - (image.height / 2.0),
                        top = image.top + (image.height / 2.0) - (image.width / 2.0)
                    )
                }
                Matrix.scaleM(
                    matrix,
                    0,
                    (boxWidth / imageDimensions.width).toFloat(),
                    (boxHeight / imageDimensions.height).toFloat(),
                    1f
                )
                Matrix.translateM(
                    matrix,
                    0,
                    (-imageDimensions.left / boxWidth).toFloat(),
                    (-imageDimensions.top / boxHeight).toFloat(),
                    0f
                )
            }
        }
    }

    override fun transform(
        x: Float,
        y: Float,
        scaleX: Float,
        scaleY: Float,
        rotation: Float
    ): FloatArray {
        // Working on tmpMatrix keeps the base unchanged; the same array is returned on every call.
        matrix.copyInto(tmpMatrix)
        tmpMatrix.applyRotation(rotation.toInt())
        Matrix.scaleM(tmpMatrix, 0, scaleX, scaleY, 0f)
        // Example with box width 100 and padding.x 10: scaleX 0.5 gives (75 - 10) / 100 = 0.65,
        // while scaleX 1.5 doubles the divisor, giving (25 - 10) / 200 = 0.075.
        val translation = if ((scaleX == 1f && scaleY == 1f) || padding == null || box == null) {
            Translation(0f, 0f)
        } else {
            Translation(
                (((box.width / 2.0 * (2f - scaleX)) - padding.x) /
                        (box.width * if (2f - scaleX > 1f) 1.0f else 2.0f)).toFloat(),
                (((box.height / 2.0 * (2f - scaleY)) - padding.y) /
                        (box.height * if (2f - scaleY > 1f) 1.0f else 2.0f)).toFloat()
            )
        }
        Matrix.translateM(tmpMatrix, 0, x + translation.dx, y + translation.dy, 0f)
        return tmpMatrix
    }

    data class Translation(val dx: Float, val dy: Float)

    data class Dimensions(
        val width: Double,
        val height: Double,
        val left: Double,
        val top: Double
    )
}
