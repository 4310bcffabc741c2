package com.lorretor.crossplatform.analytics.dto

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException
import app.pipeline.ValueProvider as CapabilityArgument
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback as CapabilityCallback

class AnalyticsHostServiceClientProto {
  abstract class AnalyticsService(options: CrossplatformGeneratedService.Options) : CrossplatformGeneratedService(options) {
    abstract val getDeviceContext: Capability<DeviceContextProto.GetDeviceContextRequest, DeviceContextProto.GetDeviceContextResponse>

    /**
     * The capability name here must equal the action string matched in run, or calls will fail as
     * unknown.
     */
    override val capabilities: AnalyticsHostServiceProto.AnalyticsCapabilitiesV2
      get() = AnalyticsHostServiceProto.AnalyticsCapabilitiesV2(
              serviceName = "Analytics",
              getDeviceContext = "getDeviceContext"
          )

    /**
     * Propagates when argument.value cannot be read as a GetDeviceContextRequest.
     */
    @Throws(JsonProcessingException::class)
    override fun run(action: String, argument: CapabilityArgument, callback: CapabilityCallback) {
      // Dispatches on the action name; any unregistered action throws UnknownCapability.
      when (action) {
        "getDeviceContext" -> callback.run(getDeviceContext, transformer.objectMapper.readValue(argument.value,
            DeviceContextProto.GetDeviceContextRequest::class.java))
        else -> throw UnknownCapability(action)
      }
    }

    override fun serviceIdentifier() = "Analytics"
  }
}
