package app.timeline

import app.video.model.LocalVideoInfo
import app.video3.LocalVideoUrls
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto.PersistedVideo

/**
 * Answers the web app for the videos of the local video database: each imported video is served by the local
 * server (its file and its poster frame). The stored timelines are in no file here, so none is sent.
 */
class MediaSource(private val urls: LocalVideoUrls) {

  fun handleResponseSpec(videoInfos: List<LocalVideoInfo>): List<PersistedVideo> =
      videoInfos.map { videoInfo ->
        val durationUs = videoInfo.durationUs
        PersistedVideo(
            id = videoInfo.videoRef.refId,
            status = "IMPORTED",
            posterframeUrls = listOf(urls.localInterceptUrlFactory.buildFileUrl(videoInfo.posterframePath)),
            timelines = emptyList(),
            videoUrls = listOf(urls.localVideoUrlFactory.registerPath(videoInfo.videoPath)),
            title = null,
            durationSecs = durationUs?.let { (it / 1000000).toInt() },
            durationSeconds = durationUs?.let { it.toDouble() / 1000000 },
            width = videoInfo.width,
            height = videoInfo.height,
            contentType = "VIDEO",
            description = null,
        )
      }
}
