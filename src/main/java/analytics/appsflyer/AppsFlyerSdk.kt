/*
 * Declares the AppsFlyer operations the app uses: setting up the SDK, logging events, identifying
 * users, awaiting conversion and deep-link data, and starting or stopping tracking.
 */
package analytics.appsflyer

import android.content.Intent

import java.util.HashMap

interface AppsFlyerSdk {
  fun init(key: String): AppsFlyerSdkImpl
  fun logEvent(eventName: String, properties: Map<String, Any>)
  fun getAppsFlyerUid(): String?
  suspend fun collectConversionData():
    Any?
  suspend fun handleDeepLink(intent: Intent): Any?
  fun clearConversionListener()
  fun clearDeepLinkListener()
  fun setCustomerUserId(id: String)
  fun setAdditionalData(values: HashMap<String, Any>)
  fun completeTracking()
  fun start()
  fun stop()
}
