/*
 * Looks up the InputMethodManager through the input view's context and hides the soft keyboard by
 * the edit text's window token.
 */
package shared.app.dimensions.custom.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lorretor.custom.dimensions.ui.TextDimensionInput

/** A dimension field that loses the focus hides the keyboard it opened. */
class DimensionInputFocusChangeListener(
  private val input: TextDimensionInput,
  private val editText: EditText,
) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View, hasFocus: Boolean) {
    // Gaining focus does nothing, and a null or non-InputMethodManager service skips the hide
    // through the as? cast.
    if (!hasFocus) {
      (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
  }
}
