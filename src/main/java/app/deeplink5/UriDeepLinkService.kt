/*
 * Resolves a URI to a deep link event: the first extractor that resolves it replaces the URI, then
 * DeepLinkXParser is tried, then each handler in set order until one returns an event.
 */
package app.deeplink5

import android.net.Uri
import app.deeplink4.DeepLinkXParser
import app.media4.UrlExtractor
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.DeepLinkHandler

class UriDeepLinkService(
  private val urlExtractors: Set<UrlExtractor>,
  private val deepLinkXParser: DeepLinkXParser,
  private val deepLinkEventParsers: Set<@JvmSuppressWildcards DeepLinkHandler>
) {
  suspend fun parse(uri: Uri): DeepLinkEvent? {
    var extractedUri = uri

    for (urlExtractor in urlExtractors) {
      // Each extractor gets the original uri; if none matches, the uri is used unchanged.
      val extractedUrl = urlExtractor.resolve(uri)

      if (extractedUrl != null) {
        extractedUri = extractedUrl
        break
      }
    }

    // First try deepLinkXParser; a failure counts as no result
    val deepLinkEvent = kotlin.runCatching { deepLinkXParser.parse(extractedUri) }.getOrNull()
    if (deepLinkEvent != null) {
      return deepLinkEvent
    }

    // Otherwise fall back to the deep link event parsers, in order
    for (deepLinkEventParser in deepLinkEventParsers) {
      val parsed = deepLinkEventParser.toEvent(extractedUri)
      if (parsed != null) {
        return parsed
      }
    }

    return null
  }
}
