/*
 * A closed set of navigation outcomes: open a URI, dismiss, or ignore.
 */
package app.provider2

import android.net.Uri

sealed class NavigationAction {
  class OpenUri(val data: Uri) : NavigationAction()
  object Dismiss : NavigationAction()
  object Ignore : NavigationAction()
}
