/*
 * Reads a video's metadata through an extractor made by the given factory and packs it into a
 * VideoInfo. The extractor's track format and its underlying extractor are passed along in the
 * result, so the caller can keep reading from the same source.
 */
package app.video.render

import android.media.MediaFormat
import android.net.Uri
import app.media4.MediaTrack
import app.media4.MetadataExtractor
import app.media4.VideoMetadataExtractorFactory
import common.model.Size

object VideoInfoFactory {

    fun create(factory: VideoMetadataExtractorFactory, uri: Uri): VideoInfo {
        factory.createExtractor(1, uri).let { metadataExtractor: MetadataExtractor ->
            val rotation: Int = metadataExtractor.rotation
            val size: Size = metadataExtractor.getVideoSize(false)
            val durationUs: Long = metadataExtractor.trackFormat.getLong(MediaFormat.KEY_DURATION)
            val mediaTrack: MediaTrack = metadataExtractor.track
            val videoTrack: Int = mediaTrack.videoIndex
            val audioTrack: Int? = mediaTrack.audioIndex
            // Width and height swap places for portrait rotations
            val maybeSwapped = Size(size.width, size.height).let {
                // For example, a stored 1920x1080 at rotation 90 or 270 becomes 1080x1920, while 0
                // and 180 keep 1920x1080.
                if (rotation == 90 || rotation == 270) Size(size.height, size.width) else it
            }
            // Nothing here closes the extractor; it is handed on inside the returned VideoInfo.
            return VideoInfo(
                videoInputResolution = maybeSwapped,
                rotation = rotation,
                durationUs = durationUs,
                frameRate = videoTrack,
                bitrate = audioTrack,
                videoFormat = metadataExtractor.trackFormat,
                mediaExtractor = metadataExtractor.extractor
            )
        }
    }
}
