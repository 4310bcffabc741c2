/*
 * Runs colour-picking sessions for cross-platform callers and publishes them as service events.
 * startColorPicking creates a RequestHolder, stores it in pickingSessions under its id, emits a
 * PickingSession wrapping it on pickerEvents and returns the id as a token. getColorPickingStatus
 * looks that token up and maps the holder's subject through ColorPickingStatusMapper.
 * observeResults hands pickerEvents, narrowed to service events, to whoever observes the service.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.EyedropperHostServiceClientProto
import com.lorretor.crossplatform.dto.EyedropperProto.GetColorPickingStatusRequest
import com.lorretor.crossplatform.dto.EyedropperProto.GetColorPickingStatusResponse
import com.lorretor.crossplatform.dto.EyedropperProto.GetColorPickingStatusResponse.ColorPickingStatusError
import com.lorretor.crossplatform.dto.EyedropperProto.StartColorPickingRequest
import com.lorretor.crossplatform.dto.EyedropperProto.StartColorPickingResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import requests.RequestHolder
import services.ServiceEvents
import services.build

class EyeDropperServiceImpl(options: CrossplatformGeneratedService.ServiceOptions) :
    CrossplatformGeneratedService(options), ServiceEvents, EyedropperHostServiceClientProto.EyedropperService {

  private val pickingSessions =
      ConcurrentHashMap<String, RequestHolder<PickerOutcome>>()

  private val pickerEvents =
      PublishSubject.create<PickingSession>()

  // Only events of the service event type pass the filter, so the cast holds.
  @Suppress("UNCHECKED_CAST")
  override fun observeResults(): Observable<ServiceEvents.ServiceEvent> {
    // hide() stops subscribers from casting the stream back to the PublishSubject and pushing
    // values into it.
    return pickerEvents
        .hide()
        .filter(ResultFilter) as Observable<ServiceEvents.ServiceEvent>
  }

  private object ResultFilter : Predicate<Any> {
    override fun test(it: Any): Boolean {
      return it is ServiceEvents.ServiceEvent
    }
  }

  override val startColorPicking =
      object : ActionHandler<StartColorPickingRequest, StartColorPickingResponse> {
        override fun process(
            request: StartColorPickingRequest,
            callback: ResponseCallback<StartColorPickingResponse>,
            requestContext: RequestContext?
        ) {
          val requestHolder = RequestHolder<PickerOutcome>()
          pickingSessions[requestHolder.id] = requestHolder
          // A PublishSubject replays nothing, so only observers subscribed at this moment receive
          // the session.
          pickerEvents.onNext(PickingSession(requestHolder))
          callback.onResult(StartColorPickingResponse(requestHolder.id), null)
        }
      }

  override val getColorPickingStatus: ActionHandler<GetColorPickingStatusRequest,
      GetColorPickingStatusResponse> by
      build { req: GetColorPickingStatusRequest ->
        val session = pickingSessions[req.token]
        // An unknown token is answered with a ColorPickingStatusError value rather than by failing
        // the call.
        when {
          session == null -> Single.just<GetColorPickingStatusResponse>(
              ColorPickingStatusError("token not found"))
          else -> session.subject.hide().map(ColorPickingStatusMapper)
        }
      }

  /**
   * A picking session ends either as Cancelled or as a Result carrying the picked colour as a
   * string.
   */
  sealed class PickerOutcome {
    object Cancelled : PickerOutcome()
    data class Result(val color: String) : PickerOutcome()
  }
}
