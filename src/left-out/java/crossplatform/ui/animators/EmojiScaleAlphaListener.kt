/*
 * Applies one animator's "scale" and "alpha" values to both the primary and the secondary emoji of
 * an EmojiLoadingView on each frame, so the two stay in step.
 */
package crossplatform.ui.animators

import android.animation.ValueAnimator
import com.lorretor.crossplatform.ui.views.EmojiLoadingView

class EmojiScaleAlphaListener(private val view: EmojiLoadingView) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    // The animator must carry float values named "scale" and "alpha", or these casts throw.
    val scale = animator.getAnimatedValue("scale") as Float
    val alpha = animator.getAnimatedValue("alpha") as Float

    view.binding.primaryEmoji.apply {
      scaleX = scale
      scaleY = scale
      this.alpha = alpha
    }

    view.binding.secondaryEmoji.apply {
      scaleX = scale
      scaleY = scale
      this.alpha = alpha
    }
  }
}
