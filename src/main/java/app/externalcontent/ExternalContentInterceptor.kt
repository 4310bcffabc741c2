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
}
