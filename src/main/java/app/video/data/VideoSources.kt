/*
 * Bundles a VideoRef with its files, dashVideos and dashAudios as read-only lists.
 */
package app.video.data

import app.video.model.DashAudioInfo
import app.video.model.VideoFile
import com.lorretor.video.model.VideoRef

class VideoSources(
    val videoRef: VideoRef,
    val files: List<VideoFile>,
    val dashVideos: List<VideoFile>,
    val dashAudios: List<DashAudioInfo>
)
