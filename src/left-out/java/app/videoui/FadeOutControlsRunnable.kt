/*
 * Fades out the player controls with one animator set lasting 300 ms. The set takes each fade view
 * to alpha 0 while moving it to slideDistance, and also fades binding.i. A FadeOutEndListener runs
 * when the set finishes, and the started set is stored in controls.pendingAnimator.
 */
package app.videoui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.lorretor.crossplatform.ui.views.video.PlayerControlsView

class FadeOutControlsRunnable(private val controls: PlayerControlsView) : Runnable {
    override fun run() {
        val property = View.ALPHA
        val animators = kotlin.collections.ArrayList<Animator>()
        for (element in controls.fadeViews) {
            animators.add(ObjectAnimator.ofFloat(element, property, 0f))
            // A single target value makes the view animate from its current translation to
            // slideDistance as an absolute offset, not by slideDistance on top of it.
            animators.add(ObjectAnimator.ofFloat(element, View.TRANSLATION_Y, controls.slideDistance))
        }
        animators.add(ObjectAnimator.ofFloat(controls.binding.i, property, 0f))
        AnimatorSet().apply {
            playTogether(animators)
            duration = 300L
            addListener(FadeOutEndListener(controls))
            start()
        }.also { controls.pendingAnimator = it }
    }
}
