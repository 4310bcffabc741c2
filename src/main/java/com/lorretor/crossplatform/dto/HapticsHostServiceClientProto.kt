/*
 * Provides a haptics host service that advertises and dispatches two named actions,
 * playHapticFeedback and playHapticPattern. An implementer overrides the getters for the actions
 * it supports. A getter that returns a non-null Processor both marks the action in capabilities
 * and lets run forward calls to it. For each call, run builds the typed request with toModel,
 * wraps the caller's callback with asTyped for the response type, and hands both to that
 * processor. Known but unsupported actions and unknown names fail with different exceptions, and
 * no streaming channels are offered.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class HapticsHostServiceClientProto {
    /** Play haptic feedback */
    interface HapticsService : CrossplatformService {
      /**
       * Supplied by the implementer; run calls it once per dispatched call to get a value of class
       * klass from the untyped argument before the processor is reached.
       */
      fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

      /**
       * Supplied by the implementer; run uses it to turn the untyped callback into a
       * ResultCallback for the action's response class, which is what the processor receives.
       */
      fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

        /**
         * Recomputed on every read by calling both getters, so the advertised set follows whatever
         * they return at that moment. For example, if only getPlayHapticPattern is overridden,
         * playHapticFeedback is null and playHapticPattern is "playHapticPattern".
         */
        override val capabilities: HapticsHostServiceProto.HapticsCapabilities get() {
            return HapticsHostServiceProto.HapticsCapabilities(
                serviceName = "Haptics",
                playHapticFeedback = if (this.getPlayHapticFeedback() != null) "playHapticFeedback" else null,
                playHapticPattern = if (this.getPlayHapticPattern() != null) "playHapticPattern" else null
            )
        }

        /**
         * Plays the selected haptic feedback
         */
        fun getPlayHapticFeedback(): Processor<HapticsProto.PlayHapticFeedbackRequest,
                HapticsProto.PlayHapticFeedbackResponse>? = null

        /**
         * Plays the selected haptic pattern
         */
        fun getPlayHapticPattern(): Processor<HapticsProto.PlayHapticPatternRequest,
                HapticsProto.PlayHapticPatternResponse>? = null

        override fun serviceIdentifier(): String {
            return "Haptics"
        }

        @Suppress("DuplicatedCode")
        override fun run(
            action: String,
            argument: ValueProvider,
            callback: ObjectResultCallback,
            continuation: CallContext?
        ) {
            // A recognised action whose getter returns null throws CapabilityNotImplemented, and
            // any other string throws UnknownCapability; in both cases the exception is thrown to
            // run's caller and the callback is never handed to a processor.
            return when (action) {
                "playHapticFeedback" -> {
                    // The getter is called once and its result kept, so the null check and the
                    // process call see the same processor even if the getter builds a new one on
                    // each call.
                    val actionAction = this.getPlayHapticFeedback()
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        // Arguments are evaluated left to right, so toModel runs before asTyped
                        // and before process; if toModel throws, no processor is invoked.
                        actionAction.process(
                            toModel(
                                argument,
                                HapticsProto.PlayHapticFeedbackRequest::class.java
                            ),
                            asTyped(
                                callback,
                                HapticsProto.PlayHapticFeedbackResponse::class.java
                            ),
                            null
                        )
                    }
                }
                "playHapticPattern" -> {
                    val actionAction = this.getPlayHapticPattern()
                    if (actionAction == null) {
                        throw CrossplatformService.CapabilityNotImplemented(action)
                    } else {
                        actionAction.process(
                            toModel(
                                argument,
                                HapticsProto.PlayHapticPatternRequest::class.java
                            ),
                            asTyped(
                                callback,
                                HapticsProto.PlayHapticPatternResponse::class.java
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
            argument: ValueProvider,
            inboundStream: Flow<out ValueProvider>
        ): Flow<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
}
