/*
 * Converts a video files proto into a VideoFile, using a local file when one of its URLs maps to a
 * path on the device. The id's "local:" prefix only chooses the kind of reference, while the
 * LocalVideoUriMapper lookup alone decides between LocalVideoFile and RemoteVideoFile. A remote
 * result carries every file, the DASH video and audio entries, and the first poster frame as its
 * thumbnail.
 */
package app.export4

import android.net.Uri
import app.feature.LocalVideoUriMapper
import app.video.model.DashAudioInfo
import app.video.model.FetchImageContainer
import app.video.model.LocalVideoFile
import app.video.model.RemoteVideoFile
import app.video.model.VideoFile
import com.lorretor.document.dto.DocumentBaseProto.VideoFileReference
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoModifier
import com.lorretor.video.model.LocalVideoRef
import com.lorretor.video.model.RemoteVideoRef
import common.model.Size
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class VideoDtoMapper(
    private val localVideoUrlFactory: LocalVideoUriMapper,
) {

    fun mapVideo(proto: VideoFilesProto): VideoFile {
        val videoId = proto.id
        // An id such as "local:abc" gives a LocalVideoRef with a null second value; any other id,
        // even one containing "local:" later on, gives a RemoteVideoRef.
        val videoRef =
            if (videoId.startsWith("local:")) {
                LocalVideoRef(videoId, null)
            } else {
                RemoteVideoRef(videoId)
            }

        // First file whose URL resolves to a local path
        val filePath = proto.files.firstNotNullOfOrNull {
            // Files are tried in list order, and the search stops at the first non-null path, so
            // later URLs are never parsed.
            val uri = Uri.parse(it.url)
            localVideoUrlFactory.getPathForUri(uri)
        }

        // A local result keeps only the reference, duration and path; width, height, the file
        // lists and modifiers are dropped.
        return if (filePath != null) {
            LocalVideoFile(
                videoRef = videoRef,
                durationMicros = proto.durationMicros(),
                absolutePath = filePath
            )
        } else {
            RemoteVideoFile(
                videoRef = videoRef,
                width = proto.width,
                height = proto.height,
                durationMicros = proto.durationMicros(),
                files = proto.files.map { it.toVideoFileRef() },
                fallbackFiles = proto.dashVideoFiles.map {
                    FetchImageContainer(
                        url = it.url,
                        size = Size(width = it.width, height = it.height),
                        isMeteredByTransformation = it.watermarked,
                    )
                },
                dashAudioFiles = proto.dashAudioFiles.map {
                    DashAudioInfo(
                        url = it.url,
                        bandwidth = it.bandwidth,
                        codec = it.codec,
                    )
                },
                thumbnailUrl = proto.posterframes.firstOrNull()?.url,
                isBackgroundRemoved = VideoModifier.UNSCREEN in proto.modifiers
            )
        }
    }

    private companion object {

        fun VideoFileReference.toVideoFileRef() = FetchImageContainer(
            url = url,
            size = Size(width = width, height = height),
            isMeteredByTransformation = watermarked,
        )

        /**
         * Null when the proto has no duration; otherwise whole microseconds, so 3 seconds becomes
         * 3000000.
         */
        fun VideoFilesProto.durationMicros() = durationSeconds
            ?.seconds
            ?.toLong(DurationUnit.MICROSECONDS)
    }
}
