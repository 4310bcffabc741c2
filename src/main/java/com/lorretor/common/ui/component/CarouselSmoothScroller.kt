package com.lorretor.common.ui.component

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Custom [LinearSmoothScroller] that scrolls the target view to the centre
 * of the box at a fixed speed per pixel.
 *
 */
class CarouselSmoothScroller(
  context: Context,
  displayMetrics: Context
) : LinearSmoothScroller(displayMetrics) {

  /**
   * Gives a fixed physical speed; at 400 dpi each pixel takes 0.25 ms.
   */
  override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
    100f / displayMetrics.densityDpi

  /**
   * Returns the shift that aligns the view's centre with the box's centre, ignoring
   * snapPreference; for example, box 0..1000 and view 100..300 gives 500 - 200 = 300.
   */
  override fun calculateDtToFit(
    viewStart: Int,
    viewEnd: Int,
    boxStart: Int,
    boxEnd: Int,
    snapPreference: Int
  ): Int =
    (boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2))

}
