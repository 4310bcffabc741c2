/*
 * Turns an API-host login link into a link to its redirect path on the same scheme and host, and
 * returns null for any other link.
 */
package app.deeplink6

import android.net.Uri
import app.media4.UrlExtractor
import deeplink.ApiHostMatcher
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class CanvaUriRewriter(
  private val hostnameValidator: ApiHostMatcher
) : UrlExtractor {

  override fun resolve(uri: Uri): Uri? {
    val url = "$uri".toHttpUrlOrNull() ?: return null
    if (hostnameValidator.isApiHost(url)) {
      val redirect = url.queryParameter("redirect")
      if (Regex("/login/?").matches(url.encodedPath) && redirect != null && redirect.startsWith("/")) {
        val target = "${url.scheme}://${url.host}$redirect"
        val parsedTarget = target.toHttpUrlOrNull() ?: return null
        if (parsedTarget.host == url.host && parsedTarget.scheme == url.scheme) {
          return Uri.parse(target)
        }
      }
    }
    return null
  }
}
