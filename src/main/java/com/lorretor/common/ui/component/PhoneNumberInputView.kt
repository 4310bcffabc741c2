/*
 * Paints a prefix string to the left of an editable text input and pushes the input's text right
 * to make room for it. The prefix and its gap come from XML attributes or from the public
 * properties. updatePadding measures the prefix with a private paint and widens the left padding.
 * onDraw measures it again and draws it at the original left inset before the normal text.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import com.lorretor.common.ui.R
import kotlin.math.floor

/**
 * A [TextInputView] that renders a [countryCode] on the left of the text.
 */
class PhoneNumberInputView(
  context: Context,
  attrs: AttributeSet?
) : TextInputView(context, attrs) {

  private val textPaint: TextPaint
  private val textBounds = Rect()

  var countryCode: String? = null
    set(value) {
      field = value
      updatePadding()
    }
  /**
   * This is the left inset captured at construction, so padding is always computed from the
   * original value rather than growing on each update. It must be declared before init, because
   * the countryCode setter called there reads it.
   */
  private var leftPadding = paddingLeft

  /**
   * Space between [countryCode] and the actual text in [PhoneNumberInputView]
   */
  var countryCodePadding = 0

  init {
    textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      density = resources.displayMetrics.density
      style = Paint.Style.FILL
    }
    applyTextStyle(textPaint, this)

    val typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.PhoneNumberInputView, 0, 0)
    try {
      countryCode = typedArray.getString(R.styleable.PhoneNumberInputView_countryCode)
      countryCodePadding =
          typedArray.getDimensionPixelSize(R.styleable.PhoneNumberInputView_countryCodePadding, 0)
    } finally {
      typedArray.recycle()
    }
    // This call is needed again because countryCodePadding is read after countryCode, and that
    // setter had already applied padding without the gap.
    updatePadding()
  }

  fun applyTextStyle(
    textPaint: TextPaint,
    editText: TextInputView
  ) {
    textPaint.color = editText.textColors.defaultColor
    textPaint.textSize = editText.textSize
    textPaint.typeface = editText.typeface
  }

  fun updatePadding() {
    // Shift the start of the text past the country code drawn in onDraw.
    countryCode?.let { cc ->
      applyTextStyle(textPaint, this)
      textPaint.getTextBounds(
          cc,
          0,
          cc.length,
          textBounds
      )
      // For example, an original inset of 16, a prefix width of 40 and a gap of 8 give a left
      // padding of 64.
      setPadding(
          leftPadding + textBounds.width() + countryCodePadding,
          paddingTop,
          paddingRight,
          paddingBottom
      )
      requestLayout()
    }
  }

  override fun onDraw(canvas: Canvas) {
    countryCode?.let { cc ->
      applyTextStyle(textPaint, this)
      textPaint.getTextBounds(
          cc,
          0,
          cc.length,
          textBounds
      )
      // The baseline centres the prefix vertically: with measuredHeight 100 and a bounds height of
      // 30 it lands at 65, so the glyphs span roughly 35 to 65.
      canvas.drawText(
          cc,
          leftPadding.toFloat(),
          floor((measuredHeight + textBounds.height()) / 2f),
          textPaint
      )
    }
    super.onDraw(canvas)
  }
}
