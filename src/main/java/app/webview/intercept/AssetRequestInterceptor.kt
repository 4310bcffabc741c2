/*
 * Answers WebView requests whose path contains /android_asset or /local-intercept with an empty
 * 404 response. It returns null for every other request, and for a URL with no path, so those
 * requests pass on.
 */
package app.webview.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.media4.mimeTypeOf
import app.network2.OriginUrls
import java.io.ByteArrayInputStream

class AssetRequestInterceptor(
    private val apiEndPoints: OriginUrls
) : RequestInterceptor {

  override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
    val url = request.url
    val path = url?.path ?: return null
    return if (!path.contains("/android_asset") && !path.contains("/local-intercept")) {
      null
    } else {
      // The MIME type comes from the URL and falls back to text/plain. The CORS header names the
      // site origin.
      WebResourceResponse(
          url.mimeTypeOf() ?: "text/plain",
          "UTF-8",
          404,
          "File not found",
          mapOf("Access-Control-Allow-Origin" to apiEndPoints.siteOrigin),
          ByteArrayInputStream(ByteArray(0))
      )
    }
  }
}
