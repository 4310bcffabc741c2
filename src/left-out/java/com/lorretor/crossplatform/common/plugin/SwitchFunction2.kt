/*
 * Picks one of three request pipelines on the captured object by caseId: toggling a wake lock on
 * the main-thread scheduler, downloading an asset under a trace, or matching a web view error
 * event to a view holder. The first two build a reactive chain through helper calls and attach
 * error mappers to it. The third returns a Boolean.
 */
package com.lorretor.crossplatform.common.plugin

import adapters.FunctionAdapter
import com.lorretor.crossplatform.dto.ObsaLinProto
import com.lorretor.crossplatform.dto.WakeLockProto
import com.lorretor.crossplatform.feature.base.WebXViewHolderImpl
import consumers.ConsumerAdapter
import errors.ErrorResponseMapper
import handlers.ErrorHandlerAdapter
import obsalin.DownloadAssetBlock
import obsalin.DownloadErrorMapper
import obsalin.DownloadResultMapper
import obsalin.DownloadSuccessAction
import obsalin.ObsaLinServicePlugin

/**
 * Combined function whose behaviour is selected by [caseId].
 */
class SwitchFunction2(
  private val captured: Any,
  private val caseId: Int
) : (Any) -> Any {
  override operator fun invoke(p1: Any): Any {
    when (caseId) {
      0 -> {
        val plugin = captured as WakeLockServicePlugin
        val request = p1 as WakeLockProto.ToggleWakeLockRequest
        val toggle = WakeLockToggleCallable(request, plugin)
        val toggleSingle = vt.p_2(toggle).j(plugin.schedulersProvider.mainThread())
        val errorMapper = ErrorResponseMapper()
        return vt.u_2(toggleSingle, errorMapper, null)
      }
      1 -> {
        val plugin = captured as ObsaLinServicePlugin
        val request = p1 as ObsaLinProto.DownloadRequest
        // The trace starts before the download, and the same trace goes to both the success action
        // and the error action, so either outcome works on one trace.
        val trace = plugin.tracker().start()
        val download = kv.n_2.a(
          plugin.coroutineDispatchers.background(),
          DownloadAssetBlock(plugin, request, null)
        )
        val resultMapper = DownloadResultMapper(0)
        val mapFunction = FunctionAdapter(resultMapper, 2)
        val mapped = vt.s_2(download, mapFunction)
        val errorMapper = DownloadErrorMapper()
        val recovered = vt.u_2(mapped, errorMapper, null)
        val successAction = DownloadSuccessAction(plugin, trace)
        val successConsumer = ConsumerAdapter(successAction, 2)
        val withSuccess = vt.k_2(recovered, successConsumer)
        val errorAction = androidx.lifecycle.x_2(1, plugin, trace)
        val errorConsumer = ErrorHandlerAdapter(errorAction, 1)
        return vt.h_2(withSuccess, errorConsumer)
      }
      else -> {
        val holder = captured as WebXViewHolderImpl
        val event = p1 as WebViewErrorObserver.ErrorEvent
        // True only for errors whose origin equals the holder's origin, so events from other
        // holders are filtered out.
        return event.origin() == holder.origin()
      }
    }
  }
}
