/*
 * Turns a set of normalized control points into a per-level tone curve. buildCurve scales the
 * points to 0..255 levels and solves a tridiagonal system for the natural cubic spline's second
 * derivatives. It then samples the spline at every integer level between neighbouring points, pads
 * both ends, and returns each level's output minus its input. The class only adds four nullable
 * per-channel lists to BoundTexture, and the curve math is a static companion method that needs no
 * instance or GL state.
 */
package gl.render

import android.graphics.Point
import android.graphics.PointF
import app.logging.TagLogTree
import java.util.Arrays

/**
 * Extends BoundTexture with four nullable lists, one per colour channel plus luma; nothing in this
 * class fills them, and their type matches what buildCurve returns.
 */
open class CurveUtils(
    id: Int, width: Int, height: Int
) : BoundTexture(id, width, height) {
    var curveRed: ArrayList<Float>? = null
    var curveGreen: ArrayList<Float>? = null
    var curveBlue: ArrayList<Float>? = null
    var curveLuma: ArrayList<Float>? = null

    companion object {
        @JvmField
        val LOG = TagLogTree(CurveUtils::class.java.simpleName)

        /**
         * Builds a tone curve through the given points with a natural cubic spline.
         *
         * @param curve [PointF][Array] of curve points with `x` and `y` in 0..1
         * @return for each input level 0..255 the curve's offset from the identity line,
         * or null when fewer than two points are given
         */
        @JvmStatic
        fun buildCurve(curve: Array<PointF>): ArrayList<Float>? {
            if (curve.isNotEmpty()) {
                // Sorting a clone leaves the caller's array order untouched, though the PointF
                // objects themselves are shared, not copied.
                val curveClone = curve.clone()
                // Later steps treat each pair of consecutive entries as the left and right ends of
                // a spline segment, so they depend on the order this comparator gives.
                Arrays.sort(curveClone, PointOrderComparator(PointOrder()))
                val x = Array(curveClone.size) {
                    Point()
                }
                // Coordinates scale to 0..255 and truncate toward zero, so x=0.5 becomes level 127
                // and 1.0 becomes 255.
                for (i in curveClone.indices) {
                    curveClone[i].let { point ->
                        x[i] = Point(
                            (point.x * 255).toInt(),
                            (point.y * 255).toInt()
                        )
                    }
                }
                val points = x.toList().toTypedArray()

                /* ------------------- calculate second derivatives ----------------------- */
                val curvePointsSize = points.size

                // A single point gives no curve
                if (curvePointsSize > 1) {
                    // Each row holds the sub-diagonal, diagonal and super-diagonal of a
                    // tridiagonal system in columns 0, 1 and 2; pre is its right-hand side and
                    // post receives the solution, the second derivative at each point.
                    val data = Array(curvePointsSize) {
                        DoubleArray(3)
                    }
                    val post = DoubleArray(curvePointsSize)
                    val pre = DoubleArray(curvePointsSize)
                    // The first and last rows read 1·M = 0, the natural-spline condition of zero
                    // curvature at the end points.
                    data[0][1] = 1.0
                    data[0][0] = 0.0
                    data[0][2] = 0.0

                    for (i in 1 until curvePointsSize - 1) {
                        val p1 = points[i - 1]
                        val p2 = points[i]
                        val p3 = points[i + 1]
                        // Example for points (0,0), (128,64), (255,255): pre[1] = 191/127 - 64/128
                        // ≈ 1.004, with diagonal 255/3 = 85 and off-diagonals 128/6 ≈ 21.3 and
                        // 127/6 ≈ 21.2.
                        pre[i] =
                            (p3.y.toDouble() - p2.y.toDouble()) / (p3.x.toDouble() - p2.x.toDouble()) -
                                (p2.y.toDouble() - p1.y.toDouble()) / (p2.x.toDouble() - p1.x.toDouble())
                        data[i][1] = (p3.x - p1.x).toDouble() / 3.0
                        data[i][0] = (p2.x - p1.x).toDouble() / 6.0
                        data[i][2] = (p3.x - p2.x).toDouble() / 6.0
                    }

                    pre[0] = 0.0
                    pre[curvePointsSize - 1] = 0.0
                    data[curvePointsSize - 1][1] = 1.0
                    data[curvePointsSize - 1][0] = 0.0
                    data[curvePointsSize - 1][2] = 0.0

                    // The forward sweep clears the sub-diagonal by subtracting a multiple of the
                    // row above, carrying the same multiple through pre.
                    for (i in 1 until curvePointsSize) {
                        val k = data[i][0] / data[i - 1][1]
                        data[i][1] -= k * data[i - 1][2]
                        data[i][0] = 0.0
                        pre[i] -= k * pre[i - 1]
                    }

                    // The backward sweep clears the super-diagonal and leaves a diagonal system;
                    // in the example the end rows stay 0 and pre[1] stays about 1.004.
                    for (i in curvePointsSize - 2 downTo 0) {
                        val k = data[i][2] / data[i + 1][1]
                        data[i][1] = data[i][1] - k * data[i + 1][0]
                        data[i][2] = 0.0
                        pre[i] -= k * pre[i + 1]
                    }

                    for (i in 0 until curvePointsSize) {
                        // In the example post = [0, 1.004/85 ≈ 0.0118, 0].
                        post[i] = pre[i] / data[i][1]
                    }

                    val alpha = ArrayList<Point>(curvePointsSize + 1)
                    for (i in 0 until curvePointsSize - 1) {
                        val leftPoint = points[i]
                        val rightPoint = points[i + 1]

                        // The range excludes rightPoint.x, so each level is produced once, by the
                        // segment that starts at or before it; the last point's own level is
                        // handled below.
                        for (j in leftPoint.x until rightPoint.x) {
                            val dx = (rightPoint.x - leftPoint.x).toDouble()
                            val ti = (j - leftPoint.x).toDouble() / dx
                            val si = 1.0 - ti
                            val linear = rightPoint.y * ti + leftPoint.y * si
                            val leftTerm = (si * si * si - si) * post[i]
                            // The value is the straight line between the two points plus curvature
                            // terms weighted by both ends' second derivatives and dx²/6; at j=64
                            // in the example, ti=0.5 gives 32 - 0.375·0.0118·2730.7 ≈ 19.9.
                            var value = ((ti * ti * ti - ti) * post[i + 1] + leftTerm) *
                                (dx * dx / 6.0) + linear
                            // Clamp to [0, 255]
                            value = when {
                                value > 255.0 -> {
                                    255.0
                                }
                                value < 0.0 -> {
                                    0.0
                                }
                                else -> {
                                    value
                                }
                            }
                            // Math.round of a double returns a Long, hence the toInt; the example
                            // stores (64, 20).
                            alpha.add(Point(j, Math.round(value).toInt()))
                        }
                    }

                    // When the final control point sits at x=255 it supplies that level itself.
                    // Otherwise a missing top end is filled by the padding with 255.
                    if (alpha.isNotEmpty() && points[points.size - 1].x == 255) {
                        alpha.add(points[points.size - 1])
                    }

                    if (alpha.isNotEmpty()) {
                        // Pad below the first point with 0 and above the last point with 255
                        val first = alpha[0].x
                        if (first > 0) {
                            // Inserting at index 0 from first-1 down to 0 keeps the list in
                            // ascending level order.
                            for (i in first - 1 downTo 0) {
                                alpha.add(0, Point(i, 0))
                            }
                        }
                        val last = alpha[alpha.size - 1].x
                        if (last < 255) {
                            // Levels above the last sampled one map to full output 255.
                            for (i in last + 1 until 256) {
                                alpha.add(Point(i, 255))
                            }
                        }

                        // Signed distance of each point from the identity line
                        val extrapolated = ArrayList<Float>(alpha.size)
                        for (point in alpha) {
                            val diagonal = Point(point.x, point.x)
                            // Because diagonal.x equals point.x, the x term is always zero, so
                            // each entry is just y minus x: (64, 20) gives -44, and a point above
                            // the identity line gives a positive offset.
                            val pow = Math.pow((diagonal.x - point.x).toDouble(), 2.0)
                            var distance = Math.sqrt(
                                Math.pow((diagonal.y - point.y).toDouble(), 2.0) + pow
                            ).toFloat()
                            if (diagonal.y > point.y) {
                                distance = -distance
                            }
                            extrapolated.add(distance)
                        }
                        return extrapolated
                    }
                }
            }
            // Reached for an empty array, for a single point, or when no segment between
            // consecutive points covers any level.
            return null
        }
    }
}
