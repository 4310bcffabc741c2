/*
 * Fades a view to alpha 0 and then sets it GONE; views that are already GONE are skipped. The
 * internal overload cancels any running animation and clears its listener. It then registers a
 * detach listener that cancels the fade and starts the alpha animation. The public overload uses
 * the platform short animation time as the duration.
 */
package app.snackbar

import android.view.View

internal fun View.fadeOut(duration: Long) {
    if (visibility == View.GONE) return

    val delay = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    val animationDuration =
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    animate().apply {
        cancel() //cancel and remove any listener if exists
        setListener(null)
        setStartDelay(delay)
        setDuration(animationDuration)
    }
    val endAlpha = AnimationDefaults.DEFAULT_VALUE.toFloat()
    addOnAttachStateChangeListener(CancelAnimationOnDetach())
    // Same animator as above, so this setDuration replaces the short duration set there, while the
    // short start delay still applies.
    animate().alpha(endAlpha).setDuration(duration).setListener(HideOnAnimationEnd(this)).start()
}

fun View.fadeOut() {
    val fadeOutDuration =
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    fadeOut(fadeOutDuration)
}
