package app.deeplink4

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.ApiHostMatcher
import deeplink.DeepLinkHandler
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Handles open urls with a queryParameter named externalURL.  This handler checks that the
 * inner URL passes the hostname validator and opens it in the browser if so.
 */
class OpenExternalUrlParser(
  private val hostnameValidator: ApiHostMatcher,
) : DeepLinkHandler {

  override fun toEvent(uri: Uri): DeepLinkEvent? {
    if (uri.scheme != "exampleeditor" || uri.host != "open") return null

    // Key lookup ignores case, so "externalurl" and "EXTERNALURL" are accepted too.
    val key = uri.queryParameterNames.firstOrNull { it.equals("externalURL", ignoreCase = true) }
        ?: return null
    // getQueryParameter already decodes once, so the value is used as returned.
    val decodedUrl = uri.getQueryParameter(key) ?: return null
    val httpUrl = decodedUrl.toHttpUrlOrNull()
    // Only inner URLs whose host passes the validator are opened; an unparsable one gives a null
    // HttpUrl.
    return if (hostnameValidator.isApiHost(httpUrl)) {
      DeepLinkEvent.OpenLinkInBrowser(Uri.parse(decodedUrl))
    } else {
      null
    }
  }
}
