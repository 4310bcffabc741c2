/*
 * Serves two cross-platform telemetry calls: one replies with the device model and app version,
 * and the other records that a user operation started. Each call is handled by a Processor built
 * once per service instance. The matching TelemetryService property returns that Processor, so
 * every read gets the same handler. Both handlers ignore the CallContext and answer at once
 * through the callback, passing null as the second argument.
 */
package app.startup

import analytics5.RecentUserOperations
import android.os.Build
import app.bridge2.BaseCrossplatformService
import app.devicemonitor.DeviceTierUtil
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.TelemetryHostServiceClientProto.TelemetryService
import com.lorretor.crossplatform.dto.TelemetryProto.Device
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextRequest
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextResponse
import com.lorretor.crossplatform.dto.TelemetryProto.TrackUserOperationStartedRequest
import com.lorretor.crossplatform.dto.TelemetryProto.TrackUserOperationStartedResponse

class TelemetryHostService(
  private val deviceTierUtil: DeviceTierUtil,
  private val webUserOperationStore: RecentUserOperations,
  private val appVersion: String,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), TelemetryService {

  private val deviceContextHandler =
    object : Processor<GetDeviceContextRequest, GetDeviceContextResponse> {
      override fun process(
        request: GetDeviceContextRequest,
        callback: ResultCallback<GetDeviceContextResponse>,
        context: CallContext?
      ) {
        // Build.MODEL is read on each request, and appVersion comes from the constructor.
        val response = GetDeviceContextResponse(
          Device(
            Build.MODEL,
            appVersion,
          )
        )
        callback.onResult(response, null)
      }
    }

  private val trackUserOperationHandler =
    object : Processor<TrackUserOperationStartedRequest, TrackUserOperationStartedResponse> {
      override fun process(
        request: TrackUserOperationStartedRequest,
        callback: ResultCallback<TrackUserOperationStartedResponse>,
        context: CallContext?
      ) {
        // The name and type are stored before replying, so the entry is already in the store when
        // the callback runs.
        webUserOperationStore.add(request.userOperationName, request.userOperationType)
        // The response carries no per-call data, so the same value answers every request.
        callback.onResult(TrackUserOperationStartedResponse, null)
      }
    }

  override val getDeviceContext: Processor<GetDeviceContextRequest, GetDeviceContextResponse>
    get() = deviceContextHandler

  override val trackUserOperationStarted:
    Processor<TrackUserOperationStartedRequest, TrackUserOperationStartedResponse>
    get() = trackUserOperationHandler
}
