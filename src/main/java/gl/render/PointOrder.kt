package gl.render

import android.graphics.PointF

/**
 * Orders curve points by x, so a tone curve is built from left to right.
 */
class PointOrder : Comparator<PointF> {
    override fun compare(a: PointF, b: PointF): Int = a.x.compareTo(b.x)
}

/**
 * The comparator [CurveUtils.buildCurve] sorts with; it applies the given order.
 */
class PointOrderComparator(private val order: Comparator<PointF>) : Comparator<PointF> by order
