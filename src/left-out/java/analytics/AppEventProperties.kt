package analytics

import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto
import events.EventProperties
import kotlin.time.Duration

/**
 * Device specific properties that may be tracked for the APP_OPEN and APP_CLOSED events.
 */
sealed class AppEventProperties(val isOpen: Boolean) {
  /**
   * The caller picks T; the cast is unchecked, so T must match the proto type each subclass
   * returns or a ClassCastException follows.
   */
  abstract fun <T:EventProperties> toEventProperties(userId:String?=null, anonymousId:String?=null): T

  /**
   * Closed events carry only an optional duration in whole seconds.
   */
  data class Closed(val duration: Duration?) : AppEventProperties(false) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : EventProperties> toEventProperties(userId: String?, anonymousId: String?): T =
      AnalyticsEventAnalyticsProto.AppClosedEventProperties(
        duration?.toLong(cv.b_2.SECONDS)
      ) as T

  }

  data class Opened(
    val webViewSpecification: WebViewSpecificationProvider.WebViewSpecification,
    // Whether the app was opened via a Deep Link.
    val fromDeepLink: Boolean?,
    val isFirstLaunch: Boolean?,
    val duration: Duration?,
  ) : AppEventProperties(true){
    @Suppress("UNCHECKED_CAST")
    override fun <T : EventProperties> toEventProperties(userId: String?, anonymousId: String?): T =
      AnalyticsEventAnalyticsProto.AppOpenedEventProperties(
        webViewUserAgent = webViewSpecification.userAgent,
        webViewVersion = webViewSpecification.version,
        webViewPackageName = webViewSpecification.webViewPackage,
        webViewMajorVersion = webViewSpecification.majorVersion?.toString() ?: "UNKNOWN",
        durationSeconds = duration?.toLong(cv.b_2.SECONDS)?.toInt(),
        fromDeepLink = fromDeepLink,
        isFirstLaunch = isFirstLaunch,
        userId = userId,
        anonymousId = anonymousId,
      ) as T
  }
}
