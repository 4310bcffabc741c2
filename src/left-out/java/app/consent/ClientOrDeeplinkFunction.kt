/*
 * Dispatches on i: zero calls addTrackingConsent on a TrackingConsentClient argument, and any
 * other value logs the DeepLinkEvent's class and returns Unit.
 */
package app.consent

import deeplink.DeepLinkEvent
import app.provider2.DeepLinkHandler

public class ClientOrDeeplinkFunction(val i: Int) : (Any) -> Any {

  override fun invoke(p1: Any): Any =
      when (i) {
        0 -> (p1 as TrackingConsentClient).addTrackingConsent()
        else -> {
          val event = p1 as DeepLinkEvent
          DeepLinkHandler.logger.d("Deeplink emitted " + event.javaClass + "}")
          Unit
        }
      }
}
