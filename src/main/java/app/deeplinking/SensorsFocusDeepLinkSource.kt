/*
 * Turns a URL string in the intent's sensor_source_key extra into a deep link tracked as an in-app
 * message.
 */
package app.deeplinking

import android.content.Intent
import android.net.Uri
import app.deeplink5.UriDeepLinkService
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.DeepLinkResolver

class SensorsFocusDeepLinkSource(
    private val uriDeepLinkParser: UriDeepLinkService
) : DeepLinkResolver {

    override suspend fun resolve(intent: Intent): DeepLink? {
        // A missing extra, or a URL the parser rejects, yields null; the raw extra string is kept
        // as the tracking URL.
        val sensorSource: String = intent.getStringExtra("sensor_source_key") ?: return null
        val deepLinkUrl = Uri.parse(sensorSource)
        val deeplinkEvent = uriDeepLinkParser.parse(deepLinkUrl) ?: return null
        return DeepLink(
            destination = deeplinkEvent,
            trackingInfo = DeepLinkTrackingInfo(
                source = Source.IN_APP_MESSAGE,
                url = sensorSource
            ),
        )
    }
}
