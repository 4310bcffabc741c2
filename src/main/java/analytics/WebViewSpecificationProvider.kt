/*
 * Builds a WebView specification from the default user agent, takes the Chrome version from it,
 * and reads the current package through an injected function. It can also rebuild a specification
 * from cached preference values. Each failure turns into "Unknown" or null instead of an
 * exception, except for coroutine cancellation.
 */
package analytics

import app.injection.DefaultUserAgentProvider
import dispatchers.DispatchersProvider
import java.util.concurrent.CancellationException

class WebViewSpecificationProvider(
  val webViewSpecificationPreferences: WebViewPreferences,
  val dispatchers: DispatchersProvider,
  private val defaultUserAgentProvider: DefaultUserAgentProvider,
  private val getCurrentWebViewPackage: () -> String?
) {

  data class WebViewSpecification(
    val version: String,
    val majorVersion: Int?,
    val userAgent: String,
    val webViewPackage: String?
  )

  suspend fun fetchSpecification(): WebViewSpecification {
    val userAgent = fetchUserAgent()

    val version = extractChromeVersion(userAgent)

    // Extract the major version number from the Chrome version string.
    // If the return value is "Unknown", the major version should be null.
    val majorVersion = if (version != "Unknown") {
      version
        .split(Regex("[^0-9]"))
        .firstOrNull()
        ?.toIntOrNull()
    } else {
      null
    }

    // The current WebView package, or null if it cannot be determined.
    val webViewPackage = try {
      getCurrentWebViewPackage()
    } catch (e: Throwable) {
      null
    }

    return WebViewSpecification(
      version = version,
      majorVersion = majorVersion,
      userAgent = userAgent,
      webViewPackage = webViewPackage
    )
  }

  fun getCachedSpecification(): WebViewSpecification? {
    val prefs = webViewSpecificationPreferences.preferences
    val version = prefs.getString("version_key", null)
    // A missing key reads as -1, the same value the saver writes for a null major version.
    val majorVer = prefs.getInt("major_version_key", -1)
    val userAgent = prefs.getString("user_agent_key", null)
    val webViewPkg = prefs.getString("webview_package_key", null)

    // Only version and user agent are required; a missing package stays null.
    if (version != null && userAgent != null) {
      return WebViewSpecification(
        version = version,
        majorVersion = majorVer,
        userAgent = userAgent,
        webViewPackage = webViewPkg
      )
    }
    return null
  }

  private suspend fun fetchUserAgent(): String =
    try {
      defaultUserAgentProvider.resolveUserAgent() ?: "Unknown"
    } catch (ce: CancellationException) {
      // Rethrown so that cancelling the coroutine is not turned into "Unknown".
      throw ce
    } catch (e: Exception) {
      "Unknown"
    }

  private fun extractChromeVersion(userAgent: String): String = try {
    if (userAgent == "Unknown") {
      "Unknown"
    } else {
      val chromePart = userAgent
        .split(" ")
        .firstOrNull { it.startsWith("chrome/", ignoreCase = true) }
      chromePart?.split("/")?.getOrNull(1) ?: "Unknown"
    }
  } catch (e: Exception) {
    "Unknown"
  }
}
