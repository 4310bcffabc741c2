/*
 * Text field that shows a status icon at its end side and an error background according to an
 * InputState. The state can come from the inputState XML attribute at construction or be set later
 * through setState. Icons are placed by absolute side, so the RTL direction is checked each time
 * setState runs.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.lorretor.common.ui.R
import com.google.android.material.textfield.TextInputEditText

open class TextInputView(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

  enum class InputState {
    NONE,
    SUCCESS,
    WARNING,
    ERROR
  }

  init {
    // Custom attributes
    with(
        context.obtainStyledAttributes(
            attrs,
            R.styleable.TextInputView,
            0,
            0
        )
    ) {
      try {
        // Unset or unknown values, like 0 or 7, map to NONE; 1, 2 and 3 pick SUCCESS, WARNING and
        // ERROR.
        val state = getInt(
            R.styleable.TextInputView_inputState,
            0
        )
        setState(
            when (state) {
              1 -> InputState.SUCCESS
              2 -> InputState.WARNING
              3 -> InputState.ERROR
              else -> InputState.NONE
            }
        )
      } finally {
        // Sits in finally so the TypedArray is recycled even if setState throws.
        recycle()
      }
    }
  }

  fun setState(state: InputState) {
    when (state) {
      // ERROR shows no icon; it is marked only by the background set below.
      InputState.NONE, InputState.ERROR -> setCompoundDrawablesWithIntrinsicBounds(
          null,
          null,
          null,
          null
      )

      // Inside with, this is the drawable resource id, so the view is reached as
      // this@TextInputView.
      InputState.WARNING -> with(R.drawable.ic_icon_warning) {
        // The absolute-side setter needs left in RTL and right otherwise to keep the icon at the
        // end.
        if (ViewCompat.getLayoutDirection(this@TextInputView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
          setCompoundDrawablesWithIntrinsicBounds(
              ResourcesCompat.getDrawable(
                  this@TextInputView
                      .resources,
                  this,
                  null
              ),
              null,
              null,
              null
          )
        } else {
          setCompoundDrawablesWithIntrinsicBounds(
              null,
              null,
              ResourcesCompat.getDrawable(
                  this@TextInputView
                      .resources,
                  this,
                  null
              ),
              null
          )
        }
      }

      // Same placement as WARNING, with the tick-circle icon.
      InputState.SUCCESS -> with(R.drawable.ic_icon_tick_circle) {
        if (ViewCompat.getLayoutDirection(this@TextInputView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
          setCompoundDrawablesWithIntrinsicBounds(
              ResourcesCompat.getDrawable(
                  this@TextInputView
                      .resources,
                  this,
                  null
              ),
              null,
              null,
              null
          )
        } else {
          setCompoundDrawablesWithIntrinsicBounds(
              null,
              null,
              ResourcesCompat.getDrawable(
                  this@TextInputView
                      .resources,
                  this,
                  null
              ),
              null
          )
        }
      }
    }

    // Each call resets the background, so moving from ERROR to any other state restores the normal
    // one.
    setBackgroundResource(
        if (state == InputState.ERROR) R.drawable.text_input_background_error else R.drawable.text_input_background
    )
  }
}
