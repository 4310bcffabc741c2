/*
 * Forwards a click only once the delay has passed since the last forwarded click.
 */
package com.lorretor.common.ui.listener

import android.view.View
import java.util.concurrent.TimeUnit

class DebounceClickListener(
  private val delay: Long,
  private val timeUnit: TimeUnit,
  private val onClickListener: (View) -> Unit,
  private val timeMsProvider: () -> Long = { System.currentTimeMillis() }
) : View.OnClickListener {
  private var lastClickTime: Long? = null

  override fun onClick(view: View) {
    val timeMs = timeMsProvider()
    // The first click always passes; with a 500 ms delay, clicks at 1000, 1300 and 1600 run, skip
    // and run.
    if (lastClickTime?.let { (timeMs - it) < timeUnit.toMillis(delay) } != true) {
      lastClickTime = timeMs
      onClickListener(view)
    }
  }
}
