/*
 * Provides a host authorization service with two actions, authorize and getHostAuthCapabilities.
 * Both are backed by non-nullable abstract Processor properties, so every implementer must supply
 * both. capabilities always advertises the two names, and run dispatches each one straight to its
 * processor. In run, toModel builds the typed request and asTyped adapts the callback for the
 * response. Only unrecognised names fail, and no channels are offered.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class HostAuthHostServiceClientProto {
    /** Host Authorization Service */
    interface HostAuthService : CrossplatformService {
      /**
       * Implementer hook that run uses to obtain a request of class klass from the untyped
       * argument for either action.
       */
      fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

      /**
       * Implementer hook that run uses to adapt the untyped callback to the typed response class
       * expected by the processor.
       */
      fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

        /**
         * Unlike the services whose processors are optional, both action names are fixed strings
         * here, because the backing properties cannot be null.
         */
        override val capabilities: HostAuthHostServiceProto.HostAuthCapabilities get() {
            return HostAuthHostServiceProto.HostAuthCapabilities(
                serviceName = "HostAuth",
                authorize = "authorize",
                getHostAuthCapabilities = "getHostAuthCapabilities"
            )
        }

        /**
         * Requests authorization from host.
         */
        val authorize: Processor<HostAuthProto.HostAuthRequest,
                HostAuthProto.HostAuthResponse>

        /**
         * Abstract and non-nullable, so an implementing class does not compile without providing
         * it; run reads it on each "getHostAuthCapabilities" call.
         */
        val getHostAuthCapabilities: Processor<HostAuthProto.GetHostAuthCapabilitiesRequest,
                HostAuthProto.GetHostAuthCapabilitiesResponse>

        override fun serviceIdentifier(): String {
            return "HostAuth"
        }

        @Suppress("DuplicatedCode")
        override fun run(
            action: String,
            argument: ValueProvider,
            callback: ObjectResultCallback,
            continuation: CallContext?
        ) {
            // There is no CapabilityNotImplemented path because both processors always exist; only
            // a name other than the two exact strings throws UnknownCapability.
            return when (action) {
                "authorize" -> this.authorize.process(
                    toModel(
                        argument,
                        HostAuthProto.HostAuthRequest::class.java
                    ),
                    asTyped(
                        callback,
                        HostAuthProto.HostAuthResponse::class.java
                    ),
                    null
                )
                "getHostAuthCapabilities" -> this.getHostAuthCapabilities.process(
                    toModel(
                        argument,
                        HostAuthProto.GetHostAuthCapabilitiesRequest::class.java
                    ),
                    asTyped(
                        callback,
                        HostAuthProto.GetHostAuthCapabilitiesResponse::class.java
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
