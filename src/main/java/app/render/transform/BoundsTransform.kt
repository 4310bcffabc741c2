/*
 * Precomputes matrices that map view-normalized coordinates onto a bounding box's region; each
 * transform call then layers the caller's translation, rotation and scale onto copies of them.
 * rotationMatrix times scaleMatrix multiplies out to stretching into the box's aspect, rotating,
 * and stretching back. As a result, rotation happens in the box's real proportions rather than in
 * normalized units.
 */
package app.render.transform

import android.opengl.Matrix
import app.video.render.BoundingBox
import kotlin.math.max

class BoundsTransform(
    boundingBox: BoundingBox,
    viewWidth: Double,
    viewHeight: Double
) : Transform {

    val boundsMatrix = FloatArray(16)
    val rotationMatrix = FloatArray(16)
    val scaleMatrix = FloatArray(16)
    val translateMatrix = FloatArray(16)
    val rotationTemp = FloatArray(16)
    val scaleTemp = FloatArray(16)
    val resultMatrix = FloatArray(16)

    init {
        Matrix.setIdentityM(boundsMatrix, 0)
        val boxWidth = boundingBox.width
        val boxHeight = boundingBox.height
        Matrix.scaleM(
            boundsMatrix,
            0,
            (boxWidth / viewWidth).toFloat(),
            ((1 * boxHeight) / viewHeight).toFloat(),
            1f
        )
        // The offset is in scaled units because translateM post-multiplies, and y flips because
        // top grows downward. E.g. a view of 1000x500 and a box at left 250, top 0, size 500x250
        // give scale (0.5, 0.5) and offset (0, 1), which puts the centre at (0, 0.5).
        Matrix.translateM(
            boundsMatrix,
            0,
            (((boundingBox.left * 2.0) - viewWidth) / boxWidth + 1.0).toFloat(),
            (((viewHeight - (boundingBox.top * 2.0)) / boxHeight) - 1.0).toFloat(),
            0f
        )
        Matrix.setIdentityM(rotationMatrix, 0)
        val scale = max(boxWidth, boxHeight)
        Matrix.scaleM(
            rotationMatrix, 0, (scale / boxWidth).toFloat(),
            (scale / boxHeight).toFloat(), 1f
        )
        Matrix.rotateM(
            rotationMatrix, 0,
            -boundingBox.rotation.toFloat(), 0f, 0f, 1f
        )
        Matrix.setIdentityM(scaleMatrix, 0)
        Matrix.scaleM(
            scaleMatrix, 0,
            (boxWidth / scale).toFloat(), (boxHeight / scale).toFloat(), 1f
        )
        val bounds = FloatArray(16)
        Matrix.multiplyMM(bounds, 0, boundsMatrix, 0, rotationMatrix, 0)
        Matrix.multiplyMM(bounds, 0, bounds, 0, scaleMatrix, 0)
    }

    override fun transform(
        x: Float,
        y: Float,
        scaleX: Float,
        scaleY: Float,
        rotation: Float
    ): FloatArray {
        // Copies keep the init matrices unchanged; resultMatrix is reused and returned, so callers
        // must copy it before the next call.
        boundsMatrix.copyInto(translateMatrix)
        rotationMatrix.copyInto(rotationTemp)
        scaleMatrix.copyInto(scaleTemp)
        Matrix.translateM(translateMatrix, 0, x, y, 0f)
        Matrix.rotateM(rotationTemp, 0, -rotation, 0f, 0f, 1f)
        Matrix.scaleM(scaleTemp, 0, scaleX, scaleY, 0f)
        Matrix.multiplyMM(resultMatrix, 0, translateMatrix, 0, rotationTemp, 0)
        Matrix.multiplyMM(resultMatrix, 0, resultMatrix, 0, scaleTemp, 0)
        return resultMatrix
    }
}
