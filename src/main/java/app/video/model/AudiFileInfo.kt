/*
 * Holds an audio track's id, an optional URL and an optional non-licensable reason.
 */
package app.video.model

import com.lorretor.audio.dto.AudioProto

data class AudiFileInfo(
  val trackId: String,
  val url: String?,
  val nonlicensableReason: AudioProto.NonlicensableReason?
)
