/*
 * Metadata for a remote video item: reference, size, optional microsecond duration and licensing,
 * untyped files, optional source id and posterframe URL, and whether its background was removed.
 */
package app.video.model

import com.lorretor.video.dto.VideoProto
import com.lorretor.video.model.VideoRef
import gallery2.ResourceSourceId

data class RemoteVideoInfo(
    val videoRef: VideoRef,
    val width: Int,
    val height: Int,
    val durationUs: Long?,
    val licensing: VideoProto.Video.VideoLicensing?,
    val files: ArrayList<*>,
    val resourceSourceId: ResourceSourceId?,
    val posterframeUrl: String?,
    val isBackgroundRemoved: Boolean
) : MediaItem()
