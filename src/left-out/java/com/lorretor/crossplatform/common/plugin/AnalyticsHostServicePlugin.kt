/*
 * Serves analytics calls from cross-platform code on Android by supplying the handlers of the
 * generated AnalyticsV2Service. trackV2 decodes JSON property values, tags the event with the
 * current crossplatform session under "location", publishes it anonymised and passes the name to
 * the rating tracker, failing when no session exists. The ID handlers wrap analytics lookups into
 * single responses with an empty-string fallback. getDeviceContext joins the active partnership
 * with device and build details, and the session handlers read or reset the shared
 * SessionIdProvider.
 */
package com.lorretor.crossplatform.common.plugin

import analytics.Analytics
import analytics.SessionIdProvider
import android.content.Context
import android.os.Build
import capabilities.capability
import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceClientProto.AnalyticsV2Service
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.DeviceContext
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextRequest
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextResponse
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options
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
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import events.AnalyticsEvent
import java.util.Locale
import partnership.PartnershipDetector
import rating.RatingTracker
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import session.PluginSessionProvider

/**
 * Created through Factory: only appBuildConfig is assisted, so callers pass it at creation and the
 * rest comes from the injection graph; partnershipDetector is a plain parameter captured by the
 * getDeviceContext builder.
 */
internal class AnalyticsHostServicePlugin @AssistedInject constructor (
    @Assisted private val appBuildConfig: AppBuildConfig,
    private val context: Context,
    private val analytics: Analytics,
    private val ratingTracker: RatingTracker,
    private val pluginSessionProvider: PluginSessionProvider,
    private val sessionIdProvider: SessionIdProvider,
    options: Options,
    partnershipDetector: PartnershipDetector,
) : AnalyticsV2Service(options) {

  /**
   * Build identity echoed in every device context response; version fills both the id and version
   * fields of AppVersionId.
   */
  data class AppBuildConfig(
      val build: String,
      val namespace: String,
      val store: String,
      val version: String
  )

  override val trackV2: ServiceHandler<TrackV2Request, TrackV2Response> =
      object : ServiceHandler<TrackV2Request, TrackV2Response> {
        override fun process(
            request: TrackV2Request,
            callback: ServiceCallback<TrackV2Response>,
            serviceContext: ServiceContext?
        ) {
          // Each property value arrives as a JSON string
          val properties = request.properties.mapValues {
            // Each JSON string is parsed into a generic value, e.g. the string 1 becomes a number
            // and an object literal becomes a map, before anything is published.
            transformer.objectMapper.readValue(it.value, Any::class.java)
          }
          // If either the plugin session or its crossplatformSession is null, the elvis branch
          // reports failure and nothing is published or rated.
          pluginSessionProvider.get()
              ?.crossplatformSession
              ?.let {
                // The session is added on the right of the map plus, so it replaces any
                // caller-supplied "location" property.
                val event = AnalyticsEvent(request.name, properties + ("location" to it))
                // Published anonymised and without WebX forwarding, unlike
                // AnalyticsServicePlugin's track, which passes isAnonymous = false.
                analytics.publishEvent(event, alsoPublishToWebX = false, anonymise = true)
                ratingTracker.trackRatingEvent(request.name)
                // Success is reported only after publishing and rating tracking have returned.
                callback.onResult(TrackV2Response, null)
              }
              ?: run {
                callback.onFailure(
                    IllegalStateException(
                        "CrossplatformSession was not available for Analytics Service"
                    )
                )
              }
        }
      }

  /**
   * onErrorComplete turns a failed lookup into an empty result and toSingle replaces an empty
   * result with a response holding an empty string, so the caller gets a response rather than an
   * error.
   */
  override val getAnonymousId: ServiceHandler<GetAnonymousIdRequest, GetAnonymousIdResponse> by capability<
      GetAnonymousIdRequest,
      GetAnonymousIdResponse> { _ ->
    analytics.getAnonymousId()
        .map(::GetAnonymousIdResponse)
        .onErrorComplete()
        .toSingle(GetAnonymousIdResponse(""))
  }

  /**
   * Same error and empty fallback as getAnonymousId, applied to the device UUID.
   */
  override val getDeviceId: ServiceHandler<GetDeviceIdRequest, GetDeviceIdResponse> by
      capability<GetDeviceIdRequest, GetDeviceIdResponse> { _ ->
        analytics.getDeviceUuid()
            .map(::GetDeviceIdResponse)
            .onErrorComplete()
            .toSingle(GetDeviceIdResponse(""))
      }

  /**
   * A missing partnership yields a null partnership field; deviceModel is "MANUFACTURER;MODEL",
   * locale is a language tag such as "en-US", and architecture is the first supported ABI or null
   * when the list is empty.
   */
  override val getDeviceContext: ServiceHandler<GetDeviceContextRequest, GetDeviceContextResponse> by
      capability<GetDeviceContextRequest, GetDeviceContextResponse> { _ ->
    partnershipDetector.getActivePartnership()
        .map { partnership ->
          GetDeviceContextResponse(
              partnership?.toDeviceContextPartnership(),
              DeviceContext(
                  deviceModel = "${Build.MANUFACTURER};${Build.MODEL}",
                  os = "Android",
                  osVersion = Build.VERSION.RELEASE,
                  deepLink = null,
                  appVersionId = GetDeviceContextResponse.AppVersionId(
                      id = appBuildConfig.version,
                      version = appBuildConfig.version,
                      build = appBuildConfig.build,
                      namespace = appBuildConfig.namespace,
                      store = appBuildConfig.store,
                  ),
                  locale = Locale.getDefault().toLanguageTag(),
                  architecture = Build.SUPPORTED_ABIS.firstOrNull()
              )
          )
        }
  }

  @AssistedFactory
  interface Factory {
    /**
     * Takes the per-instance build config; all other constructor arguments are injected.
     */
    fun create(appBuildConfig: AppBuildConfig): AnalyticsHostServicePlugin
  }

  override val getSessionId: ServiceHandler<GetSessionIdRequest, GetSessionIdResponse> =
      object : ServiceHandler<GetSessionIdRequest, GetSessionIdResponse> {
        override fun process(
            request: GetSessionIdRequest,
            callback: ServiceCallback<GetSessionIdResponse>,
            serviceContext: ServiceContext?
        ) {
          // Reads the current ID from the provider on every call and answers synchronously.
          callback.onResult(GetSessionIdResponse(sessionIdProvider.getSessionId()), null)
        }
      }

  override val resetSessionId: ServiceHandler<ResetSessionIdRequest, ResetSessionIdResponse> =
      object : ServiceHandler<ResetSessionIdRequest, ResetSessionIdResponse> {
        override fun process(
            request: ResetSessionIdRequest,
            callback: ServiceCallback<ResetSessionIdResponse>,
            serviceContext: ServiceContext?
        ) {
          sessionIdProvider.run {
            // The reset completes before the response is sent, so a following getSessionId sees
            // the new value.
            resetSessionId()
          }
          callback.onResult(ResetSessionIdResponse, null)
        }
      }
}
