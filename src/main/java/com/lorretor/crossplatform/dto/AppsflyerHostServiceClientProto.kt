/*
 * Routes named calls for the Appsflyer service to typed processors. run matches the action string,
 * converts the raw argument with toModel and the untyped callback with asTyped, and passes both to
 * trackEvent or readProperties. Implementers supply those four members, while the identifier,
 * dispatch, streaming fallback and advertised capability list are fixed here.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AppsflyerHostServiceProto.AppsflyerCapabilities
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesRequest
import com.lorretor.crossplatform.dto.AppsflyerProto.ReadPropertiesResponse
import com.lorretor.crossplatform.dto.AppsflyerProto.TrackRequest
import com.lorretor.crossplatform.dto.AppsflyerProto.TrackResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

interface AppsflyerHostServiceClientProto {

  interface AppsflyerService : CrossplatformService {

    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T


    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>



    val trackEvent: Processor<TrackRequest, TrackResponse>
    val readProperties: Processor<ReadPropertiesRequest, ReadPropertiesResponse>

    override fun serviceIdentifier(): String = "Appsflyer"

    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        signal: CallContext?
    ) {
        // Action names must match exactly. "trackEvent" reaches trackEvent, but "TrackEvent" or
        // any other name throws UnknownCapability before toModel or asTyped runs.
        when(action) {

          "trackEvent" -> trackEvent.process(
          toModel(argument, TrackRequest::class.java),
          asTyped(callback, TrackResponse::class.java),
          null)
          "readProperties" -> readProperties.process(
          toModel(argument, ReadPropertiesRequest::class.java),
          asTyped(callback, ReadPropertiesResponse::class.java),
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
     * Built anew on each read. It holds the service name followed by both action names that run
     * accepts, listed alphabetically.
     */
    override val capabilities get() = AppsflyerCapabilities(
         "Appsflyer",
          "readProperties",
          "trackEvent"
    )
  }

}
