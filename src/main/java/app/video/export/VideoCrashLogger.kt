package app.video.export

import app.media4.FileType
import com.lorretor.crossplatform.video.nve.NveExportException
import layers.ProductionInfo

/**
 * Reports the failures of the local video work (export, local video serving) and which video tasks are running.
 */
interface VideoCrashLogger {
    enum class VideoTask { EXPORT }

    fun onTaskStarted(videoTask: VideoTask)

    fun onTaskFinished(videoTask: VideoTask)

    fun reportError(throwable: Throwable)

    fun reportNveFailure(throwable: NveExportException, failure: NveExportFailure?)

    fun reportException(throwable: Throwable)

    fun checkStuck(progress: Float, scenesInfo: String)

    fun reportExportFailure(
        throwable: Throwable,
        exportMeta: FileType?,
        scenes: ProductionInfo?,
        textureInfo: VideoProductionErrorDetails?,
    )
}
