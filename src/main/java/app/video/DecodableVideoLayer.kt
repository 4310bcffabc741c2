/*
 * Immutable description of a video layer to decode: its source, track, trim, sizes and timing.
 */
package app.video

import android.media.MediaFormat
import app.media4.MediaExtractorWrapper
import app.video.model.LayerTimingInfo
import app.video.model.TrimInfo
import common.model.Size

data class DecodableVideoLayer internal constructor(
    val textureId: Int,
    val inFormat: MediaFormat,
    val mediaExtractor: MediaExtractorWrapper,
    val videoTrackIndex: Int,
    val trimInfo: TrimInfo,
    val inResolution: Size,
    val visibleResolution: Size,
    val sceneDurationUs: Long,
    val layerTimingInfo: LayerTimingInfo,
    val playbackRate: Double,
    val maxLoops: Int?,
    val isLocalForLogging: Boolean,
) {
    /**
     * Construction fails with IllegalStateException when the format has no MIME type.
     */
    val mimeType =
        checkNotNull(inFormat.getString(MediaFormat.KEY_MIME)) { "Video file format does not contain mime" }
    /**
     * Without an explicit duration the layer runs to the scene end: scene 10_000_000 µs and start
     * 2_000_000 µs give 8_000_000 µs.
     */
    val durationUs =
        layerTimingInfo.layerDurationUs ?: (sceneDurationUs - layerTimingInfo.layerStartUs)
}
