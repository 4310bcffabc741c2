/*
 * Provides a hardware information host service with seven optional query actions, covering memory,
 * CPU, storage, GPU, device model and SoC. Each action is backed by a nullable Processor property
 * that defaults to null, and an implementer overrides only the properties it can serve. The same
 * property decides both whether capabilities advertises the action and whether run can dispatch
 * it. run converts the untyped argument with toModel, adapts the callback with asTyped for the
 * matching response class, and passes both to that processor. Actions whose property is null fail
 * with one exception, and unknown names fail with another. Streaming channels are not supported.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class HardwareInformationHostServiceClientProto {
    /** Exposes hardware information from the device. */
    interface HardwareInformationService : CrossplatformService {
      /**
       * Supplied by the implementer; run calls it to get a request of class klass from the untyped
       * argument before the chosen processor is invoked.
       */
      fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

      /**
       * Supplied by the implementer; run uses it to adapt the untyped callback into a
       * ResultCallback for the selected response class, which is what the processor receives.
       */
      fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

        /**
         * Each capability is advertised only when its getter returns a non-null
         * handler. For example, if only getMemoryTotal is overridden, only "getMemoryTotal" is
         * set and the other three are null.
         */
        override val capabilities:
                HardwareInformationHostServiceProto.HardwareInformationCapabilities get() {
            // Each line reads its property again, so this object reflects the current getters on
            // every access. Overriding getCpuInformation and getDeviceModel, for instance, yields
            // those two names set and the other five fields null. serviceName is always
            // "HardwareInformation".
            return HardwareInformationHostServiceProto.HardwareInformationCapabilities.invoke(
                serviceName = "HardwareInformation",
                getMemoryTotal = if (this.getMemoryTotal != null) "getMemoryTotal" else null,
                getMemoryAvailable = if (this.getMemoryAvailable != null) "getMemoryAvailable" else null,
                getCpuInformation = if (this.getCpuInformation != null) "getCpuInformation" else null,
                getStorageAvailable = if (this.getStorageAvailable != null) "getStorageAvailable" else null,
                getGpuInformation = if (this.getGpuInformation != null) "getGpuInformation" else null,
                getDeviceModel = if (this.getDeviceModel != null) "getDeviceModel" else null,
                getSocInformation = if (this.getSocInformation != null) "getSocInformation" else null
            )
        }

        /**
         * The get() body runs on every access, from capabilities and from run alike. An override
         * that constructs a Processor inside its getter therefore produces a fresh instance on
         * each read rather than one shared instance.
         */
        val getMemoryTotal: Processor<HardwareInformationProto.GetMemoryTotalRequest,
                HardwareInformationProto.GetMemoryTotalResponse>? get() = null

        /**
         * Defaults to null, so getMemoryAvailable is reported as null in capabilities and rejected
         * by run with CapabilityNotImplemented until an override supplies a Processor.
         */
        val getMemoryAvailable: Processor<HardwareInformationProto.GetMemoryAvailableRequest,
                HardwareInformationProto.GetMemoryAvailableResponse>? get() = null

        /**
         * The same null default applies here. The action name string used in capabilities and in
         * run must match the "getCpuInformation" label for a call to reach this processor.
         */
        val getCpuInformation: Processor<HardwareInformationProto.GetCpuInformationRequest,
                HardwareInformationProto.GetCpuInformationResponse>? get() = null

        /**
         * Overriding this with a non-null Processor is enough to make "getStorageAvailable" both
         * advertised and dispatchable; nothing else needs registering.
         */
        val getStorageAvailable: Processor<HardwareInformationProto.GetStorageAvailableRequest,
                HardwareInformationProto.GetStorageAvailableResponse>? get() = null

        /**
         * Null by default, so the GPU query stays unadvertised. When overridden, run pairs it with
         * GetGpuInformationRequest and GetGpuInformationResponse.
         */
        val getGpuInformation: Processor<HardwareInformationProto.GetGpuInformationRequest,
                HardwareInformationProto.GetGpuInformationResponse>? get() = null

        /**
         * Read once per run call for the "getDeviceModel" branch; a null value at that moment
         * makes the call fail even if capabilities earlier showed it as available.
         */
        val getDeviceModel: Processor<HardwareInformationProto.GetDeviceModelRequest,
                HardwareInformationProto.GetDeviceModelResponse>? get() = null

        /**
         * The last of the seven optional processors. Like the others, its null default keeps the
         * SoC query out of capabilities.
         */
        val getSocInformation: Processor<HardwareInformationProto.GetSocInformationRequest,
                HardwareInformationProto.GetSocInformationResponse>? get() = null

        /**
         * Returns the same string that capabilities reports as serviceName, so the two stay equal
         * only if both literals are changed together.
         */
        override fun serviceIdentifier(): String {
            return "HardwareInformation"
        }

        @Suppress("DuplicatedCode")
        override fun run(
            action: String,
            argument: ValueProvider,
            callback: ObjectResultCallback,
            continuation: CallContext?
        ) {
            // Matching is exact string equality on action. The first four branches use an explicit
            // if/else, and the last three use the elvis operator; both forms throw
            // CapabilityNotImplemented when the property is null and otherwise call process. Any
            // unmatched name throws UnknownCapability.
            return when (action) {
                "getMemoryTotal" -> {
                    // Copying the property into a local reads the getter once, so the null check
                    // and the process call cannot see different values.
                    val actionAction = this.getMemoryTotal
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        // toModel is evaluated first, then asTyped, then process; a failure in
                        // toModel means the processor never runs and the callback is never
                        // wrapped.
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
                    val actionAction = this.getMemoryAvailable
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
                    val actionAction = this.getCpuInformation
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
                    val actionAction = this.getStorageAvailable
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
                "getGpuInformation" -> (this.getGpuInformation ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, HardwareInformationProto.GetGpuInformationRequest::class.java),
                    asTyped(callback, HardwareInformationProto.GetGpuInformationResponse::class.java),
                    null
                )
                "getDeviceModel" -> (this.getDeviceModel ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, HardwareInformationProto.GetDeviceModelRequest::class.java),
                    asTyped(callback, HardwareInformationProto.GetDeviceModelResponse::class.java),
                    null
                )
                "getSocInformation" -> (this.getSocInformation ?: throw CrossplatformService.CapabilityNotImplemented(action)).process(
                    toModel(argument, HardwareInformationProto.GetSocInformationRequest::class.java),
                    asTyped(callback, HardwareInformationProto.GetSocInformationResponse::class.java),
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
