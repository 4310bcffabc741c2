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
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The view helpers that the screens share.
 */
object ViewHelpers {

  /** Shows [view] when [visible], else removes it from the layout (GONE). */
  @JvmStatic
  fun setVisibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /** Shows [text] in [view], or removes the view from the layout (GONE) when there is none. */
  @JvmStatic
  fun setTextOrGone(view: android.widget.TextView, text: CharSequence?) {
    view.text = text
    setVisibleOrGone(view, text != null)
  }

  /** Opens [url] in the browser. */
  @JvmStatic
  fun openUrl(context: Context, url: String) {
    context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
  }

  /** Copies [text] to the clipboard under [label]. */
  @JvmStatic
  fun copyToClipboard(context: Context, label: String, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
  }

  /** Hides the soft keyboard of [activity], e.g. before it goes back. */
  @JvmStatic
  fun hideKeyboard(activity: Activity) {
    val focus = activity.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(focus.windowToken, 0)
  }

  /** Lets [view] take at most [maxLength] characters (a phone field, its region's number length). */
  @JvmStatic
  fun setMaxLength(view: android.widget.TextView, maxLength: Int) {
    view.filters = arrayOf(android.text.InputFilter.LengthFilter(maxLength))
  }

  /** The position of [view] on the screen. */
  @JvmStatic
  fun locationOnScreen(view: View): Point {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return Point(location[0], location[1])
  }

  /** The activity that [context] wraps, or null when it wraps none. */
  @JvmStatic
  fun findActivity(context: Context): ComponentActivity? {
    var current: Context? = context
    while (current is ContextWrapper) {
      if (current is ComponentActivity) return current
      current = current.baseContext
    }
    return null
  }

  /** The vertical scroll offset of [recyclerView]: now, then after every scroll. */
  @JvmStatic
  fun verticalScrollOffsets(recyclerView: RecyclerView): Observable<Int> = Observable.create { emitter ->
    val listener = object : RecyclerView.OnScrollListener() {
      override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        emitter.onNext(view.computeVerticalScrollOffset())
      }
    }
    recyclerView.addOnScrollListener(listener)
    emitter.setCancellable { recyclerView.removeOnScrollListener(listener) }
    emitter.onNext(recyclerView.computeVerticalScrollOffset())
  }

  /** Shows [shadow] while [scrollOffsets] is past the top; disposing stops it. */
  @JvmStatic
  fun showWhileScrolled(scrollOffsets: Observable<Int>, shadow: View): Disposable =
    scrollOffsets.map { it > 0 }.distinctUntilChanged().subscribe { scrolled -> setVisibleOrGone(shadow, scrolled) }
}
