/*
 * Pairs a media extractor and a track index with a playback speed.
 */
package app.scene

import app.media4.MediaExtractorWrapper

internal class VideoSource(
    val extractor: MediaExtractorWrapper,
    val trackIndex: Int,
    val speed: Double
)
