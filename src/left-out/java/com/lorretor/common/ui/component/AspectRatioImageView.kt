/*
 * Reads the ratio attribute in init, with 1 as the default. onMeasure passes both incoming specs
 * and the ratio to AspectRatioMeasurer, then hands the returned pair of specs to the normal image
 * measuring.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorretor.common.ui.R

/**
 * Force an aspect ratio on the image.
 */
class AspectRatioImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {

  private val measurer = AspectRatioMeasurer()

  var aspectRatio = 1f
      set (value) {
        // Setting the same ratio again skips requestLayout. A real change forces a new measure so
        // onMeasure applies it.
        if (field == value) return
        field = value
        requestLayout()
      }

  init {
    val typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.AspectRatioImageView, 0, 0
    )
    aspectRatio = typedArray.getFloat(
        R.styleable.AspectRatioImageView_ratio,
        1f
    )
    typedArray.recycle()
  }

  public override fun onMeasure(
      widthMeasureSpec: Int,
      heightMeasureSpec: Int
  ) {
    val spec = measurer.measure(
        widthMeasureSpec,
        heightMeasureSpec,
        aspectRatio
    )

    super.onMeasure(spec.first, spec.second)
  }
}
