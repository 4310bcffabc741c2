package app.deeplink4

import android.net.Uri
import com.lorretor.deeplink.DeepLinkEvent
import deeplink.DeepLinkHandler

class NotificationSettingsParser : DeepLinkHandler {
  /**
   * Exact string comparison: any query, fragment or trailing slash prevents a match.
   */
  override fun toEvent(uri: Uri): DeepLinkEvent? =
    if (uri.toString() != "exampleeditor://open/settings/notifications") {
      null
    } else {
      DeepLinkEvent.NotificationSettings(fromNotification = true)
    }
}
