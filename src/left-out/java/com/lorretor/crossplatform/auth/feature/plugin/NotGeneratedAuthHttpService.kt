/*
 * Routes the "post" action of the "AuthHttp" service to the processor that a subclass supplies.
 * run reads the JSON argument into a PostRequest with the transformer's object mapper, then passes
 * it and the callback to that processor. Any other action name raises UnknownCapability.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import com.lorretor.crossplatform.core.action.ActionArgument
import com.lorretor.crossplatform.core.plugin.ActionCallback
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.AuthHttpHostServiceProto
import com.lorretor.crossplatform.dto.CordovaHttpClientProto
import com.fasterxml.jackson.core.JsonProcessingException

abstract class NotGeneratedAuthHttpService(
  options: CrossplatformGeneratedService.Options,
) : CrossplatformGeneratedService(options) {

  /**
   * getPost is called again on every post action, and its processor gets the callback unchanged.
   */
  abstract fun getPost(): Capability<CordovaHttpClientProto.HttpRequest.PostRequest, CordovaHttpClientProto.HttpResponse>

  override fun getCapabilities(): Any =
    AuthHttpHostServiceProto.AuthHttpCapabilities("AuthHttp", "post")

  @Suppress("ComplexMethod", "BlockingMethodInNonBlockingContext", "LongMethod")
  @Throws(JsonProcessingException::class)
  override fun run(action: String, argument: ActionArgument, callback: ActionCallback) {
    // A malformed argument makes readValue throw JsonProcessingException, so the processor never
    // runs.
    when (action) {
      "post" -> getPost().run(
        transformer.objectMapper.readValue(argument.value, CordovaHttpClientProto.HttpRequest.PostRequest::class.java),
        callback
      )
      else -> throw CrossplatformGeneratedService.UnknownCapability(action)
    }
  }

  override fun serviceIdentifier(): String = "AuthHttp"
}
