/*
 * Reads a referral code from API-host links shaped /join/<code> and returns a Referrals event.
 */
package app.deeplink4

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.ApiHostMatcher
import deeplink.DeepLinkHandler
import deeplink.DeepLinkHandler.Companion.trimTrailingSlash
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ReferralsParser(
  private val hostnameValidator: ApiHostMatcher,
) : DeepLinkHandler {
  override fun toEvent(uri: Uri): DeepLinkEvent? {
    val trimmedUri = trimTrailingSlash(uri.toString())
    val deepLinkUrl = trimmedUri.toHttpUrlOrNull()
    val pathSegments = deepLinkUrl?.pathSegments ?: return null
    // The path needs exactly two segments: "/join/abc" gives code abc, while "/join" or
    // "/join/abc/more" is rejected. OkHttp counts a trailing slash as an extra empty segment.
    return if (hostnameValidator.isApiHost(deepLinkUrl) &&
      pathSegments.size == 2 &&
      pathSegments.first() == "join"
    ) {
      DeepLinkEvent.Referrals(referrerCode = pathSegments[1], fromNotification = false)
    } else {
      null
    }
  }
}
