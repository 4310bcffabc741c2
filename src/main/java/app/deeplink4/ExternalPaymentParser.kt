/*
 * Forwards any URI whose host is external-payment-v2 to TelriRia with login required; the scheme
 * and path are not checked.
 */
package app.deeplink4

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.DeepLinkHandler

class ExternalPaymentParser : DeepLinkHandler {
  override fun toEvent(uri: Uri): DeepLinkEvent? =
    if (uri.host != "external-payment-v2") {
      null
    } else {
      DeepLinkEvent.ForwardToTelriRia(uri, loginRequired = true, persistCookie = false)
    }
}
