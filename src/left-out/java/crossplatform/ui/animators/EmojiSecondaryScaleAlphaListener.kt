/*
 * Applies an animator's "scale" and "alpha" values only to the secondary emoji on each frame,
 * leaving the primary emoji as it is.
 */
package crossplatform.ui.animators

import android.animation.ValueAnimator
import com.lorretor.crossplatform.ui.views.EmojiLoadingView

class EmojiSecondaryScaleAlphaListener(private val view: EmojiLoadingView) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    // Both named float values must exist on the animator, or the casts throw.
    val scale = animator.getAnimatedValue("scale") as Float
    val alpha = animator.getAnimatedValue("alpha") as Float

    view.binding.secondaryEmoji.apply {
      scaleX = scale
      scaleY = scale
      this.alpha = alpha
    }
  }
}
