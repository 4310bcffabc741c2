/*
 * Wraps a string id as an Identifiable key that id() returns.
 */
package app.video.model

import session.Identifiable

data class VideoPosterframeKey(
  private val id: String
) : Identifiable {
  override fun id() = id
}
