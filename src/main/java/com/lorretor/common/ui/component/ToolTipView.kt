/*
 * Stacks a text view and an arrow image vertically, with text, offset and position read from
 * attributes. The constructor gives the arrow its layout params before calling setTooltipOffset,
 * which edits those params in place. It then calls setTooltipPosition, which re-adds the arrow
 * above or below the text.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorretor.common.ui.R

class ToolTipView : LinearLayout {

  /**
   * The text contained in this tooltip.
   */
  val text: CharSequence
    get() = textView.text

  private val arrowView: View
  private val textView: TextView

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    orientation = VERTICAL

    val a = context.theme.obtainStyledAttributes(attributeSet, R.styleable.ToolTip, 0, 0)
    // The default 0b1010 has 0x2 set but neither 0x4 nor 0x10, so the arrow sits centered below
    // the text.
    val position = a.getInteger(R.styleable.ToolTip_tooltip_position, 0b1010)
    val text = a.getString(R.styleable.ToolTip_android_text)
    val offset = a.getDimensionPixelSize(R.styleable.ToolTip_tooltip_offset, 0)
    a.recycle()
    View.inflate(context, R.layout.tooltip_content, this)
    textView = findViewById<TextView>(R.id.textView)!!
    val arrowView = ImageView(context)
    val arrowSize = arrowView.resources.getDimension(R.dimen.tooltip_arrow_size).toInt()
    arrowView.layoutParams = LinearLayout.LayoutParams(arrowSize, arrowSize).apply {
      leftMargin = offset
      rightMargin = offset
    }
    arrowView.setImageResource(R.drawable.tooltip_arrow_up)
    gravity = Gravity.CENTER_HORIZONTAL
    this.arrowView = arrowView
    setTooltipOffset(offset)
    setTooltipPosition(position)
    text?.let { setText(it) }
  }

  fun setText(text: String) {
    textView.text = text
    requestLayout()
  }

  fun setTooltipOffset(offset: Int) {
    (arrowView.layoutParams as LinearLayout.LayoutParams).apply {
      // Update the margins of the arrow.
      leftMargin = offset
      rightMargin = offset
    }
  }

  fun setTooltipPosition(position: Int) {
    // Removed first so repeated calls re-insert the arrow instead of adding it a second time.
    removeView(arrowView)
    // Flag 0x4 aligns the arrow to the left, flag 0x10 to the right.
    when {
      // 0x4 is tested first, so it wins if both flags are set; with neither, the gravity is left
      // unchanged.
      position and 0x4 == 0x4 -> gravity = Gravity.LEFT
      position and 0x10 == 0x10 -> gravity = Gravity.RIGHT
    }
    // Flag 0x2 places the arrow after the text, turned to point down.
    val index = if (position and 0x2 == 0x2) {
      1
    } else {
      0
    }
    addView(arrowView, index)
    if (index != 0) {
      // The arrow drawable points up.
      arrowView.rotation = 180f
    }
  }
}
