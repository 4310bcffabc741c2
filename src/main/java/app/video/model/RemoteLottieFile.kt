/*
 * Downloadable Lottie asset: its reference plus an untyped file list.
 */
package app.video.model

import com.lorretor.video.model.VideoRef

data class RemoteLottieFile(
    override val videoRef: VideoRef,
    val files: ArrayList<*>
) : VideoFile()
