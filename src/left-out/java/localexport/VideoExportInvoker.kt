/*
 * Callback that starts a video export once the scene list is available. It passes the captured
 * request, scale and scale result to the controller's export contract. The returned disposable is
 * kept in the controller's disposables, so its lifetime is tied to theirs.
 */
package localexport

import disposables.AutoDisposable
import export.ExportRequest
import layers.SceneList
import app.pipeline.ResultCallback
import app.providers.ExportScaleResult
import app.providers.VideoExportContract

class VideoExportInvoker(
   private val publishController: PublishController,
   private val exportRequest: ExportRequest,
   private val scale: Double,
   private val exportScaleResult: ExportScaleResult,
   private val resultCallback: ResultCallback<Any>
) : (SceneList?) -> Unit {
   override fun invoke(sceneList: SceneList?) {
      val subscriptionDisposer = publishController.disposables
      val videoExportContract = publishController.videoExportContract.value as VideoExportContract
      AutoDisposable.add(
         subscriptionDisposer,
         videoExportContract.export(
            exportRequest,
            sceneList!!,
            scale,
            exportScaleResult,
            resultCallback,
            publishController::startVideoUnifiedExport
         )
      )
   }
}
