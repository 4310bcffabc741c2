package com.lorretor.crossplatform.dto

import android.content.pm.PackageManager
import com.lorretor.crossplatform.service.api.CrossplatformService
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import org.json.JSONException

class NativePartnershipConfigHostServiceClientProto {

  interface NativePartnershipConfigService : CrossplatformService {
    val getPartnershipConfig: b_2<NativePartnershipConfigProto.GetPartnershipConfigRequest, NativePartnershipConfigProto.GetPartnershipConfigResponse>

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    /**
     * Must equal the first argument passed in getCapabilities, since both name the same service.
     */
    override fun serviceIdentifier() = "NativePartnershipConfig"

    /**
     * Every action listed here needs a matching branch in run, or callers that see it advertised
     * get UnknownCapability.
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
    override fun run(
        action: String,
        argument: d_2,
        callback: c_2,
        inboundStream: f_2?
    ) {
      // Each request is decoded into its request type and the callback is typed to the matching
      // response; the third argument is always null.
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
        argument: d_2,
        inboundStream: Ec.f_2<out d_2>
    ): Ec.f_2<Any> = super.runChannel(action, argument, inboundStream)
  }
}
