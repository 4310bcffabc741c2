package app.snackbar

import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * Shared animation defaults.
 */
object AnimationDefaults {
    /**
     * Used as the end alpha of fade-outs, so the view ends fully transparent.
     */
    val DEFAULT_VALUE = 0
    // Material motion: entering views decelerate, exiting views accelerate
    val enterInterpolator = LinearOutSlowInInterpolator()
    val exitInterpolator = FastOutLinearInInterpolator()
}
