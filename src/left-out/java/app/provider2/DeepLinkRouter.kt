/*
 * Resolves a URI string into a NavigationAction passed to a callback, and reports readiness.
 */
package app.provider2

import vt.w_2

interface DeepLinkRouter {
  fun resolve(uri: String, onResult: (NavigationAction) -> Unit): w_2
  fun isReady(): Boolean
}
