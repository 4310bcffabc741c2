/*
 * Answers the cross-platform bridge's analytics calls on Android. Id and device-context requests
 * go through wrapSingle and draw on Analytics, the partnership detector and system services.
 * Tracking and session requests run directly in process and answer their callback at once with a
 * null error. Each tracked event has its JSON property values parsed and a fresh tracking location
 * added, and is then also reported to the rating tracker. The companion builder puts the device
 * context together from Build constants, the injected AppBuildConfig, display metrics and the
 * current network state.
 */
package com.lorretor.crossplatform.common.plugin

import analytics.Analytics
import analytics.SessionIdProvider
import app.pipeline.CallContext
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import app.bridge2.BaseCrossplatformService
import capabilities.wrapSingle
import com.lorretor.crossplatform.analytics.dto.AnalyticsV2HostServiceClientProto.AnalyticsV2Service
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.App
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.Device
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.DeviceType
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextRequest
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextResponse
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.Network
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.Os
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.Screen
import com.lorretor.crossplatform.dto.AnalyticsClientProto
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.analytics.tracking.TrackingLocation
import app.media4.Optional
import app.partner.PartnershipDetector
import app.pipeline.Processor
import app.pipeline.ResultCallback
import rating.RatingTracker
import tracking.TrackEvent
import kotlin.math.roundToInt

