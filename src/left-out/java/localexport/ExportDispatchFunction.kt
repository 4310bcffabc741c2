/*
 * Packs four callback behaviours into one Function1 and picks one by caseIndex, casting the
 * captured callback and the argument for each case. Case 0 turns an export failure into a
 * LocalExportError response. Case 1 runs a side effect and returns its input unchanged. Case 2
 * forwards to a Braze helper. Any other index builds a SceneWithSprites from a scene and a list of
 * snapshots.
 */
package localexport

import app.common.toDisplayString
import app.export4.Snapshot
import app.media.FunctionAdapter
import app.publish.trace.LocalExportCallback
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.publish.dto.LocalExportProto
import com.lorretor.crossplatform.publish.dto.SceneProto
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import com.lorretor.video.util.LocalVideoExportException
import layers.LayerInfo
import layers.SceneWithSprites
import layers.SpriteMap

/**
 * Shared function object; [caseIndex] selects which behaviour [invoke] runs with [callback].
 */
class ExportDispatchFunction(
    val callback: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? {
    when (caseIndex) {
      0 -> {
        val localExportCallbackCaptured = callback as LocalExportCallback
        val throwable = p1 as Throwable
        PublishController.logger.error(throwable)
        // Only StoragePermissionsException gets its own error code, and every other failure is
        // UNKNOWN. For a LocalVideoExportException, the message joins the pipeline step and the
        // underlying error with an underscore, so step "encode" with error "E" gives "encode_E".
        localExportCallbackCaptured.onResponse(
            LocalExportProto.LocalExportResponse.LocalExportError.invoke(
                when (throwable) {
                  is StoragePermissionsException -> LocalExportProto.LocalExportErrorCode.STORAGE_PERMISSIONS_REQUIRED_LOCAL_EXPORT_ERROR
                  else -> LocalExportProto.LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR
                },
                when (throwable) {
                  is LocalVideoExportException -> "${throwable.pipelineStep}_${throwable.underlyingError.toDisplayString()}"
                  is NotSupportedRenderDimentionsException -> throwable::class.java.simpleName
                  else -> throwable.toDisplayString()
                },
                throwable.errorDetails()
            ),
            null
        )
        return Unit
      }
      1 -> {
        (callback as FunctionAdapter).invoke(p1)
        // Returns p1 after the side effect, so this case can sit in a chain without changing the
        // value.
        return p1
      }
      2 -> {
        return UserJavascriptInterfaceBase.s(callback as NotificationSubscriptionType, p1 as BrazeUser)
      }
      else -> {
        // Each snapshot's bitmap is keyed by the origin of its box. associateBy keeps the last
        // snapshot for a repeated origin, so an earlier bitmap at the same offset is dropped.
        return (callback as SceneProto.Scene)
            .let { scene ->
              (p1 as List<Snapshot>)
                  .associateBy(
                      {
                        return@associateBy LayerInfo.Offset(
                            it.snapshotBox.origin.x,
                            it.snapshotBox.origin.y
                        )
                      },
                      {
                        return@associateBy it
                            .bitmap
                      }
                  )
                  .let { sprites ->
                    SceneWithSprites(scene, SpriteMap(sprites))
                  }
            }
      }
    }
  }
}
