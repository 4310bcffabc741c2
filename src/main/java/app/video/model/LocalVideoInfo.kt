/*
 * Immutable record of a local video: its reference, pixel size, optional duration in microseconds,
 * video path and posterframe path.
 */
package app.video.model

import com.lorretor.video.model.LocalVideoRef

data class LocalVideoInfo(
    val videoRef: LocalVideoRef,
    val width: Int,
    val height: Int,
    val durationUs: Long?,
    val videoPath: String,
    val posterframePath: String
) : MediaItem()
