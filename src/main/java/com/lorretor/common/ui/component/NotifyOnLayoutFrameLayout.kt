/*
 * Frame layout that queues actions until its first layout, then posts each one to the view's
 * message queue.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class NotifyOnLayoutFrameLayout : FrameLayout {

  var laidOut = false

  val pendingActions = mutableListOf<(() -> Unit)>()

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    laidOut = true
    runPendingActions()
  }

  fun runPendingActions() {
    // After the first layout, actions added later run only on the next layout or on an explicit
    // call to this method.
    if (laidOut && pendingActions.isNotEmpty()) {
      pendingActions.forEach {
        post(it)
      }
      pendingActions.clear()
    }
  }
}
