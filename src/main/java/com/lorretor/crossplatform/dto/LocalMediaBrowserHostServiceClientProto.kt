/*
 * Declares the contract a device-side media browsing service implements, and routes string-named
 * actions to its typed handlers. A caller invokes run with an action name and an untyped payload.
 * run converts the payload with toModel, wraps the untyped callback with asTyped, and hands both
 * to the matching handler property. Only getLocalMedia must be supplied; every other handler
 * defaults to null. capabilities reports which handlers are present, so a caller can see the
 * advertised actions before calling run.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.LocalMediaBrowserHostServiceProto.LocalMediaBrowserCapabilities
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaByUriRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaByUriResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalMediaResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenMediaPickerResponse
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenPermissionSettingsRequest
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.OpenPermissionSettingsResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.CallContext as Cancellable
import app.pipeline.ValueProvider as Payload
import app.pipeline.Processor as RequestHandler
import kotlinx.coroutines.flow.Flow

/**
 * Client specific APIs which are used by the service implementers. Type parameters
 * defined here allows implementer to get type safety over the message exchanged.
 */
object LocalMediaBrowserHostServiceClientProto {


  /**
   * Lists and picks media stored on the device.
   */
  interface LocalMediaBrowserService : CrossplatformService {
    /**
     * The implementer supplies this conversion from the untyped payload to the request class named
     * by klass; run calls it once per dispatched action, before the handler sees the request.
     */
    fun <T> toModel(argument: Payload, klass: Class<T>): T

    /**
     * Adapts the caller's untyped callback to one typed by the response class, so each handler can
     * deliver its own response type.
     */
    fun <T> asTyped(callback: Callback, klass: Class<T>): app.pipeline.ResultCallback<T>

    /**
     * This is the one required handler: it has no default, so every implementer must provide it,
     * and run calls it without a null check.
     */
    val getLocalMedia: RequestHandler<GetLocalMediaRequest, GetLocalMediaResponse>

    /**
     * Optional handlers like this one default to null; leaving one unset makes run throw
     * CapabilityNotImplemented for its action and drops its name from capabilities.
     */
    val getLocalFolders: RequestHandler<GetLocalFoldersRequest, GetLocalFoldersResponse>?
      get() = null

    /**
     * Open media picker.
     */
    val openMediaPicker: RequestHandler<OpenMediaPickerRequest, OpenMediaPickerResponse>? get() = null

    /**
     * Open the permission settings page for the app.
     */
    val openPermissionSettings: RequestHandler<OpenPermissionSettingsRequest, OpenPermissionSettingsResponse>?
      get() = null

    val getCapabilities: RequestHandler<GetCapabilitiesRequest, GetCapabilitiesResponse>?
      get() = null

    /**
     * Get a list of media files on the device that match the given URIs.
     */
    val getLocalMediaByUri: RequestHandler<GetLocalMediaByUriRequest, GetLocalMediaByUriResponse>?
      get() = null

    /**
     * The same string is passed as the first value to LocalMediaBrowserCapabilities below.
     */
    override fun serviceIdentifier(): String = "LocalMediaBrowser"

    /**
     * Recomputed on each read from the current handler properties. The arguments are positional
     * and follow a different order from the declarations: getLocalFolders, openPermissionSettings,
     * openMediaPicker, getCapabilities, getLocalMediaByUri. For example, an implementer that
     * overrides only openMediaPicker yields ("LocalMediaBrowser", "getLocalMedia", null, null,
     * "openMediaPicker", null, null).
     */
    override val capabilities: LocalMediaBrowserCapabilities
      get() = LocalMediaBrowserCapabilities(
          "LocalMediaBrowser", "getLocalMedia", if (getLocalFolders != null) "getLocalFolders" else null, if (openPermissionSettings != null) "openPermissionSettings" else null, if (openMediaPicker != null) "openMediaPicker" else null, if (getCapabilities != null) "getCapabilities" else null, if (getLocalMediaByUri != null) "getLocalMediaByUri" else null
      )

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Flow<out Payload>
    ): Flow<Any> {
      // No action in this interface is streamed, so channel requests are left to the shared
      // default.
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun run(
      action: String,
      argument: Payload,
      callback: Callback,
      cancellable: Cancellable?
    ) {
      // Action strings must match the names published by capabilities. A name outside this set
      // throws UnknownCapability, which is distinct from a known optional action that is not
      // implemented.
      when (action) {
          "getLocalMedia" -> {
            this.getLocalMedia.process(
                toModel(argument, GetLocalMediaRequest::class.java),
                asTyped(callback, GetLocalMediaResponse::class.java),
                null
            )
            return
          }
          "getLocalFolders" -> {
            // If the handler is null, the safe call yields null and the elvis throws
            // CapabilityNotImplemented before toModel or asTyped run, so the payload is never
            // converted.
            val request = getLocalFolders
                ?.process(
                    toModel(argument, GetLocalFoldersRequest::class.java),
                    asTyped(callback, GetLocalFoldersResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
            return
          }
          "openPermissionSettings" -> {
            val request = openPermissionSettings
                ?.process(
                    toModel(argument, OpenPermissionSettingsRequest::class.java),
                    asTyped(callback, OpenPermissionSettingsResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
            return
          }
          "openMediaPicker" -> {
            val request = openMediaPicker
                ?.process(
                    toModel(argument, OpenMediaPickerRequest::class.java),
                    asTyped(callback, OpenMediaPickerResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
            return
          }
          "getCapabilities" -> {
            val request = getCapabilities
                ?.process(
                    toModel(argument, GetCapabilitiesRequest::class.java),
                    asTyped(callback, GetCapabilitiesResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
            return
          }
          "getLocalMediaByUri" -> {
            val request = getLocalMediaByUri
                ?.process(
                    toModel(argument, GetLocalMediaByUriRequest::class.java),
                    asTyped(callback, GetLocalMediaByUriResponse::class.java),
                    null
                ) ?: throw CrossplatformService.CapabilityNotImplemented(action)
            return
          }
          else -> throw CrossplatformService.UnknownCapability(action)
        }
    }
  }

}
