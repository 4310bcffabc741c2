package app.core.common.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A message dialog with one button; the button runs [positiveAction], if any, and closes it. */
data class DialogConfig(
  val message: String,
  val positiveButton: String,
  val positiveAction: (() -> Unit)? = null,
  val cancelable: Boolean = true,
) {
  fun show(activity: Activity): AlertDialog =
    AlertDialog.Builder(activity)
      .setMessage(message)
      .setCancelable(cancelable)
      .setPositiveButton(positiveButton) { _, _ -> positiveAction?.invoke() }
      .show()
}
