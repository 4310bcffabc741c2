/*
 * FrameLayout whose incoming measure specs are rewritten by AspectMeasurer from the aspect value
 * before FrameLayout measures itself; a null aspect leaves measuring unchanged.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.app.common.ui.component.AspectMeasurer

/**
 *A [FrameLayout] that scales itself using a custom aspect ratio.
 *
 *@see AspectMeasurer
 */
class AspectFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  private val aspectMeasurer = AspectMeasurer()
  /**
   * Starts at 1f; an equal value is ignored, and only a change calls requestLayout.
   */
  var aspect: Float? = 1f
    set(value) {
      if (field != value) {
        field = value
        requestLayout()
      }
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // A local copy lets the null check smart-cast the mutable property to Float.
    val aspect = aspect
    if (aspect == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    } else {
      val (newWidth, newHeight) =
          aspectMeasurer.measure(widthMeasureSpec, heightMeasureSpec, aspect)
      super.onMeasure(newWidth, newHeight)
    }
  }
}
