package gl.render

import android.graphics.PointF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class CurveUtilsTest {
  @Test
  fun toneCurveGivesOneOffsetPerLevelFromUnsortedPoints() {
    val points = arrayOf(PointF(1f, 1f), PointF(0f, 0f), PointF(0.5f, 0.75f))
    val curve = CurveUtils.buildCurve(points)!!
    assertEquals(256, curve.size)
    // (0.5, 0.75) scales to (127, 191): the curve lies 64 levels above the identity there
    assertEquals(64f, curve[127], 0f)
    assertEquals(0f, curve[0], 0f)
    assertEquals(0f, curve[255], 0f)
    // the caller's array keeps its order
    assertEquals(1f, points[0].x, 0f)
  }

  @Test
  fun identityCurveIsZeroAndLevelsBelowTheFirstPointGoToBlack() {
    assertEquals(List(256) { 0f }, CurveUtils.buildCurve(arrayOf(PointF(0f, 0f), PointF(1f, 1f))))
    val lifted = CurveUtils.buildCurve(arrayOf(PointF(0.5f, 0.5f), PointF(1f, 1f)))!!
    assertEquals(256, lifted.size)
    assertEquals(-100f, lifted[100], 0f)
    assertNull(CurveUtils.buildCurve(arrayOf(PointF(0.5f, 0.5f))))
  }
}
