/*
 * Declares a service contract that serves one action, "getPartnershipConfig", through a
 * cross-platform dispatcher. run matches the action name and decodes the raw argument into the
 * request model with toModel. It then wraps the callback with asTyped for the response type and
 * hands both to the getPartnershipConfig processor, while any other name throws UnknownCapability.
 * The advertised capabilities list the same service and action names that run accepts.
 */
package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import org.json.JSONException
import kotlinx.coroutines.flow.Flow

class NativePartnershipConfigHostServiceClientProto {

  interface NativePartnershipConfigService : CrossplatformService {
    /**
     * Implementations supply this processor, which receives the decoded request and reports back
     * through the typed callback.
     */
    val getPartnershipConfig: Processor<NativePartnershipConfigProto.GetPartnershipConfigRequest, NativePartnershipConfigProto.GetPartnershipConfigResponse>

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>

    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    override fun serviceIdentifier() = "NativePartnershipConfig"

    /**
     * Built anew on each read; the strings repeat serviceIdentifier and the single action label
     * that run matches.
     */
    override val capabilities get() =
        NativePartnershipConfigHostServiceProto.NativePartnershipConfigHostCapabilities.invoke(
            "NativePartnershipConfig", "getPartnershipConfig")

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class
    )
    /**
     * The third argument to process is null, so inboundStream is not forwarded to the processor.
     */
    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        inboundStream: CallContext?
    ) {
      return when (action) {
        "getPartnershipConfig" ->
          getPartnershipConfig.process(
              toModel(argument, NativePartnershipConfigProto.GetPartnershipConfigRequest::class.java),
              asTyped(callback, NativePartnershipConfigProto.GetPartnershipConfigResponse::class.java),
              null
          )
        else ->
          throw CrossplatformService.UnknownCapability(action)
      }
    }

    // No channel actions; defers to the default handling.
    override fun runChannel(
        action: String,
        argument: ValueProvider,
        inboundStream: Flow<out ValueProvider>
    ): Flow<Any> = super.runChannel(action, argument, inboundStream)
  }
}
