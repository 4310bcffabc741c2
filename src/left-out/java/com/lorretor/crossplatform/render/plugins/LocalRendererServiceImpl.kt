/*
 * Exposes the two local-renderer calls as events so that other code can answer them. Each incoming
 * GetRender or NotifyComplete request becomes a call object that carries its own subject. That
 * object is pushed onto a publish subject and surfaced through the merged events stream. Before
 * publishing, the handler subscribes the caller's callback to the per-call subject, so whatever
 * listener later supplies a response, an error or a completion drives that callback. The
 * subscriptions are added to the inherited disposables.
 */
package com.lorretor.crossplatform.render.plugins

import Kb.Observable
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import R4.ServiceEvents
import R4.ServiceEvents.ServiceEvent
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderRequest
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteRequest
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteResponse
import gc.plusAssign
import gc.subscribeBy
import ic.CompletableSubject
import ic.PublishSubject
import ic.SingleSubject

class LocalRendererServiceImpl(
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options),
    LocalRendererHostServiceClientProto.LocalRendererService,
    ServiceEvents {

  /**
   * One pending GetRender request; a listener answers it by emitting either a value or an error on
   * response.
   */
  class GetRenderCall : ServiceEvent {
    val response: SingleSubject<GetRenderResponse> = SingleSubject.create()
  }
  val getRenderSubject: PublishSubject<GetRenderCall> = PublishSubject.create()
  /**
   * One pending NotifyComplete request together with its payload; a listener finishes it through
   * completion.
   */
  class NotifyCompleteCall(
    renderedInfo: NotifyCompleteRequest
  ) : ServiceEvent {
    val request: NotifyCompleteRequest = renderedInfo
    val completion: CompletableSubject = CompletableSubject.create()
  }
  val notifyCompleteSubject: PublishSubject<NotifyCompleteCall> = PublishSubject.create()

  /**
   * Built anew on each read, merging both call streams so that listeners see every kind of call
   * through one observable.
   */
  override val events: Observable<ServiceEvent>
    get() = Observable.merge(
      getRenderSubject, notifyCompleteSubject
    )

  val getRenderHandler: ActionHandler<GetRenderRequest, GetRenderResponse> =
      object : ActionHandler<GetRenderRequest, GetRenderResponse> {
    override fun process(
      request: GetRenderRequest,
      callback: ResponseCallback<GetRenderResponse>,
      context: RequestContext?
    ) {
      val call = GetRenderCall()
      // Subscribing before onNext attaches the callback before any listener can answer; an error
      // goes to callback.onError, a value to onResult.
      disposables.plusAssign(
        call.response.subscribeBy(
          GetRenderErrorHandler(callback),
          GetRenderSuccessHandler(callback)
        )
      )
      getRenderSubject.onNext(call)
    }
  }
  override fun getGetRender(): ActionHandler<GetRenderRequest, GetRenderResponse> =
      getRenderHandler
  val notifyCompleteHandler: ActionHandler<NotifyCompleteRequest, NotifyCompleteResponse>
      = object : ActionHandler<NotifyCompleteRequest, NotifyCompleteResponse> {
    override fun process(
      request: NotifyCompleteRequest,
      callback: ResponseCallback<NotifyCompleteResponse>,
      context: RequestContext?
    ) {
      val call = NotifyCompleteCall(
          request
      )
      // Same order as GetRender: completion or an error on the subject ends the call, reported as
      // NotifyCompleteResponse or through onError.
      disposables.plusAssign(
        call.completion.subscribeBy(
          NotifyCompleteErrorHandler(callback),
          NotifyCompleteSuccessHandler(callback)
        )
      )
      notifyCompleteSubject.onNext(call)
    }
  }
  override fun getNotifyComplete(): ActionHandler<NotifyCompleteRequest, NotifyCompleteResponse> =
      notifyCompleteHandler
}
