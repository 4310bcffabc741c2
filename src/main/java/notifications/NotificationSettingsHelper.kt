/*
 * Builds the intent that opens the system notification settings for this app's own package.
 */
package notifications

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens the system's notification settings of this app. */
class NotificationSettingsHelper(private val context: Context) {
  /**
   * A null extraFlags leaves the intent's default flags unchanged.
   */
  fun createIntent(extraFlags: Int?): Intent =
    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
      .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
      .apply { extraFlags?.let { addFlags(it) } }
}
