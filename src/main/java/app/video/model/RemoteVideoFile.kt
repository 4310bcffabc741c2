/*
 * Downloadable video asset with size, optional duration, plain and dash file lists, an optional
 * posterframe URL and a background-removed flag.
 */
package app.video.model

import com.lorretor.video.model.VideoRef

data class RemoteVideoFile(
    override val videoRef: VideoRef,
    val width: Int,
    val height: Int,
    val durationUs: Long?,
    val files: ArrayList<*>,
    val dashVideos: ArrayList<*>,
    val dashAudios: ArrayList<*>,
    val posterframeUrl: String?,
    val isBackgroundRemoved: Boolean
) : VideoFile() {
    /**
     * Built once per instance from refId; because it sits outside the constructor, equals,
     * hashCode, copy and toString ignore it.
     */
    val posterframeId = PosterframeId(videoRef.refId)
}
