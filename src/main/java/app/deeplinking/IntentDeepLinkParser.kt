/*
 * Turns a VIEW intent whose scheme is content or file into an open-file deep link tagged with the
 * OPEN_FILE source; every other intent resolves to null.
 */
package app.deeplinking

import android.content.Intent
import android.net.Uri
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.DeepLinkResolver

class IntentDeepLinkParser : DeepLinkResolver {
    override suspend fun resolve(intent: Intent): DeepLink? {
        val uri: Uri? = intent.data
        if (intent.action == Intent.ACTION_VIEW) {
            val scheme = intent.scheme
            // A matching scheme alone is not enough: with no data URI the intent also resolves to
            // null.
            if ((scheme == "content" || scheme == "file") && uri != null) {
                return DeepLink(
                    DeepLinkEvent.OpenFile(uri),
                    DeepLinkTrackingInfo(Source.OPEN_FILE, null),
                )
            }
        }
        return null
    }
}
