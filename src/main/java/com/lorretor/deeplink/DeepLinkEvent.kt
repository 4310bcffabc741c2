package com.lorretor.deeplink

import android.net.Uri
import android.os.Parcelable
import app.deeplink3.DeepLinkType
import kotlinx.parcelize.Parcelize

/**
 * Where an incoming link leads: the parsers (`deeplink.DeepLinkHandler`, `DeepLinkXParser`) turn a
 * uri into one of these, [DeepLink] carries it with its tracking info, and the router opens it. The
 * router's `when` over this class is exhaustive. Written from its callers.
 */
sealed class DeepLinkEvent : Parcelable {

  /**
   * Whether the destination needs a signed-in user: the splash screen asks for login first. Links
   * that carry the answer say it; a browser link, the login transfer and a referral (routed without a
   * user) do not need one.
   */
  fun requiresLogin(): Boolean = when (this) {
    is ForwardToTelriRia -> loginRequired
    is DeepLinkX -> requiresUserContext
    is OpenLinkInBrowser, is LoginTransferFinish, is Referrals -> false
    else -> true
  }

  @Parcelize
  data class Home(val action: HomeAction? = null) : DeepLinkEvent()

  @Parcelize
  data class ShareFiles(val uris: List<Uri>) : DeepLinkEvent()

  @Parcelize
  data class OpenFile(val mediaUri: Uri) : DeepLinkEvent()

  @Parcelize
  data class NotificationSettings(val fromNotification: Boolean) : DeepLinkEvent()

  /** Switches to [brand], then opens [redirectUri] (a link on the same host) as a deep link. */
  @Parcelize
  data class BrandSwitchRedirect(
      val brand: String,
      val redirectUri: Uri,
      val deepLink: Uri,
  ) : DeepLinkEvent()

  @Parcelize
  data class OpenLinkInBrowser(
      val uri: Uri,
      val isCustomTabs: Boolean = false,
      val isEditor: Boolean = false,
  ) : DeepLinkEvent()

  @Parcelize
  data class ForwardToTelriRia(
      val uri: Uri,
      val loginRequired: Boolean,
      val persistCookie: Boolean,
  ) : DeepLinkEvent()

  /** A team invite; [teamName] is null when the link did not carry it and it must be fetched. */
  @Parcelize
  data class TeamInvite(
      val joinToken: String,
      val teamName: String?,
      val referrer: String?,
      val brandingVariant: String?,
      val invitationDestinationType: String?,
  ) : DeepLinkEvent()

  @Parcelize
  data class Referrals(val referrerCode: String, val fromNotification: Boolean) : DeepLinkEvent()

  @Parcelize
  data class LoginTransferFinish(
      val loginPageUri: Uri,
      val redirectUri: Uri?,
      val query: Boolean,
  ) : DeepLinkEvent()

  @Parcelize
  data class CanvaCastOnboarding(val deviceIdHash: String?, val fromNotification: Boolean) :
      DeepLinkEvent()

  /** A link matched by a client-config pattern; the third value is false for remote-control links only. */
  @Parcelize
  data class DeepLinkX(
      val destination: DeepLinkType,
      val url: String,
      val requiresUserContext: Boolean,
  ) : DeepLinkEvent()
}
