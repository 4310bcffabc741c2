/*
 * Provides a host capabilities service with one action, getCapabilities, which lets callers ask
 * the host what it supports. The action is backed by a required abstract getter and is always
 * advertised. run turns the untyped argument into a GetCapabilitiesRequest with toModel, wraps the
 * callback with asTyped for the response, and passes both to the processor. Any other action name
 * is rejected, and channels are not supported.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class HostCapabilitiesHostServiceClientProto {
    /** Allows apps to discover supported capabilities of the host. */
    interface HostCapabilitiesService : CrossplatformService {
      fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

      fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

        /**
         * Always advertises getCapabilities because its getter is abstract and non-null.
         * serviceName matches the string returned by serviceIdentifier.
         */
        override val capabilities: HostCapabilitiesHostServiceProto.HostCapabilitiesCapabilities get() {
            return HostCapabilitiesHostServiceProto.HostCapabilitiesCapabilities(
                serviceName = "HostCapabilitiesService",
                getCapabilities = "getCapabilities"
            )
        }

        /**
         * Abstract, so every implementer must return a Processor; run calls it anew on each
         * dispatch rather than caching the result.
         */
        fun getGetCapabilities(): Processor<HostCapabilitiesProto.GetCapabilitiesRequest,
                HostCapabilitiesProto.GetCapabilitiesResponse>

        override fun serviceIdentifier(): String {
            return "HostCapabilitiesService"
        }

        @Suppress("DuplicatedCode")
        override fun run(
            action: String,
            argument: ValueProvider,
            callback: ObjectResultCallback,
            continuation: CallContext?
        ) {
            // Only the exact string "getCapabilities" is accepted; every other value throws
            // UnknownCapability before the callback is used.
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
            argument: ValueProvider,
            inboundStream: Flow<out ValueProvider>
        ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
}
