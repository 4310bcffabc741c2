/*
 * Turns an intent's data URI into a DeepLink tagged as a web link. It returns null when the intent
 * carries no URI or the URI service cannot parse it.
 */
package app.deeplinking

import android.content.Intent
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkTrackingInfo
import app.deeplink6.OpenLinkUriResolver
import deeplink.DeepLinkResolver
import deeplink.DeepLinkServices

class AndroidAppLinksSource(
    private val deepLinkEventFactory: DeepLinkServices,
    private val webUrlExtractor: OpenLinkUriResolver,
) : DeepLinkResolver {
  override suspend fun resolve(intent: Intent): DeepLink? {
    val uri = intent.data ?: return null
    // Parsing uses the original uri. The extracted web url only affects the tracking string.
    val event = deepLinkEventFactory.uriDeeplinkService.parse(uri) ?: return null
    // Track the extracted web url when there is one, else the original uri
    val webUri = webUrlExtractor.resolve(uri) ?: uri
    return DeepLink(
        event,
        DeepLinkTrackingInfo(
            Source.WEB_LINK,
            webUri.toString(),
        ),
    )
  }
}
