package app.provider2

import android.net.Uri

sealed class DeepLinkEvent2 {
  class UriReceived(val data: Uri) : DeepLinkEvent2()
  object Empty : DeepLinkEvent2()
  object Unhandled : DeepLinkEvent2()

  fun toAction(): NavigationAction {
    return when (this) {
      is UriReceived -> NavigationAction.OpenUri(data = data)
      Empty -> NavigationAction.Ignore
      Unhandled -> NavigationAction.Dismiss
    }
  }
}
