/*
 * Declares the abstract InAppPayment service whose single action, processPayment, is decoded and
 * handed to a handler that subclasses supply. The run method picks the branch by the action name,
 * turns the JSON argument into a ProcessPaymentRequest and passes the typed callback along. Any
 * other action name throws UnknownCapability.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.publish.dto.InAppPaymentHostServiceProto.InAppPaymentCapabilities
import com.lorretor.crossplatform.publish.dto.InAppPaymentProto.ProcessPaymentRequest
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import app.pipeline.ObjectResultCallback as ServiceResponder
import app.pipeline.ValueProvider as ServiceArgument

class InAppPaymentHostServiceClientProto {
  /**
   * Subclasses supply only processPayment, and this base class does the name checks and decoding.
   */
  abstract class InAppPaymentService(
    options: CrossplatformGeneratedService.Options,
  ) : CrossplatformGeneratedService(options) {
    override fun serviceIdentifier(): String = "InAppPayment"

    /**
     * The action name listed here must match the branch in run, or the advertised capability would
     * throw UnknownCapability when called.
     */
    override val capabilities: InAppPaymentCapabilities get() =
        InAppPaymentCapabilities("InAppPayment", "processPayment")

    abstract val processPayment: ServiceHandler<ProcessPaymentRequest, out Any>

    /**
     * Decoding the argument can throw JsonProcessingException, and the handler receives null for
     * its context.
     */
    @Throws(JsonProcessingException::class, ExecutionException::class)
    override fun run(action: String, argument: ServiceArgument, callback: ServiceResponder, ctx: ServiceContext?) {
      when (action) {
        // The JSON argument is decoded into the request before it reaches the handler.
        "processPayment" -> processPayment.process(toModel(argument, ProcessPaymentRequest::class.java), callback.asTyped(), null)

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }
  }
}
