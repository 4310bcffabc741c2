/*
 * Serves analytics requests from the cross-platform layer, with each request type exposed as a
 * Capability that replies through a callback. Track requests parse every property value from JSON
 * and attach the current plugin session's location. The event then goes to analytics and to the
 * rating tracker before an empty reply is sent. Anonymous and device ids are read from analytics,
 * and session ids come from the session id provider, which reset also writes under a lock. Device
 * context is produced by PartnershipDetectorFunction, which is handed this service.
 */
package com.lorretor.crossplatform.common.plugin

import analytics.Analytics
import analytics.SessionIdProvider
import android.content.Context
import app.pipeline.Processor as Capability
import app.pipeline.ResultCallback as CapabilityCallback
import capability.CapabilityContext
import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceClientProto.AnalyticsV2Service
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextRequest
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextResponse
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetAnonymousIdRequest
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetAnonymousIdResponse
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetDeviceIdRequest
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetDeviceIdResponse
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetSessionIdRequest
import com.lorretor.crossplatform.dto.AnalyticsClientProto.GetSessionIdResponse
import com.lorretor.crossplatform.dto.AnalyticsClientProto.ResetSessionIdRequest
import com.lorretor.crossplatform.dto.AnalyticsClientProto.ResetSessionIdResponse
import com.lorretor.crossplatform.dto.AnalyticsClientProto.TrackV2Request
import com.lorretor.crossplatform.dto.AnalyticsClientProto.TrackV2Response
import com.fasterxml.jackson.databind.ObjectMapper
import delegate.CapabilityBuilder
import event.EventProperties
import partnership.PartnershipDetector
import rating.RatingTracker
import session.PluginSessionProvider

/**
 * Android implementation of the AnalyticsV2Service.
 */
class AnalyticsHostServiceImpl constructor(
  private val appBuildConfig: AppBuildConfig,
  private val context: Context,
  private val analytics: Analytics,
  private val ratingTracker: RatingTracker,
  private val pluginSessionProvider: PluginSessionProvider,
  private val sessionIdProvider: SessionIdProvider,
  private val objectMapper: ObjectMapper,
  options: CrossplatformGeneratedService.ServiceOptions,
  partnershipDetector: PartnershipDetector
) : CrossplatformGeneratedService(options), AnalyticsV2Service {

  /**
   * Build details passed to each instance; the factory below takes only this value, so every other
   * constructor argument must come from whatever implements the factory.
   */
  data class AppBuildConfig(
    val build: String,
    val namespace: String,
    val store: String,
    val version: String
  )

  /**
   * Factory for constructing an AnalyticsHostServiceImpl.
   */
  interface AnalyticsHostServiceFactory {
    fun create(appBuildConfig: AppBuildConfig): AnalyticsHostServiceImpl
  }

  /**
   * Delegates to a capability built from a function that maps partnership detection results, and
   * passes this service so DeviceContextMapper can be built around it.
   */
  override val getDeviceContext: Capability<GetDeviceContextRequest, GetDeviceContextResponse> by CapabilityBuilder.build(
      PartnershipDetectorFunction(partnershipDetector, this)
  )

  override val trackV2: Capability<TrackV2Request, TrackV2Response> =
    object : Capability<TrackV2Request, TrackV2Response> {
      override fun process(
        request: TrackV2Request,
        callback: CapabilityCallback<TrackV2Response>,
        capabilityContext: CapabilityContext?
      ) {
        // Each property value is a JSON string decoded into a generic object: "42" becomes an
        // integer and "{\"a\":1}" becomes a map. A malformed value throws out of process before
        // any callback is called.
        val eventProperties: Map<String, Any?> = request.properties.mapValues { (_, value) ->
          objectMapper.readValue(value, Object::class.java)
        }

        // The subject may hold no value, its optional may be empty, or the session may have no
        // location; all three cases end in the error below.
        val location = pluginSessionProvider.sessionSubject.getValue()?.orNull()?.location

        // Returning here means nothing is sent to analytics and the rating tracker is not told.
        if (location == null) {
          callback.onError(IllegalStateException("CrossplatformSession was not available for Analytics Service"))
          return
        }

        // Tracking the event
        analytics.sendEvent(
            EventProperties(request.name, eventProperties + ("location" to location)),
            includeGlobalProperties = false,
            includeAnonymousId = true
        )

        // Report the event to the rating tracker
        ratingTracker.trackEvent(request.name)

        // The reply is sent only after both the analytics and rating tracker calls have returned.
        callback.onResult(TrackV2Response, null)
      }
    }

  /**
   * If analytics completes without an anonymous id, the reply holds an empty string instead of the
   * capability finishing with no result.
   */
  override val getAnonymousId: Capability<GetAnonymousIdRequest, GetAnonymousIdResponse> by CapabilityBuilder.build<GetAnonymousIdRequest, GetAnonymousIdResponse> {
    analytics
        .anonymousId()
        .map { GetAnonymousIdResponse(it) }
        .toSingle(GetAnonymousIdResponse(""))}

  /**
   * Uses the same empty-string default as the anonymous id when analytics supplies no device id.
   */
  override val getDeviceId: Capability<GetDeviceIdRequest, GetDeviceIdResponse> by CapabilityBuilder.build<GetDeviceIdRequest, GetDeviceIdResponse> {
    analytics
        .deviceId()
        .map { GetDeviceIdResponse(it) }
        .toSingle(GetDeviceIdResponse(""))}

  override val getSessionId: Capability<GetSessionIdRequest, GetSessionIdResponse> =
    object : Capability<GetSessionIdRequest, GetSessionIdResponse> {
      override fun process(
        request: GetSessionIdRequest,
        callback: CapabilityCallback<GetSessionIdResponse>,
        capabilityContext: CapabilityContext?
      ) {
        // Replies at once with whatever id the provider holds at the moment of the call.
        callback.onResult(GetSessionIdResponse(sessionIdProvider.currentSessionId()), null)
      }
    }

  override val resetSessionId: Capability<ResetSessionIdRequest, ResetSessionIdResponse> =
    object : Capability<ResetSessionIdRequest, ResetSessionIdResponse> {
      override fun process(
        request: ResetSessionIdRequest,
        callback: CapabilityCallback<ResetSessionIdResponse>,
        capabilityContext: CapabilityContext?
      ) {
        // Replace the stored session id with a newly generated one
        synchronized(sessionIdProvider) {
          // Locking on the provider makes generating and storing the new id one step for any other
          // code that synchronizes on the same provider.
          sessionIdProvider.sessionIdStore.set(sessionIdProvider.newSessionId())
        }
        // The reply carries no id, so a caller that needs the new value must call getSessionId
        // afterwards.
        callback.onResult(ResetSessionIdResponse, null)
      }
    }
}
