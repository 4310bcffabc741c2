/*
 * Downloadable GIF asset: its reference, pixel size and untyped file list.
 */
package app.video.model

import com.lorretor.video.model.VideoRef

data class RemoteGifFile(
    override val videoRef: VideoRef,
    val width: Int,
    val height: Int,
    val files: ArrayList<*>
) : VideoFile()
