package app.transcode

import android.media.MediaFormat

/**
 * Configuration for video processing operations.
 */
data class VideoProcessingConfig(
    val outputVideoFormat: MediaFormat,
    val videoTrackInfo: TrackInformation,
    val surfaceConfig: SurfaceConfig,
    val sampleTimestamps: List<Long>?,
)
