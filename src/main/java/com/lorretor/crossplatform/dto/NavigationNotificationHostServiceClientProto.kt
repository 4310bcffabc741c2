package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.NavigationNotificationHostServiceProto.NavigationNotificationCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.echo.dto.NavigationNotificationProto
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import app.pipeline.Transformer as g_2

/**
 * Navigation notification host service: one optional channel, whose inbound messages ConnectNavigationNotificationFlow maps.
 */
object NavigationNotificationHostServiceClientProto {
  interface NavigationNotificationService : CrossplatformService {
    val connectNavigationNotification: g_2<NavigationNotificationProto.ConnectNavigationNotificationRequest, NavigationNotificationProto.ConnectNavigationNotificationClientMessage, NavigationNotificationProto.ConnectNavigationNotificationServerMessage>?
      get() = null

    override fun serviceIdentifier(): String = "NavigationNotification"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: NavigationNotificationCapabilities
      get() = NavigationNotificationCapabilities(
          serviceName = "NavigationNotification",
          connectNavigationNotification = "connectNavigationNotification".takeIf { connectNavigationNotification != null })

    override fun run(action: String, argument: d_2, callback: c_2, callContext: f_2?) {
      when (action) {
        "connectNavigationNotification" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        when (action) {
          "connectNavigationNotification" -> (connectNavigationNotification ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, NavigationNotificationProto.ConnectNavigationNotificationRequest::class.java), ConnectNavigationNotificationFlow(inboundStream, this))
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
