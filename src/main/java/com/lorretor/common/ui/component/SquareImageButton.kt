/*
 * Image button that forces a square measured size from its measured width or height.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class SquareImageButton(context: Context, attrs: AttributeSet?) :
    AppCompatImageButton(context, attrs, androidx.appcompat.R.attr.imageButtonStyle) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
    val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)

    // E.g. width EXACTLY 48px with height UNSPECIFIED gives 48 by 48; any other mix, like 100 by
    // 60 both EXACTLY, uses the height and gives 60 by 60.
    if (hSpecMode == MeasureSpec.UNSPECIFIED && wSpecMode != MeasureSpec.UNSPECIFIED) {
      // Height can be anything so lets match the width
      setMeasuredDimension(measuredWidth, measuredWidth)
    } else {
      setMeasuredDimension(measuredHeight, measuredHeight)
    }
  }
}
