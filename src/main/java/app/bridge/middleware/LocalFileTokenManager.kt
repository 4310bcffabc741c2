package app.bridge.middleware

import app.web.QueryParameter
import app.webbridge.ImageRequest
import featureflags.FeatureFlag
import featureflags.FlagReader
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Issues tokens for local file requests so that they can be served from a shim url, and maps
 * those tokens back to the registered requests when queried.
 */
class LocalFileTokenManager(
  private val flags: FlagReader
) {
  private val requestsByToken: ConcurrentHashMap<String, ImageRequest> = ConcurrentHashMap<String, ImageRequest>()
  private val tokensByRequest: ConcurrentHashMap<ImageRequest, String> =  ConcurrentHashMap<ImageRequest, String>()

  /*
    This will register that resource {localFileRequest} with a uuid token. If the token is then
    queried the resource will be returned.
  */
  fun createFileQueryParams(localFileRequest: ImageRequest): List<QueryParameter> {
    // With caching on, the same request always maps to one token, so its URL and ETag stay stable
    // across calls; otherwise each call issues a new token.
    val cachedToken = if (flags.isInRange(FeatureFlag.EnableLocalInterceptHttpCachingFlag)) {
      // The token is stored in the reverse map inside computeIfAbsent, so it is findable before it
      // is returned.
      tokensByRequest.computeIfAbsent(localFileRequest) { request ->
        UUID.randomUUID().toString().also { token ->
          requestsByToken[token] = request
        }
      }
    } else {
      // Tokens are never removed, so every call in this mode adds an entry that lives as long as
      // this manager.
      UUID.randomUUID().toString().also { token ->
        requestsByToken[token] = localFileRequest
      }
    }
    return listOf(QueryParameter("file", cachedToken))
  }

  /*
    This will parse the queryParam file="token" and return the mapped ImageRequest registered in
    createFileQueryParams.
  */
  fun findRequest(getQueryParameter: (String) -> String?): ImageRequest? {
    // A request without a file parameter gives null, just as an unknown token does.
    val token = getQueryParameter("file") ?: return null
    return requestsByToken[token]
  }
}
