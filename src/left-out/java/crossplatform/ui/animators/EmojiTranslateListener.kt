/*
 * Moves the primary emoji vertically on each frame, using the animator's single float value as its
 * Y translation.
 */
package crossplatform.ui.animators

import android.animation.ValueAnimator
import com.lorretor.crossplatform.ui.views.EmojiLoadingView

class EmojiTranslateListener(private val view: EmojiLoadingView) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    view.binding.primaryEmoji.translationY = animator.animatedValue as Float
  }
}
