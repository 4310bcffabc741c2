package app.snackbar

import android.view.View

/**
 * Cancels a view's running animation on detach, unregistering itself first so it acts once.
 */
class CancelAnimationOnDetach : ViewAttachStateListener() {
    override fun onViewDetachedFromWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        view.animate().cancel()
    }
}
