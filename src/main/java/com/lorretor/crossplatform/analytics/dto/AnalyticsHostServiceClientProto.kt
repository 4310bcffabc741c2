/*
 * Defines the base for an Analytics service that cross-platform callers reach by action name.
 * Subclasses supply the getDeviceContext processor, and run dispatches each incoming action to it.
 * The capabilities object advertises the service name and the action string that run matches
 * literally, so the two strings must stay in step.
 */
package com.lorretor.crossplatform.analytics.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException
import app.pipeline.Processor as Capability

class AnalyticsHostServiceClientProto {
  abstract class AnalyticsService(options: CrossplatformGeneratedService.Options) : CrossplatformGeneratedService(options) {
    abstract val getDeviceContext: Capability<DeviceContextProto.GetDeviceContextRequest, DeviceContextProto.GetDeviceContextResponse>

    override val capabilities: AnalyticsHostServiceProto.AnalyticsCapabilitiesV2
      get() = AnalyticsHostServiceProto.AnalyticsCapabilitiesV2(
              serviceName = "Analytics",
              getDeviceContext = "getDeviceContext"
          )

    @Throws(JsonProcessingException::class)
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
      // Converts the argument to a GetDeviceContextRequest with toModel before processing, and any
      // other action name throws UnknownCapability.
      when (action) {
        "getDeviceContext" -> getDeviceContext.process(toModel(argument, DeviceContextProto.GetDeviceContextRequest::class.java), callback.asTyped(), null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun serviceIdentifier() = "Analytics"
  }
}
