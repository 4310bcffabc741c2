package app.transcode

import android.media.MediaFormat

/**
 * Pairs a track index with its MediaFormat as a plain value.
 */
data class TrackInformation(
    val trackIndex: Int,
    val mediaFormat: MediaFormat,
)
