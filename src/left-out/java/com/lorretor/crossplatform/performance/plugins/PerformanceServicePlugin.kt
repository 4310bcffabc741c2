/*
 * Answers the performance service's getLoadId call with the loading id held by the shared
 * ScreenLoadId. On reset it runs the base reset and then calls generate on that same object.
 */
package com.lorretor.crossplatform.performance.plugins

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.performance.dto.PerformanceHostProto
import com.lorretor.crossplatform.performance.dto.PerformanceHostServiceClientProto
import com.lorretor.crossplatform.performance.dto.ScreenLoadId
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

class PerformanceServicePlugin(
  private val screenLoadId: ScreenLoadId,
  options: CrossplatformGeneratedService.Options,
) : PerformanceHostServiceClientProto.PerformanceService(options) {

  /**
   * The getter builds a new handler object on each access, and that handler reads loadingId only
   * when process runs.
   */
  override val getLoadId: ServiceHandler<PerformanceHostProto.GetLoadIdRequest, PerformanceHostProto.GetLoadIdResponse>
    get() = object : ServiceHandler<PerformanceHostProto.GetLoadIdRequest, PerformanceHostProto.GetLoadIdResponse> {
      override fun process(
        request: PerformanceHostProto.GetLoadIdRequest,
        callback: ServiceCallback<PerformanceHostProto.GetLoadIdResponse>,
        ctx: ServiceContext?,
      ) {
        // A null second argument reports no error, and the request and ctx are not read.
        callback.invoke(PerformanceHostProto.GetLoadIdResponse(screenLoadId.loadingId), null)
      }
    }

  override fun onReset() {
    // The base reset runs before generate is called on the id.
    super.onReset()
    screenLoadId.generate()
  }
}
