package app.video.model

import com.lorretor.video.model.VideoRef

/**
 * A playable file of a video, on the device ([LocalVideoFile]) or on the server (the Remote*File
 * classes); the repository picks the load by its type.
 */
sealed class VideoFile {
  abstract val videoRef: VideoRef
}
