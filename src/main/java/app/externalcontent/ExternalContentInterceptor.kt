package app.externalcontent

import android.content.Context
import android.net.Uri
import app.webbridge.LocalInterceptUrl

class ExternalContentInterceptor(
  val context: Context,
  val externalContentRequestTokenManager: ExternalContentRequestTokenManager,
) {

  fun resolveContentUri(interceptUri: Uri): Uri? {
    try {
      val path = interceptUri.path
      // A URI without a path is still looked up by token; only a path outside the intercept prefix
      // returns null.
      if (path != null && !path.startsWith(LocalInterceptUrl.LOCAL_INTERCEPT_PATH)) {
        return null
      }

      val hierarchicalInterceptUri =
        if (!interceptUri.isHierarchical) {
          // A non-hierarchical URI has no query parameters to read, so its encoded query is moved
          // onto a hierarchical URI.
          Uri.parse("://")
            .buildUpon()
            .encodedQuery(interceptUri.encodedQuery)
            .build()
        } else {
          interceptUri
        }

      return hierarchicalInterceptUri.getQueryParameter("token")
        ?.let { token ->
          val tokenUriMap = externalContentRequestTokenManager.shortLivedUris
          tokenUriMap[token]
            ?.let {
              // An expired token is removed on lookup, so the read below yields null for it.
              if (externalContentRequestTokenManager.clock.currentTimeMillis() >= it.expiresAt) {
                tokenUriMap.remove(token)
              }
              tokenUriMap[token]?.contentUri
            }
        }
    } catch (tr: Throwable) {
      // Any parse or lookup failure is treated as no matching content.
      return null
    }
  }

  /**
   * The URL a page can fetch [contentUri] under: a local intercept URL whose token the interceptor resolves back to
   * the content URI (above) for [TOKEN_TTL_MILLIS].
   */
  fun getResourceForWebView(contentUri: Uri): String? {
    val token = java.util.UUID.randomUUID().toString()
    externalContentRequestTokenManager.shortLivedUris[token] = ExternalContentRequestTokenManager.ShortLivedUri(
      contentUri, externalContentRequestTokenManager.clock.currentTimeMillis() + TOKEN_TTL_MILLIS)
    return LocalInterceptUrl(token).toString()
  }

  companion object {
    /** How long a dropped file stays fetchable by the page (written: no file names a time). */
    const val TOKEN_TTL_MILLIS = 10 * 60 * 1000L
  }
}
