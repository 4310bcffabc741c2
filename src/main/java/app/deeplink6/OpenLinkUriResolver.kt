package app.deeplink6

import android.net.Uri
import app.media4.UrlExtractor

class OpenLinkUriResolver : UrlExtractor {
  override fun resolve(uri: Uri): Uri? {
    return if (uri.scheme == "exampleeditor" && uri.host == "open") {
      uri.queryParameterNames.firstOrNull { it.equals("webURL", ignoreCase = true) }?.let {
        val queryParameter = uri.getQueryParameter(it) ?: return null
        Uri.parse(queryParameter)
      }
    } else {
      null
    }
  }
}
