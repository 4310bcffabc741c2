/*
 * Holds what VideoInfoFactory reads from a video: a rotation-adjusted size, duration in
 * microseconds, track format and open extractor.
 */
package app.video.render

import android.media.MediaFormat
import app.media4.MediaExtractorWrapper
import common.model.Size

class VideoInfo(
    val videoInputResolution: Size,
    val rotation: Int,
    val durationUs: Long,
    val frameRate: Int,
    val bitrate: Int?,
    val videoFormat: MediaFormat,
    val mediaExtractor: MediaExtractorWrapper)
