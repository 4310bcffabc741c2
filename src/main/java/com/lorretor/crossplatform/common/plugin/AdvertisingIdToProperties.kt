package com.lorretor.crossplatform.common.plugin

import advertising.AdvertisingId
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesResponse
import io.reactivex.functions.Function

/**
 * Maps the device's advertising id to the properties readProperties answers: the AppsFlyer id
 * from the service's tracker, the Google advertising id, and no OAID.
 */
class AdvertisingIdToProperties(private val service: AppsflyerServiceImpl) :
    Function<AdvertisingId, ReadPropertiesResponse> {
  override fun apply(id: AdvertisingId): ReadPropertiesResponse =
      ReadPropertiesResponse(service.revenueTracker.getId(), id.googleId, null)
}
