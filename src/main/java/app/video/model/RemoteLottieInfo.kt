/*
 * Metadata for a remote Lottie item, with the same fields as the remote GIF metadata record.
 */
package app.video.model

import com.lorretor.video.dto.VideoProto
import com.lorretor.video.model.VideoRef

data class RemoteLottieInfo(
    val videoRef: VideoRef,
    val durationUs: Long?,
    val width: Int,
    val height: Int,
    val licensing: VideoProto.Video.VideoLicensing?,
    val files: ArrayList<*>
) : MediaItem()
