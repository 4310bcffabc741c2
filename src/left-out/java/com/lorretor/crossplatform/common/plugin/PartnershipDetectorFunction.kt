/*
 * Turns partnership detection into a device context response by running detection and mapping its
 * result with a DeviceContextMapper built around the service.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextRequest
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto.GetDeviceContextResponse
import io.reactivex.Single
import partnership.PartnershipDetector

internal class PartnershipDetectorFunction(
  private val partnershipDetector: PartnershipDetector,
  private val impl: AnalyticsHostServiceImpl
) : (GetDeviceContextRequest) -> Single<GetDeviceContextResponse> {

  /**
   * The request's contents are never read, and each call starts a new detection.
   */
  override fun invoke(request: GetDeviceContextRequest): Single<GetDeviceContextResponse> =
      partnershipDetector.detect().map(DeviceContextMapper(impl))
}
