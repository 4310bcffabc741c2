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

class OrientationHostServiceClientProto {

  interface OrientationService : CrossplatformService {
    val pollDeviceOrientationChangeStatus: b_2<OrientationProto.PollDeviceOrientationChangeStatusRequest, OrientationProto.PollDeviceOrientationChangeStatusResponse>

    val getDeviceOrientation: b_2<OrientationProto.GetDeviceOrientationRequest, OrientationProto.GetDeviceOrientationResponse>

    val setAppOrientation: b_2<OrientationProto.SetAppOrientationRequest, OrientationProto.SetAppOrientationResponse>

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    /**
     * Must equal the service name passed first in getCapabilities.
     */
    override fun serviceIdentifier() = "Orientation"

    /**
     * The three action names here must match the branch strings in run one for one; renaming one
     * side alone breaks dispatch.
     */
    override val capabilities get() =
        OrientationHostServiceProto.OrientationCapabilities.invoke("Orientation", "pollDeviceOrientationChangeStatus", "getDeviceOrientation",
        "setAppOrientation")

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class
    )
    /**
     * Anything other than the three listed actions throws UnknownCapability, so callers must only
     * send names taken from getCapabilities.
     */
    override fun run(
        action: String,
        argument: d_2,
        callback: c_2,
        inboundStream: f_2?
    ): Unit = when (action) {
          "pollDeviceOrientationChangeStatus" ->
          pollDeviceOrientationChangeStatus.process(
              toModel(argument, OrientationProto.PollDeviceOrientationChangeStatusRequest::class.java),
              asTyped(callback, OrientationProto.PollDeviceOrientationChangeStatusResponse::class.java),
              null
          )

      "getDeviceOrientation" ->
          getDeviceOrientation.process(
              toModel(argument, OrientationProto.GetDeviceOrientationRequest::class.java),
              asTyped(callback, OrientationProto.GetDeviceOrientationResponse::class.java),
              null
          )

      "setAppOrientation" ->
          setAppOrientation.process(
              toModel(argument, OrientationProto.SetAppOrientationRequest::class.java),
              asTyped(callback, OrientationProto.SetAppOrientationResponse::class.java),
              null
          )

          else -> throw CrossplatformService.UnknownCapability(action)
        }

    // No channel actions; defers to the default handling.
    override fun runChannel(
        action: String,
        argument: d_2,
        inboundStream: Ec.f_2<out d_2>
    ): Ec.f_2<Any> = super.runChannel(action, argument, inboundStream)
  }
}
