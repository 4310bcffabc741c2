/*
 * Produces a LoginTransferFinish event for API-host links whose path is exactly
 * /login/transfer/finish, but only while its feature flag is in range. The link itself becomes
 * loginPageUri. redirect_url is kept only when sameHostRedirect rebuilds it on the same scheme and
 * host.
 */
package app.deeplink4

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.ApiHostMatcher
import deeplink.DeepLinkHandler
import deeplink.DeepLinkHandler.Companion.trimTrailingSlash
import featureflags.FeatureFlag
import featureflags.FlagReader
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class LoginTransferFinishParser(
  private val hostnameValidator: ApiHostMatcher,
  private val flags: FlagReader,
) : DeepLinkHandler {
  override fun toEvent(uri: Uri): DeepLinkEvent? {
    // The flag is checked before any parsing, so with it off every URI is rejected.
    if (!flags.isInRange(FeatureFlag.EnableLoginTransferFinishDeepLinkFlag)) return null
    val trimmedUri = trimTrailingSlash(uri.toString())
    val deepLinkUrl = trimmedUri.toHttpUrlOrNull()
    val deepLinkUrlPath = deepLinkUrl?.encodedPath ?: return null

    return if (hostnameValidator.isApiHost(deepLinkUrl) &&
      deepLinkUrlPath.matches(loginTransferFinishPattern)
    ) {
      val redirect = deepLinkUrl.queryParameter("redirect_url")
      // Unlike the login switch parser, an absent or rejected redirect still produces the event,
      // with redirectUri null.
      DeepLinkEvent.LoginTransferFinish(
        loginPageUri = Uri.parse(deepLinkUrl.toString()),
        redirectUri = redirect?.let { sameHostRedirect(deepLinkUrl, it) },
        query = false,
      )
    } else {
      null
    }
  }

  companion object {
    private val loginTransferFinishPattern = "/login/transfer/finish".toRegex()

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
