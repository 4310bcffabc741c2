/*
 * Handles the track call from cross-platform code: each property value arrives as a JSON string
 * and is parsed, the current crossplatform session is added under "location", and the event goes
 * to the analytics client with isBackendRequired and isAnonymous both false. The event name is
 * also recorded by the rating tracker, and when no session exists the callback gets an error
 * instead.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options
import com.lorretor.crossplatform.dto.AnalyticsHostServiceClientProto.AnalyticsService
import com.lorretor.crossplatform.dto.CordovaAnalyticsClientProto.TrackRequest
import com.lorretor.crossplatform.dto.CordovaAnalyticsClientProto.TrackResponse
import tracking.TrackEvent as AnalyticsEvent
import rating.RatingTracker
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import session.PluginSessionProvider
import analytics.Analytics as AnalyticsClient

internal class AnalyticsServicePlugin(
  private val ixvifen: AnalyticsClient,
  private val ratingTracker: RatingTracker,
  private val pluginSessionProvider: PluginSessionProvider,
  options: Options,
) : AnalyticsService(options) {

  override fun logToWebxConsole(): Boolean = false

  override val track: ServiceHandler<TrackRequest, TrackResponse> = object :
    ServiceHandler<TrackRequest, TrackResponse> {
    override fun process(
      request: TrackRequest,
      callback: ServiceCallback<TrackResponse>,
      serviceContext: ServiceContext?
    ) {
      // Each property value arrives as a JSON string
      val properties = request.properties.mapValues {
        // Parses each JSON string to a generic value, e.g. 1 to a number and an object literal to
        // a map.
        transformer.mapper.readValue(it.value, Any::class.java)
      }
      pluginSessionProvider.get()
        ?.crossplatformSession
        ?.let {
          // Properties come first and the name second here; the session, added last, overrides any
          // caller-supplied "location".
          val event = AnalyticsEvent(properties + ("location" to it), request.name)
          ixvifen.trackEvent(event, isBackendRequired = false, isAnonymous = false)
          ratingTracker.recordEvent(request.name)
          callback.onResult(TrackResponse, null)
        } ?: run {
        // Reached when the plugin session or its crossplatformSession is null; no event is tracked
        // or rated.
        callback.onError(
          IllegalStateException(
            "CrossplatformSession was not available for Analytics Service"
          )
        )
      }
    }
  }
}
