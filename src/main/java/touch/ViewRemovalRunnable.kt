package touch

import android.view.View
import android.view.ViewGroup

/** Removes [child] from [parent] when run (the end of a fade-out). Written from its caller (StylusInkView). */
class ViewRemovalRunnable(private val parent: ViewGroup, private val child: View) : Runnable {
  override fun run() {
    parent.removeView(child)
  }
}
