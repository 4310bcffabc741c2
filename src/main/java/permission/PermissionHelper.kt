package permission

import android.content.Context
import app.media4.AppSettingsIntentFactory

/** Opens the app's permission settings page for the local media browser, where the system has one. */
class PermissionHelper(private val context: Context) {

  private val settings = AppSettingsIntentFactory(context)

  fun canOpenPermissionSettings(): Boolean = settings.createAppSettingsIntent(reuseTask = false) != null

  fun openPermissionSettings() {
    settings.createAppSettingsIntent(reuseTask = false)?.let(context::startActivity)
  }
}
