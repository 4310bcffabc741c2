/*
 * Maps local file paths to local-server URLs and back: registerPath stores a path under a fresh
 * UUID token and builds a local_video URL with that token as id, and getPathForUri looks the token
 * up again.
 */
package app.feature

import android.net.Uri
import app.web.QueryParameter
import app.web.WebServer
import java.util.UUID

class LocalVideoUriMapper(
  val localVideoTokenProvider: LocalVideoTokenProvider,
  val localServerManager: WebServer
  ) {
  fun getPathForUri(uri: Uri) : String? {
    // Any other URI path gives null.
    if (uri.path != "/local_video") {
      return null
    }
    val token = uri.getQueryParameter("id")
    return localVideoTokenProvider.tokenToPath[token]
  }

  fun registerPath(filePath: String): String {
    // Each registration gets a new token, so registering the same path twice gives two URLs.
    val token = UUID.randomUUID().toString()
    localVideoTokenProvider.tokenToPath[token] = filePath
    return localServerManager.buildUrl("local_video", listOf(QueryParameter("id", token)))
  }
}
