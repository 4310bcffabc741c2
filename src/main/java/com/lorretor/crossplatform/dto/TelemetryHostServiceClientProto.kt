/*
 * Declares the Telemetry host service contract, in which both actions, getDeviceContext and
 * trackUserOperationStarted, are optional processors that default to null. An implementation
 * overrides whichever processors it supports and supplies toModel and asTyped. The run method then
 * converts the raw argument into the request type, wraps the untyped callback for the response
 * type and hands both to the chosen processor. The capabilities getter lists only the actions
 * whose processor is non-null, matching what run accepts.
 */
package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.dto.TelemetryHostServiceProto.TelemetryCapabilities
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextRequest
import com.lorretor.crossplatform.dto.TelemetryProto.GetDeviceContextResponse
import com.lorretor.crossplatform.dto.TelemetryProto.TrackUserOperationStartedRequest
import com.lorretor.crossplatform.dto.TelemetryProto.TrackUserOperationStartedResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import org.json.JSONException
import kotlinx.coroutines.flow.Flow

class TelemetryHostServiceClientProto {

  interface TelemetryService : CrossplatformService {

    override fun serviceIdentifier(): String = "Telemetry"

    // Optional capabilities are only advertised when implemented
    override val capabilities: TelemetryCapabilities
      get() {

        // For example, overriding only getDeviceContext yields Telemetry, getDeviceContext and
        // null. An implementation that overrides neither advertises no actions beyond the service
        // name.
        return TelemetryCapabilities.invoke(
            "Telemetry",
            "getDeviceContext".takeIf { getDeviceContext != null },
            "trackUserOperationStarted".takeIf { trackUserOperationStarted != null }
        )
      }

    val getDeviceContext: Processor<GetDeviceContextRequest, GetDeviceContextResponse>?
      get() = null

    val trackUserOperationStarted: Processor<TrackUserOperationStartedRequest,
        TrackUserOperationStartedResponse>?
      get() = null

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class)
    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      inboundStream: CallContext?
    ) {
      // An action name outside the two handled here throws UnknownCapability. A known but
      // unimplemented action throws CapabilityNotImplemented, so callers can tell the two cases
      // apart.
      when (action) {

        "getDeviceContext" -> {
          val getDeviceContext = getDeviceContext
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          getDeviceContext.process(
              toModel(argument, GetDeviceContextRequest::class.java),
              asTyped(callback, GetDeviceContextResponse::class.java),
              null)
        }

        "trackUserOperationStarted" -> {
          // Copying the property to a local lets the null check smart-cast it and keeps the
          // checked value and the invoked value the same.
          val trackUserOperationStarted = trackUserOperationStarted
              ?: throw CrossplatformService.CapabilityNotImplemented(action)
          trackUserOperationStarted.process(
              toModel(argument, TrackUserOperationStartedRequest::class.java),
              asTyped(callback, TrackUserOperationStartedResponse::class.java),
              null)
        }

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {

      CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
      throw NullPointerException()
    }

    fun <T> toModel(
      argument: ValueProvider,
      clazz: Class<T>
    ): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
