/*
 * Routes calls for the AuthSuccess service to its one processor. run accepts only the
 * notifyAuthSuccess action, converts the argument with toModel and the callback with asTyped, and
 * hands both to notifyAuthSuccess with a null third argument. Implementers supply those three
 * members.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AuthSuccessHostServiceProto.AuthSuccessHostCapabilities
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessRequest
import com.lorretor.crossplatform.dto.AuthSuccessServiceProto.NotifyAuthSuccessResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

interface AuthSuccessHostServiceClientProto {

  interface AuthSuccessService : CrossplatformService {

    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T


    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>



    val notifyAuthSuccess: Processor<NotifyAuthSuccessRequest, NotifyAuthSuccessResponse>

    override fun serviceIdentifier(): String = "AuthSuccess"

    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        signal: CallContext?
    ) {
        // Any other action throws UnknownCapability. The argument is converted only after the
        // match succeeds.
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
        argument: ValueProvider,
        inboundStream: Flow<out ValueProvider>
    ): Flow<Any> {
        return CrossplatformService.Defaults.runChannel(action, argument, inboundStream); // unary callbacks, streaming not supported
    }




    /**
     * Lists the service name and its single action. It stays in step with run only while both are
     * edited together, so a new action in run needs its name added here for callers to see it.
     */
    override val capabilities get() = AuthSuccessHostCapabilities(
         "AuthSuccess",
          "notifyAuthSuccess"
    )
  }

}
