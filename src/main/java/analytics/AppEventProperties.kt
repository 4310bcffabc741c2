/*
 * Models the app-opened and app-closed events as a sealed pair, told apart by isOpen, and converts
 * each into its generated proto event properties. The caller chooses T, and each subclass casts
 * its proto object to T unchecked. A mismatched T therefore surfaces as a ClassCastException where
 * the caller uses the result, not inside toEventProperties.
 */
package analytics

import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto
import events.EventProperties
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Device specific properties that may be tracked for the APP_OPEN and APP_CLOSED events.
 */
sealed class AppEventProperties(val isOpen: Boolean) {
  abstract fun <T:EventProperties> toEventProperties(userId:String?=null, anonymousId:String?=null): T

  /**
   * The duration is sent as whole seconds via toLong, which drops the fraction, so 90.9 s becomes
   * 90. A null duration stays null.
   */
  data class AppClosedProperties(val duration: Duration?) : AppEventProperties(false) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : EventProperties> toEventProperties(userId: String?, anonymousId: String?): T =
      AnalyticsEventAnalyticsProto.AppClosedEventProperties(
        duration?.toLong(DurationUnit.SECONDS)
      ) as T

  }

  data class AppOpenedProperties(
    val webViewSpecification: WebViewSpecificationProvider.WebViewSpecification,
    // Whether the app was opened via a Deep Link.
    val fromDeepLink: Boolean?,
    val isFirstLaunch: Boolean?,
    val duration: Duration?,
  ) : AppEventProperties(true){
    /**
     * userId is ignored here, and anonymousId becomes appInstanceId. A missing WebView major
     * version is sent as the text UNKNOWN. The duration is converted to whole seconds and then to
     * Int.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : EventProperties> toEventProperties(userId: String?, anonymousId: String?): T =
      AnalyticsEventAnalyticsProto.AppOpenedEventProperties(
        webviewUseragent = webViewSpecification.userAgent,
        webviewVersion = webViewSpecification.version,
        webviewPackage = webViewSpecification.webViewPackage,
        webviewMajorVersion = webViewSpecification.majorVersion?.toString() ?: "UNKNOWN",
        duration = duration?.toLong(DurationUnit.SECONDS)?.toInt(),
        fromDeeplink = fromDeepLink,
        isFirstLaunch = isFirstLaunch,
        appInstanceId = anonymousId,
      ) as T
  }
}
