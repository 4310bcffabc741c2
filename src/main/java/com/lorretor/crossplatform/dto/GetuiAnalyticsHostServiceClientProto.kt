/*
 * Routes named analytics calls to two processors. track is required, while
 * notifyAccountEligibility defaults to null. run converts the raw argument to the request type of
 * the chosen action and adapts the callback to its response type before calling process. The
 * capability list mirrors that split, carrying null in the optional slot until an implementer
 * supplies the processor.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class GetuiAnalyticsHostServiceClientProto {
  interface GetuiAnalyticsService : CrossplatformService {
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

    /**
     * track is called directly by run, so an implementer must always provide it.
     */
    val track: Processor<GetuiAnalyticsProto.TrackRequest, GetuiAnalyticsProto.TrackResponse>

    // Optional capability; null when the host does not implement it
    val notifyAccountEligibility: Processor<GetuiAnalyticsProto.NotifyAccountEligibilityRequest, GetuiAnalyticsProto.NotifyAccountEligibilityResponse>?
      get() = null

    /**
     * Because this is a getter, it is rebuilt on each read. With the default null processor the
     * call is invoke("GetuiAnalytics", "track", null).
     */
    override val capabilities: GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities get() = GetuiAnalyticsHostServiceProto.GetuiAnalyticsCapabilities.invoke(
        "GetuiAnalytics",
        "track",
        "notifyAccountEligibility".takeIf {
            notifyAccountEligibility != null },
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      extra: CallContext?,
    ) {
      // Only the exact strings "track" and "notifyAccountEligibility" are dispatched. Anything
      // else throws UnknownCapability.
      when (action) {
        "track" -> {
          // toModel runs before asTyped, so a conversion failure stops the call before process.
          // The extra context is not passed on.
          track.process(
                   toModel(argument, 
                        GetuiAnalyticsProto.TrackRequest::class.java
                    ),
             asTyped(callback, 
                       GetuiAnalyticsProto.TrackResponse::class.java
                    ),
             null
          )
        }
        "notifyAccountEligibility" -> {
          // The value is read once into a local so the null check can smart-cast it for the
          // process call below.
          val notifyAccountEligibility = this.notifyAccountEligibility
          if (notifyAccountEligibility == null) {
            throw CrossplatformService.CapabilityNotImplemented(action)
          }
          notifyAccountEligibility.process(
                   toModel(argument, 
                        GetuiAnalyticsProto.NotifyAccountEligibilityRequest::class.java
                    ),
             asTyped(callback, 
                       GetuiAnalyticsProto.NotifyAccountEligibilityResponse::class.java
                    ),
             null
          )
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * No streaming actions exist here, so all channel calls go to CrossplatformService.Defaults.
     */
    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<ValueProvider>,
    ): Flow<Any> = when (action) {
      else -> CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun serviceIdentifier(): String = "GetuiAnalytics"
  }

}
