/*
 * Serves the telemetry device-context call synchronously: each request, whatever its contents, is
 * answered at once with a GetDeviceContextResponse that wraps a Device built from
 * deviceTierUtil.currentModel.
 */
package com.lorretor.crossplatform.telemetry.plugins

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.TelemetryHostServiceClientProto
import com.lorretor.crossplatform.dto.TelemetryProto.Device
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextRequest
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextResponse
import h6.DeviceTierUtil

class TelemetryServiceImpl(
  val deviceTierUtil: DeviceTierUtil,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), TelemetryHostServiceClientProto.TelemetryService {
  val getDeviceContextHandler: ActionHandler<GetDeviceContextRequest,
      GetDeviceContextResponse> = object : ActionHandler<GetDeviceContextRequest,
      GetDeviceContextResponse> {
    override fun process(
      request: GetDeviceContextRequest,
      callback: ResponseCallback<GetDeviceContextResponse>,
      context: RequestContext?
    ) {
      // currentModel is read anew on every call rather than at construction, and the result is
      // sent before process returns, with null as the second onResult argument.
      callback.onResult(GetDeviceContextResponse(Device(deviceTierUtil.currentModel)), null)
    }
  }

  /**
   * Always hands out the single handler created with this instance.
   */
  override fun getGetDeviceContext(): ActionHandler<GetDeviceContextRequest, GetDeviceContextResponse>
      = getDeviceContextHandler
}
