/*
 * Hides the banner's root view with an animation when clicked, cancelling any banner animation
 * that is still running.
 */
package com.lorretor.common.ui.component

import android.view.View
import com.lorretor.common.ui.util.ViewAnimations

internal class AlertBannerClickListener(
    private val banner: AlertBanner
) : View.OnClickListener {
  override fun onClick(v: View?) {
    banner.animator?.cancel()
    banner.animator = ViewAnimations.hideAnimator(banner.binding.root)
    banner.animator!!.start()
  }
}
