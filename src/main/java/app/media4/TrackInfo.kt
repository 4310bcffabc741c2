/*
 * Pairs a video track index with an audio index that may be absent.
 */
package app.media4

data class TrackInfo(
    val videoIndex: Int,
    val audioIndex: Int?,
)
