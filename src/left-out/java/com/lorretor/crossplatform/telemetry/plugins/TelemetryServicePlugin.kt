/*
 * Answers the telemetry service's getDeviceContext call with a Device built from the model
 * reported by DeviceTierUtil. The handler replies synchronously inside process and keeps no state
 * between calls. getDeviceContext always returns that same single handler instance.
 */
package com.lorretor.crossplatform.telemetry.plugins

import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import com.lorretor.crossplatform.dto.TelemetryHostServiceClientProto.TelemetryService
import com.lorretor.crossplatform.dto.TelemetryProto.Device
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextRequest
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextResponse
import device.DeviceTierUtil

class TelemetryServicePlugin(
  private val deviceTierUtil: DeviceTierUtil,
  options: CrossplatformGeneratedService.Options,
) : TelemetryService(
  options,
) {

  private val deviceContextHandler:
    Capability<GetDeviceContextRequest, GetDeviceContextResponse> =
    object : Capability<GetDeviceContextRequest, GetDeviceContextResponse> {
      override fun process(
        request: GetDeviceContextRequest,
        callback: ServiceCallback<GetDeviceContextResponse>,
        extras: ServiceContext?,
      ) {
        // The model is read again on every call, so each response reflects deviceTierUtil's value
        // at that moment, and null is passed as the second onResult argument.
        callback.onResult(
          GetDeviceContextResponse(
            Device(deviceTierUtil.model),
          ),
          null,
        )
      }
    }

  override val getDeviceContext: Capability<GetDeviceContextRequest, GetDeviceContextResponse>
    get() = deviceContextHandler
}
