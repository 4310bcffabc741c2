/*
 * Serves the Appsflyer host service: property reads map the provider's advertising id through
 * AdvertisingIdToProperties, and track requests are handed to the tracker before a response is
 * sent to the sink.
 */
package com.lorretor.crossplatform.common.plugin

import advertising.AdvertisingIdProvider
import analytics.appsflyer.AppsFlyerEvent
import analytics.appsflyer.AppsFlyerTracker
import capabilities.wrapSingle
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AppsflyerHostServiceClientProto
import com.lorretor.crossplatform.dto.AppsflyerProto
import app.pipeline.Processor as ActionHandler

class AppsflyerServiceImpl(
  private val appsflyerKey: String?,
  private val advertisingIdProvider: AdvertisingIdProvider,
  internal val revenueTracker: AppsFlyerTracker,
  options: CrossplatformGeneratedService.ServiceOptions
) : AppsflyerHostServiceClientProto.AppsflyerService, CrossplatformGeneratedService(options) {

  /**
   * The request itself is ignored, so the result depends only on the provider's id and on this
   * service instance passed to the mapper.
   */
  override val readProperties by
    wrapSingle { _: AppsflyerProto.ReadPropertiesRequest ->
      advertisingIdProvider.id.map(AdvertisingIdToProperties(this))
    }

  override val trackEvent =
    ActionHandler<AppsflyerProto.TrackRequest, AppsflyerProto.TrackResponse> { action, sink, _ ->
      revenueTracker.track(
        AppsFlyerEvent(
          action.name,
          action.properties
        )
      )
      // Runs only after track returns; if track throws, no result is sent from here.
      sink.onResult(AppsflyerProto.TrackResponse, null)
    }
}
