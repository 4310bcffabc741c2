/*
 * When the fade-out animator ends, including after cancel(), this listener passes its controls to
 * PlayerControlsView.disableClicks.
 */
package app.videoui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.lorretor.crossplatform.ui.views.video.PlayerControlsView

class FadeOutEndListener(private val controls: PlayerControlsView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        PlayerControlsView.disableClicks(controls)
    }
}
