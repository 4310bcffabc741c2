/*
 * Holds the URI and JSON deep-link services together.
 */
package deeplink

import app.deeplink5.DeepLinkParams
import app.deeplink5.UriDeepLinkService

class DeepLinkServices(
  val uriDeeplinkService: UriDeepLinkService,
  val jsonDeepLinkService: DeepLinkParams
)
