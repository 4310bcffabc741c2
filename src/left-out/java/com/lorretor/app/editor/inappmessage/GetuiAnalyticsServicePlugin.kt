/*
 * Implements the generated cross-platform analytics service by returning one handler per call
 * type, one for tracking and one for account eligibility. Each handler forwards its request to the
 * shared GetuiTracker and then answers through the callback, passing the response type and null.
 * The handlers are built once, when the plugin is constructed.
 */
package com.lorretor.app.editor.inappmessage

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.GetuiAnalyticsHostServiceClientProto.GetuiAnalyticsService
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.NotifyAccountEligibilityRequest
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.NotifyAccountEligibilityResponse
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.TrackRequest
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.TrackResponse
import getui.GetuiEligibility
import getui.GetuiTracker
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

/** Service that forwards Getui analytics calls from the web layer to the Getui tracker. */
class GetuiAnalyticsServicePlugin(
    tracker: GetuiTracker,
    options: CrossplatformGeneratedService.Options
) : GetuiAnalyticsService(options) {
  /**
   * Both handlers are created here, so every call to the getters returns the same instances.
   */
  private val trackHandler: TrackHandler = TrackHandler(tracker)
  private val notifyAccountEligibilityHandler: NotifyAccountEligibilityHandler =
      NotifyAccountEligibilityHandler(tracker, this)

  override fun getNotifyAccountEligibility():
      ServiceHandler<NotifyAccountEligibilityRequest, NotifyAccountEligibilityResponse> =
      notifyAccountEligibilityHandler

  override fun getTrack(): ServiceHandler<TrackRequest, TrackResponse> {
    return trackHandler
  }

  /** Handler that passes tracked events to the Getui tracker. */
  class TrackHandler(
      private val tracker: GetuiTracker
  ) : ServiceHandler<TrackRequest, TrackResponse> {
    override fun process(
        request: TrackRequest,
        callback: ServiceCallback<TrackResponse>,
        context: ServiceContext?
    ) {
      // The name and properties are passed through as they are. The callback is answered as soon
      // as the tracker call returns, with nothing derived from it.
      tracker.track(request.name, request.properties)
      callback.handle(TrackResponse, null)
    }
  }

  /** Handler that passes the user's account eligibility status to the Getui tracker. */
  class NotifyAccountEligibilityHandler(
      private val tracker: GetuiTracker,
      private val plugin: GetuiAnalyticsServicePlugin
  ) : ServiceHandler<NotifyAccountEligibilityRequest, NotifyAccountEligibilityResponse> {
    override fun process(
        request: NotifyAccountEligibilityRequest,
        callback: ServiceCallback<NotifyAccountEligibilityResponse>,
        context: ServiceContext?
    ) {
      // Because this when is an expression over the request enum, it must cover every status.
      // Adding a status to that enum stops compilation until a branch is added here.
      val status: GetuiEligibility =
          when (request.status) {
            NotifyAccountEligibilityRequest.AccountEligibilityStatus.PENDING ->
                GetuiEligibility.PENDING
            NotifyAccountEligibilityRequest.AccountEligibilityStatus.ENABLED ->
                GetuiEligibility.ENABLED
            NotifyAccountEligibilityRequest.AccountEligibilityStatus.DISABLED ->
                GetuiEligibility.DISABLED
          }
      tracker.setAccountEligibility(status)
      // The response is sent only after the tracker has received the mapped status.
      callback.handle(NotifyAccountEligibilityResponse, null)
    }
  }
}
