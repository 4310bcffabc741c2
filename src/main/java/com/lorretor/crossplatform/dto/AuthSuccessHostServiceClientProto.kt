package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AuthSuccessHostServiceProto.AuthSuccessHostCapabilities
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessRequest
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

interface AuthSuccessHostServiceClientProto {

  interface AuthSuccessService : CrossplatformService {

    fun <T> toModel(argument: d_2, klass: Class<T>): T


    fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>



    val notifyAuthSuccess: b_2<NotifyAuthSuccessRequest, NotifyAuthSuccessResponse>

    override fun serviceIdentifier(): String = "AuthSuccess"

    override fun run(
        action: String,
        argument: d_2,
        callback: c_2,
        signal: f_2?
    ) {
        // Only notifyAuthSuccess is handled; any other action throws UnknownCapability.
        when(action) {

          "notifyAuthSuccess" -> notifyAuthSuccess.process(
          toModel(argument, NotifyAuthSuccessRequest::class.java),
          asTyped(callback, NotifyAuthSuccessResponse::class.java),
          null)
        
          else -> throw CrossplatformService.UnknownCapability(action)
        }
    }

    override fun runChannel(
        action: String,
        argument: d_2,
        inboundStream: Ec.f_2<out d_2>
    ): Ec.f_2<Any> {
        // Only unary calls exist, so channel calls use the shared default handler.
        return CrossplatformService.Defaults.runChannel(action, argument, inboundStream); // unary callbacks, streaming not supported
    }




    /**
     * The listed action has to match the branch in run.
     */
    override val capabilities get() = AuthSuccessHostCapabilities(
         "AuthSuccess",
          "notifyAuthSuccess"
    )
  }

}
