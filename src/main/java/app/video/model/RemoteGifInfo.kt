/*
 * Metadata for a remote GIF item: reference, optional microsecond duration, size, optional
 * licensing and untyped files.
 */
package app.video.model

import com.lorretor.video.dto.VideoProto
import com.lorretor.video.model.VideoRef

data class RemoteGifInfo(
    val videoRef: VideoRef,
    val durationUs: Long?,
    val width: Int,
    val height: Int,
    val licensing: VideoProto.Video.VideoLicensing?,
    val files: ArrayList<*>
) : MediaItem()
