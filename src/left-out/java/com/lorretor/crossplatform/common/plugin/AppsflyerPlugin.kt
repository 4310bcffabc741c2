/*
 * Serves two bridge calls. readProperties replies with the app key plus the advertising id and
 * opt-out flag from the identifier provider. trackEvent forwards a named event and its properties
 * to the revenue tracker. The read reply waits on an asynchronous id lookup through wrapSingle,
 * while tracking replies at once.
 */
package com.lorretor.crossplatform.common.plugin

import advertising.AdvertisingIdProvider
import analytics.appsflyer.AppsFlyerEvent
import analytics.appsflyer.AppsFlyerTracker
import app.bridge2.BaseCrossplatformService
import app.bridge2.BaseCrossplatformService.Options
import capabilities.wrapSingle
import app.pipeline.CallContext
import app.pipeline.Processor
import com.lorretor.crossplatform.dto.AppsflyerHostServiceClientProto.AppsflyerService
import com.lorretor.crossplatform.dto.AppsflyerProto
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesRequest
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesResponse

/**
 * Appsflyer plugin service which handles tracking of revenue using appsflyer.
 */
class AppsflyerPlugin(
  private val appKey: String?,
  private val advertisingIdProvider: AdvertisingIdProvider,
  private val revenueTracker: AppsFlyerTracker,
  options: Options
) : BaseCrossplatformService(options), AppsflyerService {

  /**
   * The reply is produced from the advertising id lookup, so it waits on that lookup and fails if
   * it fails.
   */
  override val readProperties: Processor<ReadPropertiesRequest, ReadPropertiesResponse> by wrapSingle(::readPropertiesHandler)

  /**
   * appKey may be null and goes into the response as is; a response is built only once the
   * identifier lookup emits a value.
   */
  private fun readPropertiesHandler(req: ReadPropertiesRequest, callContext: CallContext) =
    advertisingIdProvider.getIdentifier().map { adId ->
      AppsflyerProto.ReadPropertiesResponse(
        appKey = appKey,
        advertiserId = adId.advertisingId,
        limitAdTracking = adId.isUserOptedOutFromTracking
      )
    }

  private val trackEventHandler =
    Processor<AppsflyerProto.TrackRequest, AppsflyerProto.TrackResponse> { req, callback, _ ->
      revenueTracker.track(event = AppsFlyerEvent(eventName = req.name, eventValues = req.properties))
      // The success reply is sent as soon as track returns; nothing from the tracker is awaited or
      // passed back to the caller.
      callback.onResult(AppsflyerProto.TrackResponse, null)
    }

  /**
   * Each read returns the same handler instance, created once with the plugin.
   */
  override val trackEvent: Processor<AppsflyerProto.TrackRequest, AppsflyerProto.TrackResponse>
    get() = trackEventHandler
}
