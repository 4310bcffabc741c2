/*
 * Serves two analytics calls by forwarding each one to a shared tracker and then answering through
 * its callback. track passes the event name and properties straight to the tracker.
 * notifyAccountEligibility translates the request's account status into an EligibilityState and
 * hands it to setSink. Each handler calls onResult once, with the response object and null, right
 * after the tracker call returns.
 */
package com.lorretor.app.editor.inappmessage

import app.provider.AnalyticsTracker as Tracker
import app.provider.EligibilityState
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions
import com.lorretor.crossplatform.dto.GetuiAnalyticsHostServiceClientProto.GetuiAnalyticsService
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.NotifyAccountEligibilityRequest
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.NotifyAccountEligibilityResponse
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.TrackRequest
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.TrackResponse
import app.pipeline.Processor as Capability
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback

class GetuiAnalyticsServiceImpl(
  tracker: Tracker,
  options: ServiceOptions
) : CrossplatformGeneratedService(options), GetuiAnalyticsService {

  /**
   * Both handlers receive the same tracker instance that was passed to the constructor.
   */
  override val track = TrackHandler(tracker)
  override val notifyAccountEligibility = NotifyAccountEligibilityHandler(tracker, this)

  class TrackHandler (
    private val tracker: Tracker
  ) : Capability<TrackRequest, TrackResponse> {
    override fun process(
      request: TrackRequest,
      callback: ResponseCallback<TrackResponse>,
      context: RequestContext?
    ) {
      tracker.track(request.name, request.properties)
      // The response is sent only after tracker.track returns, so if that call throws, onResult is
      // never reached.
      callback.onResult(TrackResponse, null)
    }
  }

  class NotifyAccountEligibilityHandler (
    private val tracker: Tracker,
    private val service: GetuiAnalyticsServiceImpl
  ) : Capability<NotifyAccountEligibilityRequest, NotifyAccountEligibilityResponse> {
    override fun process(
      request: NotifyAccountEligibilityRequest,
      callback: ResponseCallback<NotifyAccountEligibilityResponse>,
      context: RequestContext?
    ) {
      // The when has no else branch, so adding a value to the request enum will not compile until
      // it is mapped to an EligibilityState here.
      val parsedStatus: EligibilityState = when (request.status) {
        NotifyAccountEligibilityRequest.AccountEligibilityStatus.PENDING -> EligibilityState.PENDING
        // The two enums use different words: ENABLED becomes ELIGIBLE and DISABLED becomes
        // INELIGIBLE, while PENDING keeps its name.
        NotifyAccountEligibilityRequest.AccountEligibilityStatus.ENABLED -> EligibilityState.ELIGIBLE
        NotifyAccountEligibilityRequest.AccountEligibilityStatus.DISABLED -> EligibilityState.INELIGIBLE
      }
      // The state reaches the tracker before the callback fires, so by the time the caller sees
      // the response the sink has already been set.
      tracker.setSink(parsedStatus)
      callback.onResult(NotifyAccountEligibilityResponse, null)
    }
  }

}
