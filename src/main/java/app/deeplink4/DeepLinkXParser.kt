/*
 * Matches an API-host link against server-supplied path patterns and maps the first matching
 * pattern's destinationScreen to a DeepLinkX event. The first path segment selects the config to
 * fetch, which is why parse suspends. A missing config, pattern list, match or known screen each
 * yields null.
 */
package app.deeplink4

import android.net.Uri
import app.deeplink3.DeepLinkType
import app.deeplink3.DeepLinkXConfigService
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.ApiHostMatcher
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class DeepLinkXParser(
  private val deepLinkXConfigService: DeepLinkXConfigService,
  private val hostnameValidator: ApiHostMatcher,
) {
  suspend fun parse(uri: Uri): DeepLinkEvent.DeepLinkX? {
    val deepLinkUrl = uri.toString().toHttpUrlOrNull() ?: return null

    if (!hostnameValidator.isApiHost(deepLinkUrl)) return null

    val countryCode = deepLinkUrl.pathSegments.firstOrNull() ?: return null
    val config = deepLinkXConfigService.getDeepLinkXConfig(countryCode) ?: return null
    val patterns = config.patterns ?: return null

    // A pattern matches only if all of its parameterKeys appear in the query, with extra
    // parameters allowed, and its path segments line up with the URL's.
    val matchingPattern = patterns.firstOrNull { pattern ->
      if (!deepLinkUrl.queryParameterNames.containsAll(pattern.parameterKeys)) {
        return@firstOrNull false
      }

      val patternPathSegments = pattern.path.substring(1).split('/')

      val urlPathSegments =
        deepLinkUrl.pathSegments.let { segments ->
          val lastSegment = segments.last()
          if (segments.size > 1 && lastSegment.isEmpty()) {
            segments.dropLast(1)
          } else {
            segments
          }
        }

      // the url must have at least as many path segments as the pattern, and more only
      // if the pattern contains "**"
      if (
        patternPathSegments.size > urlPathSegments.size ||
            (patternPathSegments.size < urlPathSegments.size &&
                !patternPathSegments.contains("**"))
      ) {
        return@firstOrNull false
      }

      // Pairs with "*" are skipped and comparison stops at "**", so pattern [au, **] accepts [au,
      // x, y] by comparing only au.
      patternPathSegments.zip(urlPathSegments).filter { it.first != "*" }
          .takeWhile { it.first != "**" }
          .all { it.first == it.second }
    } ?: return null

    val url = deepLinkUrl.toString()

    // An unrecognised destinationScreen throws inside runCatching, so it becomes null.
    return runCatching {
      val deepLinkType =
        when (matchingPattern.destinationScreen) {
          "account-checkup" -> DeepLinkType.ACCOUNT_CHECKUP
          "editor" -> DeepLinkType.EDITOR
          "viewer" -> DeepLinkType.VIEWER
          "cart" -> DeepLinkType.CHECKOUT
          "help" -> DeepLinkType.HELP
          "home" -> DeepLinkType.HOME
          "login" -> DeepLinkType.LOGIN
          "remote-control" -> DeepLinkType.REMOTE
          "settings" -> DeepLinkType.SETTINGS
          else -> throw IllegalArgumentException(
              "unknown destinationScreen value: ${matchingPattern.destinationScreen}")
        }

      DeepLinkEvent.DeepLinkX(deepLinkType, url, deepLinkType != DeepLinkType.REMOTE)
    }.getOrNull()
  }
}
