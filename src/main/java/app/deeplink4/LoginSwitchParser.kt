/*
 * Turns an API-host link whose path is exactly /login/switch into a brand-switch event. A feature
 * flag decides whether the trimmed string goes to Home as it is or is parsed into a brand plus a
 * redirect. sameHostRedirect confines that redirect to the link's own scheme and host.
 */
package app.deeplink4

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.HomeAction
import deeplink.ApiHostMatcher
import deeplink.DeepLinkHandler
import deeplink.DeepLinkHandler.Companion.trimTrailingSlash
import featureflags.FeatureFlag
import featureflags.FlagReader
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class LoginSwitchParser(
  private val hostnameValidator: ApiHostMatcher,
  private val flags: FlagReader,
) : DeepLinkHandler {

  override fun toEvent(uri: Uri): DeepLinkEvent? {
    val trimmedUri = trimTrailingSlash(uri.toString())
    val deepLinkUrl = trimmedUri.toHttpUrlOrNull()
    val deepLinkUrlPath = deepLinkUrl?.encodedPath ?: return null

    return if (hostnameValidator.isApiHost(deepLinkUrl) &&
      deepLinkUrlPath.matches(loginSwitchPattern)
    ) {
      if (flags.isInRange(FeatureFlag.EnableDeeplinkXSwitchTeamFlag)) {
        DeepLinkEvent.Home(action = HomeAction.DeeplinkParam(trimmedUri))
      } else {
        val token = deepLinkUrl.queryParameter("brand")
        val redirect = deepLinkUrl.queryParameter("redirect")
        val redirectUrl = redirect?.let { sameHostRedirect(deepLinkUrl, it) }
        // Both brand and an accepted redirect are needed; if either is missing, the link is
        // ignored.
        if (token != null && redirectUrl != null) {
          DeepLinkEvent.BrandSwitchRedirect(
            brand = token,
            redirectUri = redirectUrl,
            deepLink = Uri.parse(deepLinkUrl.toString()),
          )
        } else {
          null
        }
      }
    } else {
      null
    }
  }

  companion object {
    private val loginSwitchPattern = "/login/switch".toRegex()

    private fun sameHostRedirect(base: HttpUrl, path: String): Uri? {
      val parsed = (base.scheme + "://" + base.host + path).toHttpUrlOrNull() ?: return null
      return if (parsed.scheme == base.scheme && parsed.host == base.host) {
        Uri.parse(parsed.toString())
      } else {
        null
      }
    }
  }
}
