/*
 * Turns an Android share intent into a ShareFiles deep link with the SHARE_FILES source, returning
 * null for other actions or when no stream URI is present.
 */
package app.deeplinking

import android.content.Intent
import android.net.Uri
import app.media4.getStreamUris
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.DeepLinkResolver

class ShareIntentDeepLinkResolver : DeepLinkResolver {
  override suspend fun resolve(intent: Intent): DeepLink? {
    // Only ACTION_SEND uses this, and the as? cast gives null when the extra is missing or not a
    // Uri.
    val streamUri = intent.extras?.get(Intent.EXTRA_STREAM) as? Uri

    return when (intent.action) {
      Intent.ACTION_SEND_MULTIPLE -> intent.getStreamUris()
          ?.let {
            DeepLink(
                DeepLinkEvent.ShareFiles(it),
                DeepLinkTrackingInfo(Source.SHARE_FILES, null)
            )
          }
      Intent.ACTION_SEND -> streamUri
          ?.let {
            DeepLink(
                DeepLinkEvent.ShareFiles(listOf(it)),
                DeepLinkTrackingInfo(Source.SHARE_FILES, null)
            )
          }
      else -> null
    }
  }
}
