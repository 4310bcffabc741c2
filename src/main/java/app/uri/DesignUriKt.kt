package app.uri

import android.net.Uri

/**
 * Returns the design id in the path segment that follows "design", eg. .../design/<id>/...
 *
 * Returns null if there is no such segment, or if it is not 11 chars long and starting with D.
 */
fun Uri.parseDesignId(): String? {
  val segments = pathSegments

  val designIndex = segments.indexOf("design")
  if (designIndex == -1) return null

  // A "design" segment at the very end leaves no id segment, which the size check below catches.
  val designIdIndex = designIndex + 1 // ie. next segment

  if (designIdIndex >= segments.size) return null

  val designId = segments[designIdIndex]

  // If it's not the expected convention, ignore it.
  val length = designId.length
  // An id such as "D" followed by ten more characters passes; "D123" or "X0000000000" returns
  // null.
  if (length != 11 || designId[0] != 'D') return null

  return segments[designIndex + 1]
}