class AnalyticsPlugin(
  private val appBuildConfig: AppBuildConfig,
  private val context: Context,
  private val analytics: Analytics,
  private val ratingTracker: RatingTracker,
  private val trackingLocationFactory: () -> TrackingLocation,
  private val sessionIdProvider: SessionIdProvider,
  private val objectMapper: ObjectMapper,
  options: BaseCrossplatformService.Options,
  partnershipDetector: PartnershipDetector
) : BaseCrossplatformService(options),
    AnalyticsV2Service {

  interface AnalyticsPluginFactory {
    fun createWithBuildConfig(appBuildConfig: AppBuildConfig): AnalyticsPlugin
  }

  /**
   * These values are copied unchanged into the App part of the device context, where the name
   * field is always fixed to android_app instead.
   */
  data class AppBuildConfig(
    val build: String,
    val namespace: String,
    val store: String,
    val version: String
  )

  override val getDeviceContext: Processor<
      GetDeviceContextRequest,
      GetDeviceContextResponse> by wrapSingle {
    /**
     * Each partner value the detector yields becomes a complete device-context response, and an
     * empty Optional ends up as a null preinstallManufacturerName.
     */
    partnershipDetector.preinstallSourceOrNull.map { analyticsPartnerName ->
      buildDeviceContextResponse(this, analyticsPartnerName)
    }
  }

  override val getAnonymousId: Processor<
      AnalyticsClientProto.GetAnonymousIdRequest,
      AnalyticsClientProto.GetAnonymousIdResponse> by wrapSingle {
    // no id yet: an empty id rather than an error
    analytics.anonymousIdMaybe().map { AnalyticsClientProto.GetAnonymousIdResponse(it) }
        .toSingle(AnalyticsClientProto.GetAnonymousIdResponse(""))
  }

  /**
   * Uses the same fallback as getAnonymousId: with no device id, the response carries an empty
   * string.
   */
  override val getDeviceId: Processor<
      AnalyticsClientProto.GetDeviceIdRequest,
      AnalyticsClientProto.GetDeviceIdResponse> by wrapSingle {
    analytics.deviceIdMaybe().map { AnalyticsClientProto.GetDeviceIdResponse(it) }
        .toSingle(AnalyticsClientProto.GetDeviceIdResponse(""))
  }

  override val trackV2 = object : Processor<
      AnalyticsClientProto.TrackV2Request,
      AnalyticsClientProto.TrackV2Response> {
    override fun process(
      request: AnalyticsClientProto.TrackV2Request,
      callback: ResultCallback<AnalyticsClientProto.TrackV2Response>,
      callContext: CallContext?
    ) {
      val map = request.properties
      // Each property value arrives as a JSON text and is parsed into a generic value, so "42"
      // becomes a number and "{\"a\":1}" becomes a map. A malformed value throws from readValue
      // before anything is tracked or answered.
      val mapping = map.mapValues { objectMapper.readValue(it.value, Any::class.java) }
      // Map plus pair replaces any incoming "location" key, so the factory's freshly built
      // location always wins over a caller-supplied one.
      val properties = mapping + Pair("location", trackingLocationFactory())
      analytics.trackEvent(
        TrackEvent(properties, request.name),
        isBackendRequired = false,
        isAnonymous = true
      )

      // The rating tracker receives only the event name, and only after the event has been handed
      // to analytics.
      ratingTracker.recordEvent(request.name)
      // TrackV2Response is used as a fieldless object, so success is signalled by passing it with
      // a null error.
      callback.onResult(AnalyticsClientProto.TrackV2Response, null)
    }
  }

  override val getSessionId: Processor<
      AnalyticsClientProto.GetSessionIdRequest,
      AnalyticsClientProto.GetSessionIdResponse> = object : Processor<
      AnalyticsClientProto.GetSessionIdRequest,
      AnalyticsClientProto.GetSessionIdResponse> {
    override fun process(
      request: AnalyticsClientProto.GetSessionIdRequest,
      callback: ResultCallback<AnalyticsClientProto.GetSessionIdResponse>,
      callContext: CallContext?
    ) {
      callback.onResult(AnalyticsClientProto.GetSessionIdResponse(sessionIdProvider.getSessionId()), null)
    }
  }

  override val resetSessionId: Processor<
      AnalyticsClientProto.ResetSessionIdRequest,
      AnalyticsClientProto.ResetSessionIdResponse> = object : Processor<
      AnalyticsClientProto.ResetSessionIdRequest,
      AnalyticsClientProto.ResetSessionIdResponse> {
    override fun process(
      request: AnalyticsClientProto.ResetSessionIdRequest,
      callback: ResultCallback<AnalyticsClientProto.ResetSessionIdResponse>,
      callContext: CallContext?
    ) {
      // The reset completes before the empty response is sent, so a getSessionId issued after this
      // callback reads the provider's state after the reset.
      sessionIdProvider.resetSessionId()
      callback.onResult(AnalyticsClientProto.ResetSessionIdResponse, null)
    }

  }

  companion object {

    /**
     * JvmStatic exposes this builder to Java as a static method, and with(plugin) gives it access
     * to the plugin's private context and build config.
     */
    @JvmStatic
    fun buildDeviceContextResponse(
      plugin: AnalyticsPlugin,
      analyticsPartnerName: Optional<String>
    ): GetDeviceContextResponse = with(plugin) {
      val device = Device(
          manufacturer = Build.MANUFACTURER, model = Build.MODEL, type =
          DeviceType.ANDROID)
      val os = Os(Build.VERSION.SDK_INT.toString(), "Android",
          if (Build.VERSION.SDK_INT >= 30) {
            Build.VERSION.RELEASE_OR_CODENAME
          } else if (Build.VERSION.CODENAME != "REL") {
            Build.VERSION.CODENAME
          } else {
            Build.VERSION.RELEASE
          })
      val app = App(
          build = appBuildConfig.build,
          name = "android_app",
          namespace = appBuildConfig.namespace,
          store = appBuildConfig.store,
          version = appBuildConfig.version,
          preinstallManufacturerName = analyticsPartnerName.orNull())
      val displayMetrics = context.resources.displayMetrics
      // Pixels are divided by density and rounded to get dp: 2400 px at density 2.625 gives
      // 914.28, which rounds to 914 dp.
      val screenHeightDp = (displayMetrics.heightPixels / displayMetrics.density).roundToInt()
      val screenWidthDp = (displayMetrics.widthPixels / displayMetrics.density).roundToInt()
      // The pixel width and height are passed twice, once before and once after the dp values, and
      // densityDpi is widened to a Double.
      val screen = Screen(displayMetrics.densityDpi.toDouble(),
          displayMetrics.widthPixels, displayMetrics.heightPixels, screenWidthDp, screenHeightDp,
          displayMetrics.widthPixels, displayMetrics.heightPixels)
      val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      // With no active network or unknown capabilities this is null, so the cellular and wifi
      // flags below become null rather than false.
      val networkCapabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
      val network = Network(
          telephonyManager.networkOperatorName,
          networkCapabilities?.hasTransport(
              NetworkCapabilities.TRANSPORT_CELLULAR),
          networkCapabilities?.hasTransport(
              NetworkCapabilities.TRANSPORT_WIFI))
      GetDeviceContextResponse(device, os, app, screen, network)
    }
  }
}
