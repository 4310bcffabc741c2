package app.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Sets the view to GONE when the animation ends, so the faded view stops taking layout space.
 */
class HideOnAnimationEnd(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
