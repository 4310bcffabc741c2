/*
 * Gets click data from the AppsFlyer SDK and parses its URL into a DeepLink tagged with the
 * AppsFlyer source. Unified deep link data is preferred, with conversion data as the fallback.
 * Both entry points run the same retrieval, and a missing URL or any failure yields null.
 */
package app.deeplinking

import android.content.Intent
import analytics.appsflyer.AppsFlyerSdk
import app.logging.TagLogTree
import attribution.ClickData
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.DeepLinkResolver
import deeplink.DeepLinkServices
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class AppsFlyerDeepLinkSource(
    private val deepLinkEventFactory: DeepLinkServices,
    private val appsFlyer: AppsFlyerSdk,
    private val timeoutMillis: Long,
) : DeepLinkResolver {
  companion object {
    private val LOG = TagLogTree(AppsFlyerDeepLinkSource::class.java.simpleName)
  }

  override suspend fun prepareIntent(intent: Intent): DeepLink? {
    LOG.debug("fetchPostLoginEvent")
    return retrieveDeepLinkData(intent)
  }

  override suspend fun resolve(intent: Intent): DeepLink? {
    LOG.debug("fetchEvent")
    return retrieveDeepLinkData(intent)
  }

  private suspend fun retrieveDeepLinkData(intent: Intent): DeepLink? =
      try {
        coroutineScope {
          // Both lookups start at once, each capped at timeoutMillis, so the worst-case wait is
          // about one timeout rather than two.
          val udlClickData = async { withTimeoutOrNull(timeoutMillis) { appsFlyer.handleDeepLink(intent) } }
          val convDataFallback = async { withTimeoutOrNull(timeoutMillis) { appsFlyer.collectConversionData() } }
          val udlData = udlClickData.await()
          if (udlData == null) {
            LOG.warn("appsflyer UDL timed out while waiting for parameters")
          }
          LOG.debug("click data (UDL): $udlData")
          val clickData =
              if (udlData is ClickData.ClickDataUrl) {
                // A URL from UDL makes conversion data unnecessary, so that request is cancelled.
                convDataFallback.cancel()
                udlData
              } else {
                val conversionData = convDataFallback.await()
                if (conversionData == null) {
                  LOG.warn("appsflyer conversion data timed out")
                }
                LOG.debug("click data (conversion fallback): $conversionData")
                // If conversion data also timed out, udlData is kept. That value may be null or a
                // non-URL ClickData, and either one yields null below.
                conversionData ?: udlData
              }

          // Listeners are cleared before the URL checks, so they are released even when no
          // DeepLink results.
          appsFlyer.clearDeepLinkListener()
          appsFlyer.clearConversionListener()

          val url =
              (clickData as? ClickData.ClickDataUrl)?.url ?: return@coroutineScope null
          val data = deepLinkEventFactory.uriDeeplinkService.parse(url) ?: return@coroutineScope null
          DeepLink(data, DeepLinkTrackingInfo(Source.APPSFLYER, url.toString()))
        }
      } catch (e: Throwable) {
        null
      }
}
