/*
 * A VideoFile subtype carrying a videoRef, a path and an optional duration in microseconds.
 */
package app.video.model

import com.lorretor.video.model.VideoRef

data class LocalVideoFile(
  override val videoRef: VideoRef,
  val durationUs: Long?,
  val videoPath: String
) : VideoFile()
