package app.deeplink4

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.DeepLinkHandler

class CanvaCastOnboardingParser : DeepLinkHandler {
  override fun toEvent(uri: Uri): DeepLinkEvent? =
    when {
      uri.scheme != "exampleeditor" -> null
      uri.host != "open" -> null
      // deviceIdHash falls back to deep_link_sub1; with neither present the hash is null.
      uri.pathSegments != listOf("example-cast-onboarding") -> null
      else ->
        DeepLinkEvent.CanvaCastOnboarding(
          deviceIdHash = uri.getQueryParameter("deviceIdHash")
              ?: uri.getQueryParameter("deep_link_sub1"),
          fromNotification = false,
        )
    }
}
