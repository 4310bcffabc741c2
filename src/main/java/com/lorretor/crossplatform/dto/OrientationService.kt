/*
 * Declares a service contract with three required actions named for device orientation: polling
 * for a change, getting the device orientation and setting the app orientation. run matches the
 * action name, decodes the argument with toModel into that action's request class and wraps the
 * callback with asTyped for its response class. It then calls the matching processor, and other
 * names throw UnknownCapability. No action is optional, so capabilities is a fixed list.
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

class OrientationHostServiceClientProto {

  interface OrientationService : CrossplatformService {
    val pollDeviceOrientationChangeStatus: Processor<OrientationProto.PollDeviceOrientationChangeStatusRequest, OrientationProto.PollDeviceOrientationChangeStatusResponse>

    val getDeviceOrientation: Processor<OrientationProto.GetDeviceOrientationRequest, OrientationProto.GetDeviceOrientationResponse>

    val setAppOrientation: Processor<OrientationProto.SetAppOrientationRequest, OrientationProto.SetAppOrientationResponse>

    /**
     * The implementation decides how the untyped callback becomes a ResultCallback for each
     * response class.
     */
    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>

    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    /**
     * Matches the service name passed first to OrientationCapabilities.
     */
    override fun serviceIdentifier() = "Orientation"

    /**
     * Recomputed on each read; the three action strings equal the branch labels in run, in the
     * same order.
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
     * This is an expression body: each branch's process call supplies the Unit result, and all
     * three branches pass null instead of forwarding inboundStream.
     */
    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        inboundStream: CallContext?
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
        argument: ValueProvider,
        inboundStream: Flow<out ValueProvider>
    ): Flow<Any> = super.runChannel(action, argument, inboundStream)
  }
}
