package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

class HardwareInformationHostServiceClientProto {
    /** Exposes hardware information from the device. */
    interface HardwareInformationService : CrossplatformService {
      fun <T> toModel(argument: d_2, klass: Class<T>): T

      fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

        /**
         * Each of the four capabilities is advertised only when its getter returns a non-null
         * handler. For example, if only getGetMemoryTotal is overridden, only "getMemoryTotal" is
         * set and the other three are null.
         */
        override val capabilities:
                HardwareInformationHostServiceProto.HardwareInformationCapabilities get() {
            return HardwareInformationHostServiceProto.HardwareInformationCapabilities.invoke(
                serviceName = "HardwareInformation",
                getMemoryTotal = if (this.getGetMemoryTotal() != null) "getMemoryTotal" else null,
                getMemoryAvailable = if (this.getGetMemoryAvailable() != null) "getMemoryAvailable" else null,
                getCpuInformation = if (this.getGetCpuInformation() != null) "getCpuInformation" else null,
                getStorageAvailable = if (this.getGetStorageAvailable() != null) "getStorageAvailable" else null
            )
        }

        /**
         * These getters default to null, so an implementation opts into each capability by
         * overriding only the ones it supports.
         */
        fun getGetMemoryTotal(): b_2<HardwareInformationProto.GetMemoryTotalRequest,
                HardwareInformationProto.GetMemoryTotalResponse>? = null

        fun getGetMemoryAvailable(): b_2<HardwareInformationProto.GetMemoryAvailableRequest,
                HardwareInformationProto.GetMemoryAvailableResponse>? = null

        fun getGetCpuInformation(): b_2<HardwareInformationProto.GetCpuInformationRequest,
                HardwareInformationProto.GetCpuInformationResponse>? = null

        fun getGetStorageAvailable(): b_2<HardwareInformationProto.GetStorageAvailableRequest,
                HardwareInformationProto.GetStorageAvailableResponse>? = null

        /**
         * This identifier must stay equal to the type string reported by getCapabilities.
         */
        override fun serviceIdentifier(): String {
            return "HardwareInformation"
        }

        @Suppress("DuplicatedCode")
        override fun run(
            action: String,
            argument: d_2,
            callback: c_2,
            continuation: f_2?
        ) {
            // Each branch repeats the same pattern: look up the handler, throw
            // CapabilityNotImplemented if it is null, otherwise call it with a typed request and
            // callback. The action strings must match the names in getCapabilities.
            return when (action) {
                "getMemoryTotal" -> {
                    val actionAction = this.getGetMemoryTotal()
                    // This check keeps a call for an unadvertised capability from reaching a null
                    // handler; the caller receives CapabilityNotImplemented for this action.
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        // The continuation parameter is not forwarded; every handler here receives
                        // null.
                        actionAction.process(
                            toModel(
                                argument,
                                HardwareInformationProto.GetMemoryTotalRequest::class.java
                            ),
                            asTyped(
                                callback,
                                HardwareInformationProto.GetMemoryTotalResponse::class.java
                            ),
                            null
                        )
                    }
                }
                "getMemoryAvailable" -> {
                    val actionAction = this.getGetMemoryAvailable()
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        actionAction.process(
                            toModel(
                                argument,
                                HardwareInformationProto.GetMemoryAvailableRequest::class.java
                            ),
                            asTyped(
                                callback,
                                HardwareInformationProto.GetMemoryAvailableResponse::class.java
                            ),
                            null
                        )
                    }
                }
                "getCpuInformation" -> {
                    val actionAction = this.getGetCpuInformation()
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        actionAction.process(
                            toModel(
                                argument,
                                HardwareInformationProto.GetCpuInformationRequest::class.java
                            ),
                            asTyped(
                                callback,
                                HardwareInformationProto.GetCpuInformationResponse::class.java
                            ),
                            null
                        )
                    }
                }
                "getStorageAvailable" -> {
                    val actionAction = this.getGetStorageAvailable()
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        actionAction.process(
                            toModel(
                                argument,
                                HardwareInformationProto.GetStorageAvailableRequest::class.java
                            ),
                            asTyped(
                                callback,
                                HardwareInformationProto.GetStorageAvailableResponse::class.java
                            ),
                            null
                        )
                    }
                }
                else -> throw CrossplatformService.UnknownCapability(action)
            }
        }

        // This service offers no channels
        override fun runChannel(
            action: String,
            argument: d_2,
            inboundStream: Ec.f_2<out d_2>
        ): Ec.f_2<Any> = CrossplatformService.a_2.a(action, argument, inboundStream)
    }
}
