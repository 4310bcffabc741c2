package app.touch

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.view.animation.Interpolator
import com.lorretor.common.ui.R
import kotlin.math.sin

/** Holds the paint, matrix and colours for an animated gradient shimmer. */
class GradientShimmer(context: Context) {
  companion object {
    /**
     * Seven evenly spaced stops, one sixth apart, from 0 to 1.
     */
    val POSITIONS = floatArrayOf(0f, 1f / 6f, 1f / 3f, 1f / 2f, 2f / 3f, 5f / 6f, 1f)
  }

  /** Goes from 0 to 1, slow near the ends and fast in the middle. */
  class ShimmerInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
      // 0.09549297 is 0.6/2π, so the sine term is zero at 0, 0.5 and 1, and the slope at the ends
      // is 0.4.
      val overshootScale = 0.09549297f
      return input - overshootScale * sin(6.2831855f * input)
    }
  }
  val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  val matrix = Matrix()
  val startColor = context.getColor(R.color.turquoise)
  val endColor = context.getColor(R.color.brand_gradient_purple)
  var animator: ValueAnimator? = null
  var shader: LinearGradient? = null
  var progress: Float = 0.0f

}
