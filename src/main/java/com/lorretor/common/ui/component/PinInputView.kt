/*
 * Turns a text field into a row of rounded PIN boxes, drawing one character per box in place of
 * normal text and using the highlight color for the next entry slot. pinLength sets the box count
 * and also caps input through an InputFilter. The caret is moved to the end on every selection,
 * text or focus change, so typing and deleting happen only at the end. onMeasure wraps the width
 * to the boxes unless the width is exact, and onDraw spreads any extra width into the gaps.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputFilter
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.lorretor.common.ui.R
import com.google.android.material.textfield.TextInputEditText
import androidx.core.view.ViewCompat

class PinInputView : TextInputEditText {

  var pinLength = 0
    set(value) {
      field = value
      // A negative length installs no filter, so input is unbounded. Zero or more caps the text at
      // that many characters and replaces any other filters.
      val filter = if (field >= 0) arrayOf(InputFilter.LengthFilter(field)) else emptyArray<InputFilter>()
      filters = filter
    }

  @ColorInt
  var pinBoxColor = 0

  @ColorInt
  var pinBoxHightlightColor = 0

  var pinBoxWidth = 0

  var pinBoxPadding = 0

  var pinBoxRadius = 0f

  /**
   * Kept in sync with boxPaint, which outlines every box.
   */
  var pinBoxStrokeWidth = 0f
    set(value) {
      field = value
      boxPaint.strokeWidth = value
    }

  private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = Color.BLACK
  }

  private val textPaint: TextPaint

  private val boxRect = RectF()
  private val textBounds = Rect()

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // textSize is copied here and again in onDraw, so later size changes reach the drawn
    // characters.
    textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      density = resources.displayMetrics.density
      style = Paint.Style.FILL
      color = Color.BLACK
      textSize = this@PinInputView.textSize
    }

    // The background, caret and selection are turned off because onDraw paints the boxes itself.
    background = null
    isCursorVisible = false
    setTextIsSelectable(false)

    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinInputView, 0, 0)
    try {
      pinLength = typedArray.getInt(R.styleable.PinInputView_pinLength, 1)

      pinBoxColor = typedArray.getColor(R.styleable.PinInputView_pinBoxColor, Color.BLACK)

      pinBoxHightlightColor = typedArray.getColor(R.styleable.PinInputView_pinBoxHighlightColor,
          Color.BLUE)

      pinBoxWidth = typedArray.getDimensionPixelSize(R.styleable.PinInputView_pinBoxWidth,
          resources.getDimensionPixelSize(R.dimen.keyline_32))

      // Used only for the wrap width in onMeasure; onDraw works out its own gaps from the measured
      // width.
      pinBoxPadding = typedArray.getDimensionPixelSize(R.styleable.PinInputView_pinBoxPadding,
          resources.getDimensionPixelSize(R.dimen.keyline_8))

      pinBoxRadius = typedArray.getDimension(R.styleable.PinInputView_pinBoxRadius,
          resources.getDimension(R.dimen.keyline_4))

      pinBoxStrokeWidth = typedArray.getDimension(R.styleable.PinInputView_pinBoxStrokeWidth, 0f)
    } finally {
      typedArray.recycle()
    }
  }

  override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    super.onSelectionChanged(selStart, selEnd)
    moveCursorToEnd()
  }

  override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)
    moveCursorToEnd()
  }

  override fun onFocusChanged(focused: Boolean, direction: Int,
                              previouslyFocusedRect: Rect?) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect)
    moveCursorToEnd()
  }

  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
    val parentWidth = MeasureSpec.getSize(widthMeasureSpec)

    val measuredWidth = if (widthSpecMode != MeasureSpec.EXACTLY) {
      // Wrap width is pinLength boxes with one fewer gaps, plus paddingStart and ViewCompat.getPaddingEnd(this). For
      // example, 4 boxes of 32 with gaps of 8 give 4 * 40 - 8 = 152.
      paddingStart + (pinBoxWidth + pinBoxPadding) * pinLength - pinBoxPadding + ViewCompat.getPaddingEnd(
          this)
    } else {
      parentWidth
    }

    // Height is the spec size in every mode, with no wrap calculation.
    setMeasuredDimension(measuredWidth, MeasureSpec.getSize(heightMeasureSpec))
  }

  override fun onDraw(canvas: Canvas) {
    // super.onDraw is not called, so the field's own text is never drawn; a null text draws
    // nothing.
    val text = text ?: return
    canvas.save()

    for (i in 0 until pinLength) {
      // With an exact width of 200 and 4 boxes of 32, parentSpace is 72, adjustedPadding is 24 and
      // actualBoxWidth is (200 + 24) / 4 = 56. Boxes start at 0, 56, 112 and 168, each 32 wide, so
      // the last ends at 200.
      val parentSpace = measuredWidth - (pinBoxWidth * pinLength)
      // A single box has no gaps to spread the remaining space over
      val adjustedPadding = if (pinLength > 1) parentSpace / (pinLength - 1) else 0
      val actualBoxWidth = (measuredWidth + adjustedPadding) / pinLength

      // Half the stroke width insets each side, so the stroke, drawn centered on the edge, stays
      // inside the box and the view.
      val rectOffset = pinBoxStrokeWidth.div(2)
      boxRect.left = rectOffset + (i * actualBoxWidth)
      boxRect.top = rectOffset
      boxRect.right = boxRect.left + (actualBoxWidth - adjustedPadding) - (rectOffset * 2)
      boxRect.bottom = rectOffset + measuredHeight - (rectOffset * 2)

      val rect = boxRect

      // Boxes before text.length hold an entered character, the box at text.length is highlighted
      // as the next slot, and later boxes are empty.
      if (i < text.length) {
        boxPaint.color = pinBoxColor
        canvas.drawRoundRect(rect, pinBoxRadius, pinBoxRadius, boxPaint)

        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        textPaint.getTextBounds(text.toString(), i, i + 1, textBounds)
        val textWidth = Math.abs(textBounds.width())
        val textHeight = Math.abs(textBounds.height())
        // Subtracting the glyph bounds' left and bottom offsets centers the character's visible
        // ink in the rectangle rather than its advance box.
        canvas.drawText(text, i, i + 1,
            rect.centerX() - (textWidth / 2) - textBounds.left,
            rect.centerY() + (textHeight / 2) - textBounds.bottom, textPaint)
      } else if (i == text.length) {
        boxPaint.color = pinBoxHightlightColor
        canvas.drawRoundRect(rect, pinBoxRadius, pinBoxRadius, boxPaint)
      } else {
        boxPaint.color = pinBoxColor
        canvas.drawRoundRect(rect, pinBoxRadius, pinBoxRadius, boxPaint)
      }
    }

    canvas.restore()
  }

  /**
   * Returns without selecting when text is null.
   */
  fun moveCursorToEnd() {
    setSelection(text?.length ?: return)
  }
}
