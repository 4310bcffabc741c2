/*
 * Draws a rounded-rectangle outline over its children. In init, a styled attribute can set the
 * colour (black by default), the stroke width (1dp by default) and the corner radius (4dp by
 * default). The setters change the shared paint or radius and invalidate, so the next dispatchDraw
 * uses the new values.
 */
package com.lorretor.common.ui.china.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import com.lorretor.common.ui.china.R
import com.lorretor.common.ui.component.NotifyOnLayoutFrameLayout

class RoundCornerContainer(
  context: Context,
  attrs: AttributeSet?
) : NotifyOnLayoutFrameLayout(context, attrs) {
  private val rect = RectF()
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
    style = Paint.Style.STROKE
  }

  var cornerRadius: Float = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      4f,
      context.resources.displayMetrics
  )
    set(value) {
      // Equal values are skipped, so assigning the same radius does not trigger a redraw.
      if (field != value) {
        field = value
        invalidate()
      }
    }

  init {
    context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.RoundCornerContainer,
        0,
        0
    ).apply {
      paint.color = getColor(
          R.styleable.RoundCornerContainer_borderColor,
          Color.BLACK
      )
      paint.strokeWidth = getDimension(
          R.styleable.RoundCornerContainer_borderWidth,
          TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              1f,
              context.resources.displayMetrics
          )
      )
      cornerRadius = getDimension(
          R.styleable.RoundCornerContainer_cornerRadius,
          TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              4f,
              context.resources.displayMetrics
          )
      )
      // The TypedArray must be recycled once all three attributes are read.
      recycle()
    }
  }

  override fun dispatchDraw(canvas: Canvas) {
    // Drawing after the children puts the border on top of them.
    super.dispatchDraw(canvas)
    // A stroke is centred on its path, so the rect is inset by half the stroke width. With a 2 px
    // stroke, the rect runs from 1 to width − 1, and the outer edge lands exactly on the view
    // bounds instead of being half clipped.
    rect.left = paint.strokeWidth / 2f + 0f
    rect.top = paint.strokeWidth / 2f + 0f
    rect.right = width - paint.strokeWidth / 2f
    rect.bottom = height - paint.strokeWidth / 2f
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
  }

  fun setBorderColor(color: Int) {
    paint.color = color
    invalidate()
  }

  fun setBorderWidth(width: Float) {
    paint.strokeWidth = width
    invalidate()
  }
}
