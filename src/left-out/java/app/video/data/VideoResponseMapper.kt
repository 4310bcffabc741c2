/*
 * Turns a FindVideosResponse into one MediaItem per video, keeping order. Each video's id prefix
 * picks a local or remote ref, then its files pick the type: any GIF file gives a RemoteGifInfo,
 * else any Lottie file a RemoteLottieInfo, else a RemoteVideoInfo built from its MP4 files.
 * Duration and file lists come from VideoRepository's companion helpers.
 */
package app.video.data

import app.video.model.MediaItem
import app.video.model.RemoteGifInfo
import app.video.model.RemoteLottieInfo
import app.video.model.RemoteVideoInfo
import com.lorretor.video.dto.VideoProto
import com.lorretor.video.model.LocalVideoRef
import com.lorretor.video.model.RemoteVideoRef
import gallery2.ResourceSourceId

class VideoResponseMapper :
    (VideoProto.FindVideosResponse) -> List<MediaItem> {

    override fun invoke(response: VideoProto.FindVideosResponse): List<MediaItem> {
        return response.videos.map { video ->
            val videoRef = if (video.id.startsWith("local:")) {
                LocalVideoRef(video.id, null)
            } else RemoteVideoRef(video.id)

            val isGif = video.videoFiles2.any { it.container == VideoProto.VideoContainer.GIF }
            val isLottie = video.videoFiles2.any { it.container == VideoProto.VideoContainer.LOTTIE }
            val hasUnscreenFilter = video.filters.any { it == VideoProto.Filter.UNSCREEN }
            when {
                // GIF wins over Lottie when a video has files of both containers, since this
                // branch is checked first.
                isGif -> RemoteGifInfo(
                    videoRef = videoRef,
                    durationMicroseconds = VideoRepository.durationMicros(video),
                    width = video.width,
                    height = video.height,
                    licensing = video.licensing,
                    nonWatermarkedRendition = VideoRepository.filesForContainer(video, VideoProto.VideoContainer.GIF)
                )
                isLottie -> RemoteLottieInfo(
                    videoRef = videoRef,
                    durationMicroseconds = VideoRepository.durationMicros(video),
                    width = video.width,
                    height = video.height,
                    licensing = video.licensing,
                    nonWatermarkedRendition = VideoRepository.filesForContainer(video, VideoProto.VideoContainer.LOTTIE)
                )
                else -> RemoteVideoInfo(
                    videoRef = videoRef,
                    durationMicroseconds = VideoRepository.durationMicros(video),
                    width = video.width,
                    height = video.height,
                    licensing = video.licensing,
                    nonWatermarkedRenditions2 = VideoRepository.filesForContainer(video, VideoProto.VideoContainer.MP4),
                    originalVideoId = video.sourceRef?.run {
                        // Only a "DEVICE" source yields an original id; "abc:def" gives
                        // ResourceSourceId("abc", "def"), while "abc" alone gives a null second
                        // part.
                        if (source == "DEVICE") {
                            // Pieces after the second colon-separated part are dropped.
                            id.split(':').let { idParts ->
                                ResourceSourceId(idParts[0], idParts.getOrNull(1))
                            }
                        } else null
                    },
                    defaultPosterframeUrl = video.posterframes.firstOrNull()?.url,
                    requiresUnscreenMLTest = hasUnscreenFilter
                )
            }
        }
    }
}
