package app.media4

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppSettingsIntentFactory(val context: Context) {

  /**
   * Creates an intent that opens the app's details settings page, or failing that,
   * the list of all app settings.
   *
   * Returns `null` if the system has no activity whose intent filter matches either intent.
   **/
  fun createAppSettingsIntent(reuseTask: Boolean): Intent? {
    return Intent(
      Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
      Uri.fromParts("package", context.packageName, null)
    ).apply {
      // Without an existing task to reuse, the settings screen starts in a new, cleared task.
      if (!reuseTask) {
        flags = (Intent.FLAG_ACTIVITY_NEW_TASK
          or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }
    }.takeIf {
      // A null package manager counts as unresolved and moves on to the general settings list.
      context.packageManager?.let { packageManager -> it.resolveActivity(packageManager) } != null
    } ?: Intent(
      Settings.ACTION_APPLICATION_SETTINGS
    ).apply {
      if (!reuseTask) {
        flags = (Intent.FLAG_ACTIVITY_NEW_TASK
          or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      }
    }.takeIf {
      context.packageManager?.let { packageManager -> it.resolveActivity(packageManager) } != null
    }
  }
}
