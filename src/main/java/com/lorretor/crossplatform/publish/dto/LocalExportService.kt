/*
 * Dispatches LocalExport actions by name to handlers that an implementer may leave out. Each
 * handler property defaults to null. run reads the property named by the action and throws
 * CapabilityNotImplemented when it is null. A name that matches no branch throws
 * UnknownCapability. Otherwise run converts the payload with toModel, wraps the callback with
 * asTyped and calls process. capabilities reads the same properties, so overriding a handler both
 * enables its action in run and adds its name to the advertised set.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.ValueProvider as Payload
import app.pipeline.ResultCallback as TypedCallback
import kotlinx.coroutines.flow.Flow

class LocalExportHostServiceClientProto {

  interface LocalExportService : CrossplatformService {

    /**
     * Overriding this getter with a non-null handler is all that is needed to serve the action;
     * with the default, run refuses it.
     */
    val getSupportedMediaTypes: ActionHandler<LocalExportProto.GetSupportedMediaTypesRequest, LocalExportProto.GetSupportedMediaTypesResult>?
      get() = null

    /**
     * Unlike the other handlers, this one is advertised even while it keeps its null default, and
     * in that case run still throws CapabilityNotImplemented for it.
     */
    val localExport2: ActionHandler<LocalExportProto.LocalExport2Request, LocalExportProto.LocalExportResponse>?
      get() = null

    val getExportCapabilities: ActionHandler<LocalExportProto.GetExportCapabilitiesRequest, LocalExportProto.GetExportCapabilitiesResponse>?
      get() = null

    val cancelAllVideoExports: ActionHandler<LocalExportProto.CancelAllVideoExportsRequest, LocalExportProto.CancelAllVideoExportsResponse>?
      get() = null

    val checkNveDocumentSupport: ActionHandler<LocalExportProto.CheckNveDocumentSupportRequest, LocalExportProto.CheckNveDocumentSupportResponse>?
      get() = null

    /**
     * The context argument is never forwarded to a handler. For example, "cancelAllVideoExports"
     * with its handler left null throws CapabilityNotImplemented, while "cancelAll" matches no
     * branch and throws UnknownCapability.
     */
    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      context: CallContext?,
    ) {
      when (action) {
        "getSupportedMediaTypes" -> {
          // The handler is read once into a local, so the null check and the call use the same
          // instance even if the getter is computed. It receives null as its context, not the
          // caller's CallContext.
          val rpc = getSupportedMediaTypes ?: throw CrossplatformService.CapabilityNotImplemented(action)
          rpc.process(
            toModel(argument, LocalExportProto.GetSupportedMediaTypesRequest::class.java),
            asTyped(callback, LocalExportProto.GetSupportedMediaTypesResult::class.java),
            null
          )
        }

        "localExport2" -> {
          // The elvis throw comes before the arguments are built, so an unimplemented action fails
          // before toModel converts the payload or asTyped wraps the callback.
          val rpc = localExport2 ?: throw CrossplatformService.CapabilityNotImplemented(action)
          rpc.process(
            toModel(argument, LocalExportProto.LocalExport2Request::class.java),
            asTyped(callback, LocalExportProto.LocalExportResponse::class.java),
            null
          )
        }

        "getExportCapabilities" -> {
          val rpc = getExportCapabilities ?: throw CrossplatformService.CapabilityNotImplemented(action)
          rpc.process(
            toModel(argument, LocalExportProto.GetExportCapabilitiesRequest::class.java),
            asTyped(callback, LocalExportProto.GetExportCapabilitiesResponse::class.java),
            null
          )
        }

        "cancelAllVideoExports" -> {
          val rpc = cancelAllVideoExports ?: throw CrossplatformService.CapabilityNotImplemented(action)
          rpc.process(
            toModel(argument, LocalExportProto.CancelAllVideoExportsRequest::class.java),
            asTyped(callback, LocalExportProto.CancelAllVideoExportsResponse::class.java),
            null
          )
        }

        "checkNveDocumentSupport" -> {
          val rpc = checkNveDocumentSupport ?: throw CrossplatformService.CapabilityNotImplemented(action)
          rpc.process(
            toModel(argument, LocalExportProto.CheckNveDocumentSupportRequest::class.java),
            asTyped(callback, LocalExportProto.CheckNveDocumentSupportResponse::class.java),
            null
          )
        }

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Flow<out Payload>
    ): Flow<Any> {
      // No channel actions exist for this service: the default throws CapabilityNotImplemented.
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    /**
     * This must match the serviceName given in capabilities; both are separate literals, so a
     * rename has to change each.
     */
    override fun serviceIdentifier() = "LocalExport"

    /**
     * Optional entries are listed only when their handler is non-null, so the advertised set
     * follows the overrides. localExport2 is listed regardless of its handler.
     */
    override val capabilities: LocalExportHostServiceProto.LocalExportCapabilities
      get() = LocalExportHostServiceProto.LocalExportCapabilities(
        serviceName = "LocalExport",
        localExport2 = "localExport2", // required field
        getSupportedMediaTypes = if (getSupportedMediaTypes != null) "getSupportedMediaTypes" else null, // optional field
        getExportCapabilities = if (getExportCapabilities != null) "getExportCapabilities" else null, // optional field
        cancelAllVideoExports = if (cancelAllVideoExports != null) "cancelAllVideoExports" else null, // optional field
        checkNveDocumentSupport = if (checkNveDocumentSupport != null) "checkNveDocumentSupport" else null, // optional field
      )

    /**
     * Implementers supply the conversion from the untyped payload into the request class; run
     * calls it once for each dispatched action, before process.
     */
    fun <T> toModel(argument: Payload, typeReference: Class<T>): T
    /**
     * Adapts the untyped callback so the handler can report a result typed as the named response
     * class.
     */
    fun <T> asTyped(callback: Callback, typeReference: Class<T>): TypedCallback<T>
  }
}
