/*
 * Defines an abstract service that sends named actions to request handlers, first converting the
 * incoming argument into the matching request type. Subclasses must supply optOut, while optIn is
 * optional and defaults to null. Both the capabilities report and run check optIn, so a service
 * without it advertises no "optIn" and rejects that action. Results reach the caller through the
 * callback, adapted by asTyped.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptInRequest
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptInResponse
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptOutRequest
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptOutResponse
import com.fasterxml.jackson.core.JsonProcessingException
import app.pipeline.Processor as ActionHandler

class WebxEnrolmentHostServiceClientProto {
  abstract class WebxEnrolmentService(options: CrossplatformGeneratedService.Options) : CrossplatformGeneratedService(options) {

    abstract val optOut: ActionHandler<OptOutRequest, OptOutResponse>

    /**
     * Null marks optIn as unsupported; override it to turn the action on.
     */
    open val optIn: ActionHandler<OptInRequest, OptInResponse>? = null

    override fun serviceIdentifier(): String = "WebxEnrolment"

    /**
     * Built anew on each read, so the third entry follows the current optIn value.
     */
    override val capabilities: WebxEnrolmentHostServiceProto.WebxEnrolmentCapabilities get() =
        WebxEnrolmentHostServiceProto.WebxEnrolmentCapabilities(
            "WebxEnrolment",
            "optOut",
            if (optIn == null) null else "optIn"
        )

    @Throws(JsonProcessingException::class)
    override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
      when (action) {
        "optIn" -> {
          val handler = optIn ?: throw CrossplatformService.CapabilityNotImplemented(action)

          handler.process(toModel(argument, OptInRequest::class.java), callback.asTyped(), null)
        }
        "optOut" -> optOut.process(toModel(argument, OptOutRequest::class.java), callback.asTyped(), null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }
  }
}
