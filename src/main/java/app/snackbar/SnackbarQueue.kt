package app.snackbar

import android.view.View
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import java.util.LinkedList

/**
 * Maintains a queue of snackbars to be shown one after another.
 *
 * At any time, we'll show either:
 *  - no snackbars
 *  - the current snackbar
 *
 * Other pending snackbars are kept in a queue, to be shown later.
 */
class SnackbarQueue {

  var values: CurrentSnackbar? = null

  var bottomOffset: Int? = null

  val pending: LinkedList<SnackbarRequest.ShowEvent> = LinkedList()

  fun onEvent(view: View, event: SnackbarRequest) {
    when (event) {
      is SnackbarRequest.ShowEvent -> {
        if (values != null) {
          pending.offer(event)
        } else {
          show(view, event)
        }
      }
      SnackbarRequest.DismissEvent -> {
        values?.apply {
          if (!persistent) {
            snackbar.dismiss()
          }
        }

        // remove non-important snackbars from the pending queue
        val important = pending.filter { it.persistent }
        pending.clear()
        important.forEach { showEvent -> pending.offer(showEvent) }
      }
    }
  }

  fun show(view: View, event: SnackbarRequest.ShowEvent) {
    val content = event.message
    val duration = event.duration

    val snackbar = Snackbar.make(view, content, duration)

    bottomOffset?.also { offset ->
      snackbar.view.setPadding(
          snackbar.view.paddingLeft,
          snackbar.view.paddingTop,
          snackbar.view.paddingRight,
          snackbar.view.paddingBottom + offset
      )
    }

    snackbar.view.findViewById<TextView>(R.id.snackbar_text)?.apply {
      maxLines = 4
    }

    event.action?.also { action ->
      snackbar.setAction(action.label, TrackedClickListener(action))
    }

    snackbar.addCallback(object : Snackbar.Callback() {
      // once the current snackbar is gone, the next pending one is shown
      override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        values = null
        pending.poll()?.also { showEvent ->
          show(view, showEvent)
        }
      }
    })
    values = CurrentSnackbar(snackbar, event.persistent)
    snackbar.show()
  }

  class CurrentSnackbar(
    val snackbar: Snackbar,
    val persistent: Boolean
  )
}
