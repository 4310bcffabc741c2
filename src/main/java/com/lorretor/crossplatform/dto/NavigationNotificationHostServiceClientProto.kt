/*
 * Declares a service interface that routes string actions to one optional streaming handler,
 * connectNavigationNotification. The handler is a property left null by default, and capabilities
 * advertises the action only when it is set. run rejects that action as a protocol mismatch
 * because it is a channel. runChannel parses the argument with toModel and hands the handler a
 * ConnectNavigationNotificationFlow built from the inbound stream and this service. Implementers
 * must supply toModel and asTyped.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.NavigationNotificationHostServiceProto.NavigationNotificationCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.echo.dto.NavigationNotificationProto
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Navigation notification host service: one optional channel, whose inbound messages ConnectNavigationNotificationFlow maps.
 */
object NavigationNotificationHostServiceClientProto {
  interface NavigationNotificationService : CrossplatformService {
    /**
     * Null by default, which makes the action unsupported; runChannel then throws
     * CapabilityNotImplemented rather than UnknownCapability.
     */
    val connectNavigationNotification: Transformer<NavigationNotificationProto.ConnectNavigationNotificationRequest, NavigationNotificationProto.ConnectNavigationNotificationClientMessage, NavigationNotificationProto.ConnectNavigationNotificationServerMessage>?
      get() = null

    override fun serviceIdentifier(): String = "NavigationNotification"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: NavigationNotificationCapabilities
      get() = NavigationNotificationCapabilities(
          serviceName = "NavigationNotification",
          connectNavigationNotification = "connectNavigationNotification".takeIf { connectNavigationNotification != null })

    /**
     * This service has no unary actions, so every call through run throws: the channel action as a
     * protocol mismatch, anything else as unknown.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      when (action) {
        "connectNavigationNotification" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "connectNavigationNotification" -> (connectNavigationNotification ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, NavigationNotificationProto.ConnectNavigationNotificationRequest::class.java), ConnectNavigationNotificationFlow(inboundStream, this))
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    /**
     * Converts the raw argument into the request type; runChannel calls it before the handler sees
     * the request.
     */
    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
