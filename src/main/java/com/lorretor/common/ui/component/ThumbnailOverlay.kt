package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Overlays in front of thumbnails.
 */
class ThumbnailOverlay(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  var aspectRatio: Float = 1f
    set(value) {
      field = value
      // Force onMeasure() to be called again because the aspect ratio has changed.
      requestLayout()
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // We assume that this view fills the width of the parent.
    val width = MeasureSpec.getSize(widthMeasureSpec)

    // Take the aspect ratio into account.
    val newHeight = width / aspectRatio

    // Width 300 with aspect ratio 1.5 gives a height of 200. An aspect ratio of 0 would make the
    // height infinite.
    setMeasuredDimension(width, Math.round(newHeight))
  }
}
