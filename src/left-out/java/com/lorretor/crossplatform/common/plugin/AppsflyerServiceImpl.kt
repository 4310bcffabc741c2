package com.lorretor.crossplatform.common.plugin

import advertising.AdvertisingIdProvider
import analytics.RevenueTracker
import analytics.TrackEvent
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AppsflyerHostServiceClientProto
import com.lorretor.crossplatform.dto.AppsflyerProto
import app.pipeline.Processor as ActionHandler
import servicehost.CapabilityBuilder

class AppsflyerServiceImpl(
  private val appsflyerKey: String?,
  private val advertisingIdProvider: AdvertisingIdProvider,
  private val revenueTracker: RevenueTracker,
  options: CrossplatformGeneratedService.ServiceOptions
) : AppsflyerHostServiceClientProto.AppsflyerService, CrossplatformGeneratedService(options) {

  /**
   * Properties come from the advertising id lookup, so this response waits on, and fails with,
   * that provider.
   */
  override val readProperties by
    CapabilityBuilder.create<AppsflyerProto.ReadPropertiesRequest, AppsflyerProto.ReadPropertiesResponse> { _ ->
      advertisingIdProvider.getId().map(AdvertisingIdToProperties(this))
    }

  /**
   * The response is sent without waiting on the tracker; the request's name and properties are
   * passed through unchanged.
   */
  override val trackEvent =
    ActionHandler<AppsflyerProto.TrackRequest, AppsflyerProto.TrackResponse> { action, sink, _ ->
      revenueTracker.track(
        TrackEvent(
          action.name,
          action.properties
        )
      )
      sink.respond(AppsflyerProto.TrackResponse, null)
    }
}
