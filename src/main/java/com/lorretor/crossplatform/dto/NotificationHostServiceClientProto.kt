/*
 * Dispatches notification host calls by action name to handler properties that a subclass
 * supplies. run turns the incoming argument into the request model with toModel, then hands it to
 * the matching handler along with a typed callback. setUnreadNotificationCount must be
 * implemented, while showNotification is optional. capabilities lists the optional action only
 * when its handler is set, so callers can check support before calling.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ValueProvider as Argument
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import app.pipeline.ObjectResultCallback as ServiceResponder

class NotificationHostServiceClientProto {
public abstract class NotificationService(
  options: CrossplatformGeneratedService.Options,
) : CrossplatformGeneratedService(options) {
  abstract val setUnreadNotificationCount:
      ServiceHandler<NotificationProto.SetUnreadNotificationCountRequest, Any>

  open val showNotification: ServiceHandler<NotificationProto.ShowNotificationRequest, Any>? = null

  @Throws(JsonProcessingException::class, ExecutionException::class)
  override fun run(
    action: String,
    argument: Argument,
    callback: ServiceResponder,
    context: ServiceContext?,
  ) {
    // Unknown actions throw UnknownCapability, while a known action whose optional handler is
    // unset throws CapabilityNotImplemented.
    when (action) {
      "setUnreadNotificationCount" -> {
        // The incoming context is not forwarded; handlers always receive null.
        setUnreadNotificationCount.process(toModel(argument, NotificationProto.SetUnreadNotificationCountRequest::class.java), callback.asTyped(), null)
      }

      "showNotification" -> {
        // Read once into a local, so the null check and the call use the same value even if the
        // open property returns something different on each read.
        val handler = showNotification
        when {
          handler != null -> {
            handler.process(toModel(argument, NotificationProto.ShowNotificationRequest::class.java), callback.asTyped(), null)
          }

          else -> throw CrossplatformService.CapabilityNotImplemented(action)
        }
      }

      else -> throw CrossplatformService.UnknownCapability(action)
    }
  }

  override fun serviceIdentifier(): String = "Notification"

  /**
   * Recomputed on every read, so it follows the current showNotification value; an unset handler
   * leaves null in that slot.
   */
  override val capabilities: NotificationHostServiceProto.NotificationCapabilities
    get() = NotificationHostServiceProto.NotificationCapabilities("Notification",
        "setUnreadNotificationCount", if (showNotification != null) "showNotification" else null)
}
}
