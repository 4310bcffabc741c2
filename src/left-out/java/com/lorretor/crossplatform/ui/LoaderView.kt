/*
 * Shows a full-screen loading overlay built from one of two inflated layouts, which can be faded
 * away or shown again at once. The constructor picks the layout, and the other methods only change
 * this container's alpha and visibility. The fadingOut flag is set by the animation listener and
 * keeps fadeOut from stacking a second fade while one runs.
 */
package com.lorretor.crossplatform.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorretor.crossplatform.feature.base.WebXActivity

class LoaderView(animated: Boolean, context: WebXActivity) : ConstraintLayout(context, null, 0) {

    var fadingOut = false

    init {
        if (animated) {
            // Inflated with attachToRoot false, so the next addView call is what actually attaches
            // it.
            val view = LayoutInflater.from(context).inflate(R.layout.animated_loader, this, false)
            addView(view)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            view as ConstraintLayout
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.logo_loader, this, false)
            addView(view)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            view as ConstraintLayout
        }

        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun fadeOut() {
        // An overlay that is already GONE or already fading is left untouched.
        if (!fadingOut && visibility != View.GONE) {
            animate()
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            fadingOut = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            fadingOut = false
                            // GONE at the end removes the overlay from layout, not just from
                            // sight.
                            visibility = View.GONE
                        }
                    })
                    .alpha(0f)
                    .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                    .start()
        }
    }

    fun show() {
        // Cancelling first stops any running fade before alpha and visibility are reset below.
        animate().cancel()
        alpha = 1f
        visibility = View.VISIBLE
        invalidate()
        requestLayout()
    }
}
