package app.common.marketing.attribution.appsflyer

import android.app.Application
import analytics.appsflyer.AppsFlyerPreferences
import com.appsflyer.AppsFlyerLib

/**
 * The AppsFlyer calls of the push service: the uninstall token goes to AppsFlyer once it has started; before that it
 * is kept under the key that AppsFlyerSdkImpl.start reads and sends.
 */
class GAppsFlyer(private val application: Application, private val preferences: AppsFlyerPreferences) {

  fun updateServerUninstallToken(token: String) {
    if (preferences.isInitialized()) {
      AppsFlyerLib.getInstance().updateServerUninstallToken(application, token)
    } else {
      preferences.appsFlyerPreferencesProvider.getPreferences("default").edit()
        .putString("uninstall_token", token)
        .apply()
    }
  }
}
