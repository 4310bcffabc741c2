/*
 * Inflates a logo loader layout into this ConstraintLayout and switches it between shown and
 * hidden. show makes it fully opaque and visible at once. hide fades alpha to zero over the
 * platform's medium animation time and then sets the view GONE. The fadingOut flag, set when the
 * fade starts and cleared when it ends, makes repeated hide calls return early instead of starting
 * new fades.
 */
package com.lorretor.crossplatform.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class LogoLoaderView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context,
    attrs,
    0
) {

    // True while the fade-out animation is running
    private var fadingOut = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.logo_loader, this, false)
            .also(::addView).also { it as ConstraintLayout }
    }

    fun show() {
        // Cancels any running fade before the alpha and visibility below are set, so those stay
        // the final values.
        animate().cancel()
        alpha = 1f
        visibility = VISIBLE
        invalidate()
        requestLayout()
    }

    fun hide() {
        if (fadingOut || visibility == GONE) return
        this.animate()
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    fadingOut = false
                    visibility = GONE
                }

                override fun onAnimationStart(animation: Animator) {
                    fadingOut = true
                }
            })
            .alpha(0.0f)
            .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            .start()
    }
}
