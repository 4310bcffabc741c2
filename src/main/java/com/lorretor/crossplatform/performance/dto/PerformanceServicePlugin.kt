/*
 * Serves the load-id host request from a shared ScreenLoadId. Each reset of the service first runs
 * the base reset and then generates a new id, and each getLoadId call answers at once with
 * whatever id is current.
 */
package com.lorretor.crossplatform.performance.dto

import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback as CapabilityCallback
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.performance.dto.PerformanceHostProto.GetLoadIdRequest
import com.lorretor.crossplatform.performance.dto.PerformanceHostProto.GetLoadIdResponse

class PerformanceServicePlugin(
  private val screenLoadId: ScreenLoadId,
  options: CrossplatformGeneratedService.Options
) : CrossplatformGeneratedService(options), PerformanceHostServiceClientProto.PerformanceService {

  override fun onReset() {
    super.onReset()
    screenLoadId.generate()
  }

  override val getLoadId: Capability<GetLoadIdRequest, GetLoadIdResponse>
    get() = object
      : Capability<GetLoadIdRequest, GetLoadIdResponse> {
    override fun process(
        request: GetLoadIdRequest,
        callback: CapabilityCallback<GetLoadIdResponse>,
        context: app.pipeline.CallContext?
    ) {
      // The id is read when process runs, not when the capability was fetched, so a reset between
      // the two is reflected in the reply.
      callback.onResult(GetLoadIdResponse(screenLoadId.loadingId), null)
    }
  }
}
