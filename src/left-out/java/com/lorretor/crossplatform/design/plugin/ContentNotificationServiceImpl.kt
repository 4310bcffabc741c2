/*
 * Keeps crash analytics and the design-change bus in step with editing sessions. When a session
 * opens, its designSessionId is stored as the crash analytics session id. When it closes, that id
 * is cleared to null, and a Unit event is emitted on the bus first if the session was edited. Each
 * handler replies with its empty response only after these side effects. The id is therefore set
 * only between an open and the matching close, and a second open with no close in between
 * overwrites it.
 */
package com.lorretor.crossplatform.design.plugin

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import designs.DesignsChangedBus
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions
import com.lorretor.crossplatform.dto.ContentNotificationHostServiceClientProto.ContentNotificationService
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionHasOpenedRequest
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionHasOpenedResponse
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionWillCloseRequest
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionWillCloseResponse
import analytics.CrashAnalytics

class ContentNotificationServiceImpl(
  private val designsChangedBus: DesignsChangedBus,
  private val crashAnalytics: CrashAnalytics,
  options: ServiceOptions
) : CrossplatformGeneratedService(options), ContentNotificationService {

  private val notifyEditingSessionWillCloseHandler =
    object : ActionHandler<NotifyEditingSessionWillCloseRequest, NotifyEditingSessionWillCloseResponse> {
      override fun process(
        action: NotifyEditingSessionWillCloseRequest,
        callback: ResponseCallback<NotifyEditingSessionWillCloseResponse>,
        context: RequestContext?
      ) {
        // Only edited sessions emit, so closing a session with no edits never reaches bus
        // subscribers.
        if (action.isEdited) {
          // The event is Unit, so subscribers learn only that something changed and not which
          // design changed.
          designsChangedBus.subject.emit(Unit)
        }
        // This runs whether or not the session was edited, and after the emit, so any analytics
        // recorded during emission still carries the closing session's id.
        crashAnalytics.setDesignSessionId(null)
        callback.onResult(NotifyEditingSessionWillCloseResponse, null)
      }
    }

  private val notifyEditingSessionHasOpenedHandler =
    object : ActionHandler<NotifyEditingSessionHasOpenedRequest, NotifyEditingSessionHasOpenedResponse> {
      override fun process(
        action: NotifyEditingSessionHasOpenedRequest,
        callback: ResponseCallback<NotifyEditingSessionHasOpenedResponse>,
        context: RequestContext?
      ) {
        // The id stays in place until the will-close handler clears it. Reopening without a close
        // replaces it.
        crashAnalytics.setDesignSessionId(action.designSessionId)
        callback.onResult(NotifyEditingSessionHasOpenedResponse, null)
      }
    }

  /**
   * Both getters return the same handler instances for the lifetime of the service.
   */
  override fun getNotifyEditingSessionHasOpened(): ActionHandler<NotifyEditingSessionHasOpenedRequest, NotifyEditingSessionHasOpenedResponse> = notifyEditingSessionHasOpenedHandler

  override fun getNotifyEditingSessionWillClose(): ActionHandler<NotifyEditingSessionWillCloseRequest, NotifyEditingSessionWillCloseResponse> = notifyEditingSessionWillCloseHandler
}
