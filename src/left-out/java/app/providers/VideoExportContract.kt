/*
 * Declares a video export contract: turning an OutputSpec and requested maximum dimension into an
 * optional VideoSize, starting an export whose scaleResult accepts that VideoSize, and reporting
 * export errors.
 */
package app.providers

import app.export3.ExportRequest
import app.pipeline.ResultCallback
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import jt.b_2
import layers.SceneList
import localexport.ZFunctionReference

interface VideoExportContract {
  fun toVideoSize(spec: OutputSpec, requestedMaxVideoDimension: Double): VideoSize?

  fun startExport(
    exportRequest: ExportRequest,
    sceneList: SceneList,
    requestedMaxVideoDimension: Double,
    scaleResult: VideoSize?,
    callback: ResultCallback,
    asyncCallback: ZFunctionReference
  ): b_2
  fun onExportError(error: Throwable)
}
