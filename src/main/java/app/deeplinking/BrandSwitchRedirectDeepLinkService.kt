package app.deeplinking

import kotlinx.coroutines.rx2.await
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.DeepLinkServices
import profile.SessionChangeCookieApi

/**
 * Parsing of brand switch links is a two step process: the brand is switched first and then the redirect uri is parsed.
 *
 * Both steps run within the [unwrapEvent] code block; any failure yields null.
 */
class BrandSwitchRedirectDeepLinkService(
  private val sessionChangeService: SessionChangeCookieApi,
  private val deepLinkEventFactory: DeepLinkServices
) {
  /**
   * The brand switch must finish before parsing, so the redirect opens under the new brand.
   */
  suspend fun unwrapEvent(redirect: DeepLinkEvent.BrandSwitchRedirect): DeepLink? {
    // Catching Throwable also absorbs coroutine cancellation, which then yields null instead of
    // propagating.
    return try {
      sessionChangeService.switchBrand(redirect.brand)
        .await()

      // A redirect uri the parser rejects yields null even though the brand has already been
      // switched.
      deepLinkEventFactory.uriDeeplinkService.parse(redirect.redirectUri)?.let { deepLinkEvent ->
        DeepLink(
          destination = deepLinkEvent,
          trackingInfo = DeepLinkTrackingInfo(
            source = Source.SWITCH_BRAND_REDIRECT,
            url = redirect.redirectUri.toString()
          )
        )
      }
    } catch (e: Throwable) {
      null
    }
  }
}
