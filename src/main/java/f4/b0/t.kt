package f4.b0

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity

/**
 * The shared view helpers that the screens call by their short names.
 */
object t {

  /** Shows [view] when [visible], else removes it from the layout (GONE). */
  @JvmStatic
  fun J3(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /** Copies [text] to the clipboard under [label]. */
  @JvmStatic
  fun J0(context: Context, label: String, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
  }

  /** Hides the soft keyboard of [activity], e.g. before it goes back. */
  @JvmStatic
  fun e0(activity: Activity) {
    val focus = activity.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(focus.windowToken, 0)
  }

  /** The position of [view] on the screen. */
  @JvmStatic
  fun A1(view: View): Point {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return Point(location[0], location[1])
  }

  /** The activity that [context] wraps, or null when it wraps none. */
  @JvmStatic
  fun B1(context: Context): ComponentActivity? {
    var current: Context? = context
    while (current is ContextWrapper) {
      if (current is ComponentActivity) return current
      current = current.baseContext
    }
    return null
  }
}
