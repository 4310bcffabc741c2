/*
 * Exposes two cross-platform request processors that forward incoming calls to one
 * AnalyticsTracker. Each processor is created once at construction, and its getter returns that
 * same instance for every call, so both share the tracker. The track processor passes the event
 * name and properties straight to tracker.track. The eligibility processor converts the request
 * status into an AccountEligibility and hands it to tracker.setSink. Both reply through the
 * callback right after the tracker call returns and never read the call context.
 */
package app.inappmessage

import app.bridge2.BaseCrossplatformService
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.provider.AccountEligibility
import app.provider.AnalyticsTracker
import com.lorretor.crossplatform.dto.GetuiAnalyticsHostServiceClientProto
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.NotifyAccountEligibilityRequest
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.NotifyAccountEligibilityResponse
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.TrackRequest
import com.lorretor.crossplatform.dto.GetuiAnalyticsProto.TrackResponse

class GetuiAnalyticsServiceImpl(tracker:AnalyticsTracker, options:BaseCrossplatformService.Options): BaseCrossplatformService(options), GetuiAnalyticsHostServiceClientProto.GetuiAnalyticsService {

    private val trackClient = TrackHandler(tracker)
    private val notifyEligibilityClient = EligibilityHandler(tracker,this)

    private class EligibilityHandler(private val tracker: AnalyticsTracker, geTuiManager: GetuiAnalyticsServiceImpl): Processor<NotifyAccountEligibilityRequest, NotifyAccountEligibilityResponse> {

        override fun process(
            request: NotifyAccountEligibilityRequest,
            callback: ResultCallback<NotifyAccountEligibilityResponse>,
            context: CallContext
        ) {
            // The when is used as an expression, so it must cover every request status; each of
            // PENDING, ENABLED and DISABLED maps to the AccountEligibility constant of the same
            // name.
            val eligibilityStatus = when(request.status) {
                NotifyAccountEligibilityRequest.AccountEligibilityStatus.PENDING -> AccountEligibility.PENDING
                NotifyAccountEligibilityRequest.AccountEligibilityStatus.ENABLED -> AccountEligibility.ENABLED
                NotifyAccountEligibilityRequest.AccountEligibilityStatus.DISABLED -> AccountEligibility.DISABLED
            }
            tracker.setSink(eligibilityStatus)
            // The reply is sent only after setSink returns, with null as the second argument.
            callback.onResult(NotifyAccountEligibilityResponse, null)
        }

    }


    private class TrackHandler(private val tracker: AnalyticsTracker): Processor<TrackRequest, TrackResponse> {
        override fun process(
            request: TrackRequest,
            callback: ResultCallback<TrackResponse>,
            context: CallContext
        ) {
            // Name and properties go to the tracker unchanged.
            tracker.track(request.name,request.properties)
            callback.onResult(TrackResponse, null)
        }

    }

    override fun getNotifyAccountEligibility(): Processor<NotifyAccountEligibilityRequest, NotifyAccountEligibilityResponse> {
        return notifyEligibilityClient
    }

    override fun getTrack(): Processor<TrackRequest, TrackResponse> {
        return trackClient
    }
}
