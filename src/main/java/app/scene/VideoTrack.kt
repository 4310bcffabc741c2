/*
 * Bundles a track's format, extractor, track index, resolution and duration; a video mask releases
 * this extractor when it is closed.
 */
package app.scene

import android.media.MediaFormat
import app.media4.MediaExtractorWrapper
import common.model.Size

class VideoTrack(
    val videoFormat: MediaFormat,
    val mediaExtractor: MediaExtractorWrapper,
    val trackIndex: Int,
    val resolution: Size,
    val durationUs: Long,
)
