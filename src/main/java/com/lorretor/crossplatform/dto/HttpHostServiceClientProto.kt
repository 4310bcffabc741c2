/*
 * Declares the contract for a host-side HTTP service that routes two string-named actions to typed
 * processors. The request processor is one every implementer must supply; requestV2 is nullable
 * and defaults to null. run builds the matching request class with toModel, adapts the callback
 * with asTyped for the response class and calls process. capabilities reports request always and
 * requestV2 only when its processor is non-null.
 */
package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import org.json.JSONException
import kotlinx.coroutines.flow.Flow

object HttpHostServiceClientProto {

  interface HttpService : CrossplatformService {
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>


    /**
     * Performs an HTTP request. Underlying service messages:
     *  - CordovaHttpClientProto.HttpRequest
     *  - CordovaHttpClientProto.HttpResponse
     */
    val request:
        Processor<CordovaHttpClientProto.HttpRequest,
            CordovaHttpClientProto.HttpResponse>

    /**
     * Optional. Until an implementer overrides it, run throws CapabilityNotImplemented for
     * requestV2 and capabilities carries null in place of its name.
     */
    val requestV2:
        Processor<CordovaHttpClientProto.HttpV2Request,
            CordovaHttpClientProto.HttpV2Response>?
      get() = null

    /**
     * The first argument is the same identifier string that serviceIdentifier returns, not the
     * interface name. Callers routing by that identifier and by capabilities thus see one name, so
     * change both together.
     */
    override val capabilities: CordovaHttpHostServiceProto.HttpCapabilities
      get() =
          CordovaHttpHostServiceProto.HttpCapabilities(
              "CanvaApiService",
              "request",
              requestV2?.let { "requestV2" },
          )

    override fun serviceIdentifier(): String = "CanvaApiService"

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class,
    )
    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        stream: CallContext?,
    ) {
      // Dispatches by exact action name; any other string, including request in a different
      // casing, throws UnknownCapability.
      when (action) {
        "request" ->
            request.process(
                toModel(
                    argument,
                    CordovaHttpClientProto.HttpRequest::class.java,
                ),
                asTyped(
                    callback,
                    CordovaHttpClientProto.HttpResponse::class.java,
                ),
                null,
            )
        "requestV2" ->
            (requestV2 ?: throw CrossplatformService.CapabilityNotImplemented(action))
                .process(
                    toModel(
                        argument,
                        CordovaHttpClientProto.HttpV2Request::class.java,
                    ),
                    asTyped(
                        callback,
                        CordovaHttpClientProto.HttpV2Response::class.java,
                    ),
                    null,
                )
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
        action: String,
        argument: ValueProvider,
        inboundStream: Flow<out ValueProvider>,
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
  }
}
