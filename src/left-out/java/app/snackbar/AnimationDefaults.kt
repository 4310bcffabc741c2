package app.snackbar

import interpolator.EnterInterpolator
import interpolator.ExitInterpolator

/**
 * Shared animation defaults.
 */
object AnimationDefaults {
    /**
     * Used as the end alpha of fade-outs, so the view ends fully transparent.
     */
    val DEFAULT_VALUE = 0
    val enterInterpolator = EnterInterpolator()
    val exitInterpolator = ExitInterpolator()
}
