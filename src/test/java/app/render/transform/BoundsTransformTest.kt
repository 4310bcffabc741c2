package app.render.transform

import android.opengl.Matrix
import app.video.render.BoundingBox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class BoundsTransformTest {
  private fun map(transform: Transform, x: Float, y: Float): FloatArray {
    val out = FloatArray(4)
    Matrix.multiplyMV(out, 0, transform.transform(0f, 0f, 1f, 1f, 0f), 0, floatArrayOf(x, y, 0f, 1f), 0)
    return out
  }

  @Test
  fun boxInTheRightHalfOfTheViewMapsTheQuadOntoThatHalf() {
    val transform = BoundsTransform(BoundingBox(100.0, 0.0, 100.0, 100.0, 0.0), 200.0, 100.0)
    assertEquals(0f, map(transform, -1f, 0f)[0], 1e-5f)
    assertEquals(1f, map(transform, 1f, 0f)[0], 1e-5f)
    assertEquals(1f, map(transform, 0f, 1f)[1], 1e-5f)
  }

  @Test
  fun rotationKeepsPixelLengthsOfANonSquareBox() {
    // a 200x100 box filling a 200x100 view, turned 90 degrees clockwise
    val transform = BoundsTransform(BoundingBox(0.0, 0.0, 200.0, 100.0, 90.0), 200.0, 100.0)
    val end = map(transform, 1f, 0f)
    // its right edge, 100 px from the centre, ends 100 px below it: 2 half-heights of the view
    assertEquals(0f, end[0], 1e-5f)
    assertEquals(-2f, end[1], 1e-5f)
  }
}
