/*
 * Carries the page to open in an Auth Tab and the host and path it redirects to.
 */
package app.services2

import android.net.Uri

data class TelriRiaAuthTabRequest(
  val uri: Uri,
  val redirectHost: String,
  val redirectPath: String
)
