/*
 * Maps a deep-link outcome to navigation: a received uri is opened, an empty event is ignored, and
 * an unhandled one dismisses.
 */
package app.provider2

import android.net.Uri

sealed class DeepLinkEvent {
  class UriReceived(val data: Uri) : DeepLinkEvent()
  object Empty : DeepLinkEvent()
  object Unhandled : DeepLinkEvent()

  fun toAction(): NavigationAction {
    return when (this) {
      is UriReceived -> NavigationAction.OpenUri(data = data)
      Empty -> NavigationAction.Ignore
      Unhandled -> NavigationAction.Dismiss
    }
  }
}
