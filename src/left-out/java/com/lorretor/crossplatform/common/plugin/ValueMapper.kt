/*
 * Maps a value by kind. Kind 0 turns an orientation into a change-status response, kind 1 converts
 * an optional's contained value to metrics, and any other kind turns local video file data into a
 * file URI.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import com.lorretor.crossplatform.dto.OrientationProto.Orientation
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusResponse
import java.io.File
import metrics.toMetrics
import path.FilePath
import app.media4.Optional
import video.VideoFileData

/** Mapping shared by several call sites; [kind] selects which one runs. */
class ValueMapper(val kind: Int) : Function1<Any, Any?> {
    override fun invoke(it: Any): Any? = when (kind) {
        0 -> PollDeviceOrientationChangeStatusResponse.DeviceOrientationChangedStatus.invoke(
            it as Orientation
        )
        // orNull yields null for an empty optional, so toMetrics is then called on null.
        1 -> (it as Optional<*>).orNull().toMetrics()
        else -> {
            val fileData = it as VideoFileData
            // Non-local video data yields null, so a URI is produced only for files on the device.
            if (fileData is VideoFileData.Local) {
                val path = when (val videoFile = fileData.videoFile) {
                    is FilePath.Primary -> videoFile.path
                    is FilePath.Secondary -> videoFile.path
                }
                Uri.fromFile(File(path))
            } else {
                null
            }
        }
    }
}
