/*
 * Carries the display name and content URI of a detected screenshot.
 */
package app.loadtracking

import android.net.Uri

data class ScreenshotData(
  val filename: String,
  val uri: Uri,
)
