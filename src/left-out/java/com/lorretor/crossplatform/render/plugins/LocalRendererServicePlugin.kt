/*
 * Connects the generated LocalRendererService's getRender and notifyComplete calls to event
 * objects that other code can answer. Each call builds a fresh state object. Two lambdas route the
 * caller's callback to that state's inner subject: a Throwable goes to callback.onError and a
 * response goes to callback.onResult. The result is added to disposables, and the state is then
 * handed to getRenderSubject or notifyCompleteSubject. The events property is built from those two
 * subjects, so that is where the code answering a call receives its state.
 */
package com.lorretor.crossplatform.render.plugins

import Bb.m_2
import Yb.e_2
import ac.b_2
import ac.d_2
import ac.f_2
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import com.lorretor.crossplatform.core.plugin.ServiceEvents
import com.lorretor.crossplatform.publish.dto.LocalRendererHostServiceClientProto.LocalRendererService
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderRequest
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteRequest
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteResponse

class LocalRendererServicePlugin(
  options: CrossplatformGeneratedService.Options,
) : LocalRendererService(options), ServiceEvents {

  val getRenderHandler: Capability<GetRenderRequest, GetRenderResponse> =
    object : Capability<GetRenderRequest, GetRenderResponse> {
      override fun process(
        request: GetRenderRequest,
        callback: ServiceCallback<GetRenderResponse>,
        extras: ServiceContext?,
      ) {
        // A new state is made for each call, so every caller's callback is bound to its own
        // responseSubject and separate getRender calls never share a result.
        val eventState = GetRenderState()
        Yb.a_2.a(
          disposables,
          e_2.e(
            eventState.responseSubject,
            { throwable: Throwable -> callback.onError(throwable) },
            { response: GetRenderResponse -> callback.onResult(response, null) },
          ),
        )
        // The state is handed on only after the callback wiring is in place, so whatever receives
        // it finds the callback already attached.
        getRenderSubject.d(eventState)
      }
    }

  val notifyCompleteHandler: Capability<NotifyCompleteRequest, NotifyCompleteResponse> =
    object : Capability<NotifyCompleteRequest, NotifyCompleteResponse> {
      override fun process(
        request: NotifyCompleteRequest,
        callback: ServiceCallback<NotifyCompleteResponse>,
        extras: ServiceContext?,
      ) {
        // The request is stored as renderedInfo so that whoever receives this event can read it.
        val eventState = NotifyCompleteState(request)
        Yb.a_2.a(
          disposables,
          e_2.d(
            eventState.completionSubject,
            { throwable: Throwable -> callback.onError(throwable) },
            {
              // NotifyCompleteResponse is passed as a value, not constructed, so every completion
              // answers with that same response.
              callback.onResult(
                NotifyCompleteResponse,
                null,
              )
            },
          ),
        )
        notifyCompleteSubject.d(eventState)
      }
    }

  /**
   * These subjects are declared after the handlers, but the handlers read them only when process
   * runs, and by then the constructor has already initialized them.
   */
  val getRenderSubject: d_2<GetRenderState> = d_2()
  val notifyCompleteSubject: d_2<NotifyCompleteState> = d_2()

  /**
   * This is a getter, so each read builds a new value from the two subjects instead of storing
   * one.
   */
  override val events: m_2<ServiceEvents.Event>
    get() = m_2.j(getRenderSubject, notifyCompleteSubject)

  override val getRender: Capability<GetRenderRequest, GetRenderResponse>
    get() = getRenderHandler

  override val notifyComplete: Capability<NotifyCompleteRequest, NotifyCompleteResponse>
    get() = notifyCompleteHandler

  class GetRenderState : ServiceEvents.Event {
    val responseSubject: f_2<GetRenderResponse> = f_2()
  }

  class NotifyCompleteState(
    val renderedInfo: NotifyCompleteRequest,
  ) : ServiceEvents.Event {
    val completionSubject: b_2 = b_2()
  }
}
