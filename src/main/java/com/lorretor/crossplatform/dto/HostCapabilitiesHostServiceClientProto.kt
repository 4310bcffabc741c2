package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

class HostCapabilitiesHostServiceClientProto {
    /** Allows apps to discover supported capabilities of the host. */
    interface HostCapabilitiesService : CrossplatformService {
      fun <T> toModel(argument: d_2, klass: Class<T>): T

      fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

        /**
         * The type string here is "HostCapabilitiesService", not "HostCapabilities", and it must
         * stay equal to serviceIdentifier.
         */
        override val capabilities: HostCapabilitiesHostServiceProto.HostCapabilitiesCapabilities get() {
            return HostCapabilitiesHostServiceProto.HostCapabilitiesCapabilities(
                serviceName = "HostCapabilitiesService",
                getCapabilities = "getCapabilities"
            )
        }

        /**
         * This handler is required, so the single capability is always advertised and always
         * dispatchable.
         */
        fun getGetCapabilities(): b_2<HostCapabilitiesProto.GetCapabilitiesRequest,
                HostCapabilitiesProto.GetCapabilitiesResponse>

        /**
         * This identifier must match the type in getCapabilities.
         */
        override fun serviceIdentifier(): String {
            return "HostCapabilitiesService"
        }

        @Suppress("DuplicatedCode")
        override fun run(
            action: String,
            argument: d_2,
            callback: c_2,
            continuation: f_2?
        ) {
            // The action "getCapabilities" invokes the handler from getGetCapabilities, not the
            // getCapabilities override above, which only describes this service.
            return when (action) {
                "getCapabilities" -> this.getGetCapabilities().process(
                    toModel(
                        argument,
                        HostCapabilitiesProto.GetCapabilitiesRequest::class.java
                    ),
                    asTyped(
                        callback,
                        HostCapabilitiesProto.GetCapabilitiesResponse::class.java
                    ),
                    null
                )
                else -> throw CrossplatformService.UnknownCapability(action)
            }
        }

        // This service offers no channels
        override fun runChannel(
            action: String,
            argument: d_2,
            inboundStream: Ec.f_2<out d_2>
        ): Ec.f_2<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
}
