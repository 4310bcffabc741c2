package app.editor2

import android.content.Context
import android.content.Intent
import android.os.Parcelable

/**
 * Builds the intent that opens one screen: the screen's Activity, named by its class name, with the launch argument under
 * the extra key that screen reads and the caller's flags added.
 */
open class ScreenLauncher(
  private val activityClassName: String,
  private val argumentKey: String = "argument_key",
) {
  fun createIntent(context: Context, argument: Parcelable?, extraFlags: Int?): Intent =
    Intent().setClassName(context, activityClassName).apply {
      argument?.let { putExtra(argumentKey, it) }
      extraFlags?.let { addFlags(it) }
    }
}
