/*
 * Picks which thumbnail variant a ThumbnailRequest asks for.
 */
package app.webbridge

sealed class Quality {
  data object Mini : Quality()

  data object Fullscreen : Quality()
}
