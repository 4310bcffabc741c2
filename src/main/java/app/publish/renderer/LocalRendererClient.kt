/*
 * Bridges two renderer service calls to in-app observers through Rx subjects. Each call creates an
 * event that carries its own one-shot subject, subscribes the caller's result callback to that
 * subject, and then publishes the event. An observer of the merged stream from observeErrors
 * answers the call by completing the event's subject. getRender ignores its request, while
 * notifyComplete passes its request along in the event.
 */
package app.publish.renderer

import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import app.pipeline.Processor
import com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceClientProto.LocalRendererService
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderRequest
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteRequest
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteResponse
import com.lorretor.crossplatform.render.plugins.GetRenderErrorHandler
import com.lorretor.crossplatform.render.plugins.GetRenderSuccessHandler
import com.lorretor.crossplatform.render.plugins.NotifyCompleteErrorHandler
import com.lorretor.crossplatform.render.plugins.NotifyCompleteSuccessHandler
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class LocalRendererClient(
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), LocalRendererService, CapabilityEvents {

  /**
   * A PublishSubject keeps no history, so an event published while nothing observes observeErrors
   * is dropped and its callback never fires.
   */
  private val getRenderSubject = io.reactivex.subjects.PublishSubject.create<GetRenderEvent>()
  private val notifyCompleteSubject = io.reactivex.subjects.PublishSubject.create<NotifyCompleteEvent>()

  // Each call is published as an event; the answer comes back through the event's subject.
  override val getRender: Processor<GetRenderRequest, GetRenderResponse> = Processor { _, resultCallback, _ ->
    val event = GetRenderEvent()
    // The subscription is made before publishing, so the callback is wired by the time any
    // observer can answer, and it is held in disposables.
    disposables += event.responseSubject.subscribeBy(
      GetRenderErrorHandler(resultCallback),
      GetRenderSuccessHandler(resultCallback),
    )
    getRenderSubject.onNext(event)
  }

  override val notifyComplete: Processor<NotifyCompleteRequest, NotifyCompleteResponse> = Processor { request, resultCallback, _ ->
    val event = NotifyCompleteEvent(request)
    disposables += event.completionSubject.subscribeBy(
      NotifyCompleteErrorHandler(resultCallback),
      NotifyCompleteSuccessHandler(resultCallback),
    )
    notifyCompleteSubject.onNext(event)
  }

  /**
   * Emits every event of both kinds, not only failures, so an observer must check each event's
   * type to know which subject to answer.
   */
  override fun observeErrors(): io.reactivex.Observable<CapabilityEvents.Event> =
    io.reactivex.Observable.merge(getRenderSubject, notifyCompleteSubject)

  class GetRenderEvent : CapabilityEvents.Event {
    val responseSubject: io.reactivex.subjects.SingleSubject<GetRenderResponse> = io.reactivex.subjects.SingleSubject.create()
  }

  class NotifyCompleteEvent(
    val renderedInfo: NotifyCompleteRequest,
  ) : CapabilityEvents.Event {
    /**
     * Completes with no value, and an error pushed into it goes to NotifyCompleteErrorHandler
     * instead of the success handler.
     */
    val completionSubject: io.reactivex.subjects.CompletableSubject = io.reactivex.subjects.CompletableSubject.create()
  }
}
