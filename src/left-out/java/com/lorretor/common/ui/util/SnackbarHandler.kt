package com.lorretor.common.ui.util

import android.view.View
import android.widget.TextView
import com.lorretor.common.ui.snackbar.SnackbarEvent
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import java.util.LinkedList
import java.util.Queue

/**
 * Dispatches [SnackbarEvent]s to Material's [Snackbar], showing one snackbar at a time
 * and queueing events that arrive while one is visible.
 */
class SnackbarHandler {
  private var currentSnackbar: Snackbar? = null
  private var bottomOffset: Int? = null
  /**
   * Holds messages that arrive while a snackbar is visible; they are shown in arrival order.
   */
  private val pendingEvents: Queue<SnackbarEvent.Message> = LinkedList()

  fun handleEvent(
    view: View,
    snackbarEvent: SnackbarEvent
  ) {
    when (snackbarEvent) {
      is SnackbarEvent.Message -> {
        // A visible snackbar defers new messages, so only one snackbar is ever shown by this
        // handler at a time.
        if (currentSnackbar != null) {
          pendingEvents.offer(snackbarEvent)
        } else {
          showSnackbar(view, snackbarEvent)
        }
      }
      SnackbarEvent.Dismiss -> {
        currentSnackbar?.dismiss()
        // Clearing after dismiss still works because onDismissed is delivered later, and by then
        // the queue is empty.
        pendingEvents.clear()
      }
    }
  }

  fun showSnackbar(
    snackbarView: View,
    snackbarEvent: SnackbarEvent.Message
  ) {

    val snackbarTextId = snackbarEvent.text

    val snackbar = Snackbar.make(
        snackbarView, snackbarTextId, snackbarEvent.duration
    )

    // Add the extra bottom offset, if one is set
    val bottomOffset = this.bottomOffset
    // Padding is added to the snackbar's existing bottom padding rather than replacing it.
    if (bottomOffset != null) {
      snackbar.view.setPadding(
          snackbar.view.paddingLeft,
          snackbar.view.paddingTop,
          snackbar.view.paddingRight,
          snackbar.view.paddingBottom + bottomOffset
      )
    }

    // Allow the message to span up to four lines
    val snackbarTextView: TextView? =
      snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView?
    snackbarTextView?.maxLines = 4

    val action = snackbarEvent.action
    if (action != null) {
      val snackbarActionId = action.text
      val snackbarActionRunnable = View.OnClickListener { action.callback() }
      snackbar.setAction(snackbarActionId, snackbarActionRunnable)
    }

    snackbar.addCallback(object : Snackbar.Callback() {
      override fun onDismissed(
        transientBottomBar: Snackbar,
        event: Int
      ) {
        // Cleared before polling so the next showSnackbar call starts from no current snackbar; a
        // Message arriving here would show immediately.
        currentSnackbar = null

        // Show the next event if there is one
        val nextEvent = pendingEvents.poll()
        if (nextEvent != null) {
          // Reuses the first view passed in, so queued messages appear on that view even if they
          // were queued with another.
          showSnackbar(snackbarView, nextEvent)
        }
      }
    })
    currentSnackbar = snackbar
    snackbar.show()
  }
}
