/*
 * A button whose text is rendered from HTML, underlined by default, and that can switch to another
 * text and color after each click. The constructor reads the styled attributes into a ButtonUi
 * holder. The overridden click listener then applies the post-click values after the caller's own
 * listener has run.
 */
package com.lorretor.referral.feature.common

import androidx.core.text.HtmlCompat
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.lorretor.referral.feature.R
import f4.b0.ViewHelpers

class HtmlLinkButton : AppCompatButton {
  // Text appearance options read from the HtmlLinkButton attributes.
  private data class ButtonUi(
    var underlined: Boolean = false,
    var postClickedText: String? = null,
    var postClickedTextColor: Int? = null
  )

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HtmlLinkButton, 0, 0)
    try {
      readAttributes(typedArray)
    } finally {
      typedArray.recycle()
    }
  }

  private val buttonUi = ButtonUi()

  /**
   * Sets the text as HTML, wrapped in an underline tag when the button is underlined.
   */
  fun setUnderlinedText(text: CharSequence) = setText(
    HtmlCompat.fromHtml((if (buttonUi.underlined) "<u>$text</u>" else text).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
  )

  fun readAttributes(typedArray: TypedArray) {
    val text = typedArray.getText(R.styleable.HtmlLinkButton_android_text)
    // White also serves as the not-set value, so a missing or white color leaves
    // postClickedTextColor null and clicks never change the color.
    val postClickedTextColor = typedArray.getColor(R.styleable.HtmlLinkButton_postClickedTextColor, Color.WHITE)
    with(buttonUi) {
      underlined = typedArray.getBoolean(R.styleable.HtmlLinkButton_underlined, true)
      postClickedText = typedArray.getString(R.styleable.HtmlLinkButton_postClickText)
      this.postClickedTextColor = if (postClickedTextColor == Color.WHITE) null else postClickedTextColor
    }
    // With underlined true, a text of Retry becomes "<u>Retry</u>" before parsing; toString drops
    // any spans the attribute text had.
    text?.let { setUnderlinedText(it) }
  }

  override fun setOnClickListener(clickListener: OnClickListener?) {
    // The wrapper is installed even for a null listener, so each click still applies the
    // post-click text and color.
    super.setOnClickListener { v ->
      clickListener?.onClick(v)
      buttonUi.postClickedText?.let { setUnderlinedText(it) }
      buttonUi.postClickedTextColor?.let { setTextColor(it) }
    }
  }
}
