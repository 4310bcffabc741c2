/*
 * Material text-input layout that turns the error area on only for non-blank errors and restyles
 * its first LinearLayout child each time error display is toggled.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.lorretor.common.ui.R
import com.google.android.material.textfield.TextInputLayout

class TextInputLayoutView(context: Context, attrs: AttributeSet?) : TextInputLayout(
    context,
    attrs
) {
  override fun setError(error: CharSequence?) {
    // Null, empty or whitespace-only errors switch the error area off before the text is passed
    // on.
    isErrorEnabled = !(error.isNullOrBlank())
    super.setError(error)
  }

  /**
   * Clears the padding of the first [LinearLayout] child and resets its top and bottom margins.
   */
  override fun setErrorEnabled(enabled: Boolean) {
    super.setErrorEnabled(enabled)
    val linearLayoutChild: LinearLayout? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it is LinearLayout } as? LinearLayout
    linearLayoutChild?.let { layoutView: LinearLayout ->
      ViewCompat.setPaddingRelative(layoutView, 0, 0, 0, 0)
      val layoutParam: LinearLayout.LayoutParams? = layoutView.layoutParams as? LinearLayout.LayoutParams
      layoutParam?.let {
        // Both margins become keyline_8, and layout is requested only when the params are
        // LinearLayout.LayoutParams.
        it.topMargin = resources.getDimensionPixelSize(com.lorretor.common.ui.R.dimen.keyline_8)
        it.bottomMargin = resources.getDimensionPixelSize(com.lorretor.common.ui.R.dimen.keyline_8)
        requestLayout()
      }
    }
  }
}
