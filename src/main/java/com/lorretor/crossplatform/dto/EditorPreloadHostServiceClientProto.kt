/*
 * Declares the host-side contract for the "EditorPreload" service: an implementer supplies four
 * ServiceMethod properties plus asTyped and toModel, and run routes an incoming action name to the
 * matching property. For each call, toModel decodes the payload into that action's request class,
 * and asTyped wraps the callback for its response class. Both are handed to process with null as
 * the third argument. Channel calls go unchanged to the shared default, and capabilities lists the
 * same four action names that run accepts.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.CallContext as Extras
import app.pipeline.ValueProvider as Payload
import app.pipeline.Processor as ServiceMethod
import app.pipeline.ResultCallback as TypedCallback
import kotlinx.coroutines.flow.Flow as Stream

/**
 * The object only scopes the nested interface and holds no state.
 */
object EditorPreloadHostServiceClientProto {

  interface EditorPreloadService : CrossplatformService {
    val preloadShell: ServiceMethod<EditorPreloadProto.PreloadShellRequest,
        EditorPreloadProto.PreloadShellResponse>
    val clearPreload: ServiceMethod<EditorPreloadProto.ClearPreloadRequest,
        EditorPreloadProto.ClearPreloadResponse>
    val getNavigationData: ServiceMethod<EditorPreloadProto.GetNavigationDataRequest,
        EditorPreloadProto.GetNavigationDataResponse>
    val setNavigationData: ServiceMethod<EditorPreloadProto.SetNavigationDataRequest,
        EditorPreloadProto.SetNavigationDataResponse>

    override fun serviceIdentifier(): String = "EditorPreload"

    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      extras: Extras?
    ) {
      // Action strings must match the names in capabilities exactly, and any other string throws
      // UnknownCapability, so a new method needs both a branch here and a name there; extras is
      // not passed on.
      when(action) {
        "preloadShell" -> preloadShell.process(toModel(argument, EditorPreloadProto.PreloadShellRequest::class.java), asTyped(callback, EditorPreloadProto.PreloadShellResponse::class.java), null)
        "clearPreload" -> clearPreload.process(toModel(argument, EditorPreloadProto.ClearPreloadRequest::class.java), asTyped(callback, EditorPreloadProto.ClearPreloadResponse::class.java), null)
        "getNavigationData" -> getNavigationData.process(toModel(argument, EditorPreloadProto.GetNavigationDataRequest::class.java), asTyped(callback, EditorPreloadProto.GetNavigationDataResponse::class.java), null)
        "setNavigationData" -> setNavigationData.process(toModel(argument, EditorPreloadProto.SetNavigationDataRequest::class.java), asTyped(callback, EditorPreloadProto.SetNavigationDataResponse::class.java), null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Channel calls are not routed by action here; every one goes to the shared default.
     */
    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Stream<out Payload>
    ): Stream<Any> = CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    /**
     * A new instance is built on each read; the first argument repeats serviceIdentifier and the
     * rest are the actions run handles.
     */
    override val capabilities: EditorPreloadHostServiceProto.EditorPreloadCapabilities get() = EditorPreloadHostServiceProto.EditorPreloadCapabilities("EditorPreload",
        "preloadShell", "clearPreload", "getNavigationData", "setNavigationData")

    // Wraps the raw callback so it accepts responses of the given type.
    fun <T> asTyped(callback: Callback, valueType: Class<T>): TypedCallback<T>

    // Reads the payload as a request of the given type.
    fun <T> toModel(payload: Payload, valueType: Class<T>): T
  }
}
