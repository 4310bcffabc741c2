/*
 * Routes cross-platform ContentNotification calls to four typed processors.
 * notifyEditingSessionWillClose is required, and the other three default to null so an implementer
 * overrides only those it supports. run turns the raw argument into the request class with toModel
 * and the untyped callback into a typed one with asTyped, then calls the processor for the action
 * with a null context. The capabilities getter reports the same optional set.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

object ContentNotificationHostServiceClientProto {
  interface ContentNotificationService : CrossplatformService {
    /**
     * Required: run calls it without a null check, and capabilities lists it unconditionally.
     */
    val notifyEditingSessionWillClose: Processor<ContentNotificationProto.NotifyEditingSessionWillCloseRequest, ContentNotificationProto.NotifyEditingSessionWillCloseResponse>
    /**
     * The three optional processors default to null; overriding one both enables its case in run
     * and adds its name to capabilities.
     */
    val notifyOfflineEdits: Processor<ContentNotificationProto.NotifyOfflineEditsRequest, ContentNotificationProto.NotifyOfflineEditsResponse>?
      
    get() = null
    val notifyEditingSessionHasOpened: Processor<ContentNotificationProto.NotifyEditingSessionHasOpenedRequest, ContentNotificationProto.NotifyEditingSessionHasOpenedResponse>?
      
    get() = null
    val notifyGlobalNavigationStateChanged: Processor<ContentNotificationProto.NotifyGlobalNavigationStateChangedRequest, ContentNotificationProto.NotifyGlobalNavigationStateChangedResponse>?
      
    get() = null

    override fun serviceIdentifier(): String = "ContentNotification"

    /**
     * Each read builds a new object and re-evaluates every optional getter. Example: overriding
     * only notifyOfflineEdits yields names for notifyEditingSessionWillClose and
     * notifyOfflineEdits, with the other two entries null.
     */
    override val capabilities: ContentNotificationHostServiceProto.ContentNotificationCapabilities
      
    get() =
            ContentNotificationHostServiceProto.ContentNotificationCapabilities(
        serviceName = "ContentNotification",
        notifyEditingSessionWillClose = "notifyEditingSessionWillClose",
        notifyEditingSessionHasOpened = if (notifyEditingSessionHasOpened != null) "notifyEditingSessionHasOpened" else null,
        notifyGlobalNavigationStateChanged = if (notifyGlobalNavigationStateChanged != null) "notifyGlobalNavigationStateChanged" else null,
        notifyOfflineEdits = if (notifyOfflineEdits != null) "notifyOfflineEdits" else null
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      options: CallContext?
    ) {
      // For an optional processor left null, toModel and asTyped are not called and
      // CapabilityNotImplemented is thrown, while an unlisted action throws UnknownCapability.
      when (action) {
        "notifyEditingSessionWillClose" -> notifyEditingSessionWillClose.process(
          toModel(argument, ContentNotificationProto.NotifyEditingSessionWillCloseRequest::class.java),
          asTyped(
              callback, ContentNotificationProto.NotifyEditingSessionWillCloseResponse::class.java),
          null
        )
        "notifyOfflineEdits" -> notifyOfflineEdits?.process(
          toModel(argument, ContentNotificationProto.NotifyOfflineEditsRequest::class.java),
          asTyped(
              callback, ContentNotificationProto.NotifyOfflineEditsResponse::class.java),
          null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "notifyEditingSessionHasOpened" -> notifyEditingSessionHasOpened?.process(
          toModel(argument, ContentNotificationProto.NotifyEditingSessionHasOpenedRequest::class.java),
          asTyped(
              callback, ContentNotificationProto.NotifyEditingSessionHasOpenedResponse::class.java),
          null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        "notifyGlobalNavigationStateChanged" -> notifyGlobalNavigationStateChanged?.process(
          toModel(argument, ContentNotificationProto.NotifyGlobalNavigationStateChangedRequest::class.java),
          asTyped(
              callback, ContentNotificationProto.NotifyGlobalNavigationStateChangedResponse::class.java),
          null
        ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Channel calls are not routed by this service; they go to
     * CrossplatformService.Defaults.runChannel with the same arguments.
     */
    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
