/*
 * Reports whether AppsFlyer tracking has been started, using a flag in the default user's
 * preferences.
 */
package analytics.appsflyer

import app.clock.Clock

class AppsFlyerPreferences(
  private val clock: Clock,
  val appsFlyerPreferencesProvider: AppsFlyerPreferencesProvider,
) {

  fun isInitialized() =
    appsFlyerPreferencesProvider.getPreferences("default")
      .getBoolean("appsflyer_initialized", false)
}
