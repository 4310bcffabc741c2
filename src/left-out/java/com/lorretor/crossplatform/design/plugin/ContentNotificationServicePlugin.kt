/*
 * Answers two editing-session notices for the ContentNotificationService base. An opened notice
 * stores the request's design session id in crash analytics. A will-close notice clears that id
 * and, when the request marks the design as edited, pushes Unit onto
 * designsChangedBus.designsChanges. Each handler then completes its callback with the response
 * value and null. The two getters return handler objects kept in private properties.
 */
package com.lorretor.crossplatform.design.plugin

import com.lorretor.crossplatform.analytics.CrashAnalytics
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ContentNotificationHostServiceClientProto.ContentNotificationService
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionHasOpenedRequest
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionHasOpenedResponse
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionWillCloseRequest
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionWillCloseResponse
import designs.DesignsChangedBus
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

internal class ContentNotificationServicePlugin(
        private val designsChangedBus: DesignsChangedBus,
        private val crashAnalytics: CrashAnalytics,
        options: CrossplatformGeneratedService.Options
) : ContentNotificationService(options) {

    /**
     * These getters read the handler properties each time they are called. Those properties are
     * set only after the ContentNotificationService constructor returns, so a call made during
     * that constructor would see null.
     */
    override fun getNotifyEditingSessionWillClose() = editingSessionWillCloseHandler

    override fun getNotifyEditingSessionHasOpened() = editingSessionHasOpenedHandler

    /**
     * One handler instance serves every request and keeps no state between calls.
     */
    private val editingSessionWillCloseHandler =
            object : ServiceHandler<NotifyEditingSessionWillCloseRequest, NotifyEditingSessionWillCloseResponse>() {
                override fun process(
                        action: NotifyEditingSessionWillCloseRequest,
                        callback: ServiceCallback<NotifyEditingSessionWillCloseResponse>,
                        serviceContext: ServiceContext?
                ) {
                    // emit a design change
                    if (action.isEdited) designsChangedBus.designsChanges.d(Unit)
                    // The id is cleared whether or not the design was edited, and only after any
                    // change has been pushed.
                    crashAnalytics.setDesignSessionId(null)
                    // The callback gets the NotifyEditingSessionWillCloseResponse value with
                    // nothing taken from the request, and null in the second position.
                    callback.onResult(NotifyEditingSessionWillCloseResponse, null)
                }
            }

    private val editingSessionHasOpenedHandler =
            object : ServiceHandler<NotifyEditingSessionHasOpenedRequest, NotifyEditingSessionHasOpenedResponse>() {
                override fun process(
                        action: NotifyEditingSessionHasOpenedRequest,
                        callback: ServiceCallback<NotifyEditingSessionHasOpenedResponse>,
                        serviceContext: ServiceContext?
                ) {

                    // The id from the request replaces any earlier one; two opens in a row leave
                    // the second id in place.
                    crashAnalytics.setDesignSessionId(action.designSessionId)
                    callback.onResult(NotifyEditingSessionHasOpenedResponse, null)
                }
            }

}
