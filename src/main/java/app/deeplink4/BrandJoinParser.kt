/*
 * Turns an API-host link whose path is exactly /brand/join into a team-invite event. toEvent
 * parses the trimmed string with OkHttp and checks the host and path. A feature flag then chooses
 * between handing the raw string to Home and building TeamInvite from query parameters.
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
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class BrandJoinParser(
  private val hostnameValidator: ApiHostMatcher,
  private val flags: FlagReader,
) : DeepLinkHandler {

  override fun toEvent(uri: Uri): DeepLinkEvent? {
    val trimmedUri = trimTrailingSlash(uri.toString())
    val deepLinkUrl = trimmedUri.toHttpUrlOrNull()
    val deepLinkUrlPath = deepLinkUrl?.encodedPath ?: return null

    return if (hostnameValidator.isApiHost(deepLinkUrl) &&
        deepLinkUrlPath.matches(brandJoinPattern)
    ) {
      // When the flag is in range, no parameters are read here; the whole trimmed string is passed
      // on as a Home action.
      if (flags.isInRange(FeatureFlag.EnableDeeplinkXAcceptTeamInviteFlag)) {
        DeepLinkEvent.Home(action = HomeAction.DeeplinkParam(trimmedUri))
      } else {
        val token = deepLinkUrl.queryParameter("token")
        val attribution = deepLinkUrl.queryParameter("referrer")
        val brandingVariant = deepLinkUrl.queryParameter("brandingVariant")
        val invitationDestinationType = deepLinkUrl.queryParameter("invitationDestinationType")
        // token is the only required parameter; referrer, brandingVariant and
        // invitationDestinationType may each be null.
        if (token != null) {
          DeepLinkEvent.TeamInvite(
            joinToken = token,
            teamName = null,
            referrer = attribution,
            brandingVariant = brandingVariant,
            invitationDestinationType = invitationDestinationType,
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
    private val brandJoinPattern = "/brand/join".toRegex()
  }
}
