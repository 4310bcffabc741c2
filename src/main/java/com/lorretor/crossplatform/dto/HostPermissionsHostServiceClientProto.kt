/*
 * Declares the contract a host-side permissions service implements, routing string-named actions
 * to typed processors. Four processors are required properties and three are nullable with a null
 * default. An implementer must therefore supply capability queries, set checking, set requesting
 * and manual requesting, but may leave out the two pending lookups and the media-selection flow.
 * run builds the matched action's request with toModel, adapts the callback with asTyped and calls
 * process. capabilities always lists the four required names and fills the three optional slots
 * only when their processor is non-null.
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

object HostPermissionsHostServiceClientProto {

  /**
   * Unlike the flags service, an implementer that overrides nothing fails to compile, because four
   * processors have no default getter.
   */
  interface HostPermissionsService : CrossplatformService {
    /**
     * run passes the request class of whichever action matched, for example
     * CheckPermissionsSetRequest for checkPermissionsSet.
     */
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>


    /**
     * This processor is required, so its name is always present in capabilities and run never
     * throws CapabilityNotImplemented for it.
     */
    val getPermissionsCapabilities:
        Processor<HostPermissionsProto.GetPermissionsCapabilitiesRequest,
            HostPermissionsProto.GetPermissionsCapabilitiesResponse>

    /**
     * Checks the current state of a set of permissions. Underlying service messages:
     *  - HostPermissionsProto.CheckPermissionsSetRequest
     *  - HostPermissionsProto.CheckPermissionsSetResponse
     */
    val checkPermissionsSet:
        Processor<HostPermissionsProto.CheckPermissionsSetRequest,
            HostPermissionsProto.CheckPermissionsSetResponse>

    /**
     * Requests a set of permissions. Underlying service messages:
     *  - HostPermissionsProto.RequestPermissionsSetRequest
     *  - HostPermissionsProto.RequestPermissionsSetResponse
     */
    val requestPermissionsSet:
        Processor<HostPermissionsProto.RequestPermissionsSetRequest,
            HostPermissionsProto.RequestPermissionsSetResponse>

    /**
     * Nullable with a null default. When left unset, capabilities puts null in its slot and run
     * throws CapabilityNotImplemented for getPendingPermissionsSet.
     */
    val getPendingPermissionsSet:
        Processor<HostPermissionsProto.GetPendingPermissionsSetRequest,
            HostPermissionsProto.GetPendingPermissionsSetResponse>?
      get() = null

    /**
     * Required like the set-based processors, while getPendingManualPermissions below is optional,
     * so a host can accept this action without implementing that one.
     */
    val requestManualPermissions:
        Processor<HostPermissionsProto.RequestManualPermissionsRequest,
            HostPermissionsProto.RequestManualPermissionsResponse>

    val getPendingManualPermissions:
        Processor<HostPermissionsProto.GetPendingManualPermissionsRequest,
            HostPermissionsProto.GetPendingManualPermissionsResponse>?
      get() = null

    /**
     * Requests a partial permission with a flow where the user selects the media. Underlying
     * service messages:
     *  - HostPermissionsProto.RequestPartialPermissionsMediaSelectionRequest
     *  - HostPermissionsProto.RequestPartialPermissionsMediaSelectionResponse
     */
    val requestPartialPermissionsMediaSelection:
        Processor<HostPermissionsProto.RequestPartialPermissionsMediaSelectionRequest,
            HostPermissionsProto.RequestPartialPermissionsMediaSelectionResponse>?
      get() = null

    /**
     * The service name comes first, and the name slots then follow the declaration order of the
     * processors; that name must match serviceIdentifier. Take a host that supplies
     * requestPartialPermissionsMediaSelection but neither pending lookup. It yields
     * (HostPermissions, getPermissionsCapabilities, checkPermissionsSet, requestPermissionsSet,
     * null, requestManualPermissions, null, requestPartialPermissionsMediaSelection).
     */
    override val capabilities: HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities
      get() =
          HostPermissionsHostServiceProto.HostPermissionsServiceCapabilities(
              "HostPermissions",
              "getPermissionsCapabilities",
              "checkPermissionsSet",
              "requestPermissionsSet",
              getPendingPermissionsSet?.let { "getPendingPermissionsSet" },
              "requestManualPermissions",
              getPendingManualPermissions?.let { "getPendingManualPermissions" },
              requestPartialPermissionsMediaSelection?.let {
                "requestPartialPermissionsMediaSelection"
              },
          )

    override fun serviceIdentifier(): String = "HostPermissions"

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class,
    )
    /**
     * Required actions call process directly. The three optional ones first null-check their
     * processor and throw CapabilityNotImplemented, while any name not among the seven throws
     * UnknownCapability. Each branch evaluates toModel and asTyped before process is invoked, so a
     * failure while building the request propagates out of run before the processor sees anything.
     */
    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        stream: CallContext?,
    ) {
      when (action) {
        "getPermissionsCapabilities" ->
            getPermissionsCapabilities.process(
                toModel(
                    argument,
                    HostPermissionsProto.GetPermissionsCapabilitiesRequest::class.java,
                ),
                asTyped(
                    callback,
                    HostPermissionsProto.GetPermissionsCapabilitiesResponse::class.java,
                ),
                null,
            )
        "checkPermissionsSet" ->
            checkPermissionsSet.process(
                toModel(
                    argument,
                    HostPermissionsProto.CheckPermissionsSetRequest::class.java,
                ),
                asTyped(
                    callback,
                    HostPermissionsProto.CheckPermissionsSetResponse::class.java,
                ),
                null,
            )
        "requestPermissionsSet" ->
            requestPermissionsSet.process(
                toModel(
                    argument,
                    HostPermissionsProto.RequestPermissionsSetRequest::class.java,
                ),
                asTyped(
                    callback,
                    HostPermissionsProto.RequestPermissionsSetResponse::class.java,
                ),
                null,
            )
        "getPendingPermissionsSet" ->
            (getPendingPermissionsSet
                    ?: throw CrossplatformService.CapabilityNotImplemented(action))
                .process(
                    toModel(
                        argument,
                        HostPermissionsProto.GetPendingPermissionsSetRequest::class.java,
                    ),
                    asTyped(
                        callback,
                        HostPermissionsProto.GetPendingPermissionsSetResponse::class.java,
                    ),
                    null,
                )
        "requestManualPermissions" ->
            requestManualPermissions.process(
                toModel(
                    argument,
                    HostPermissionsProto.RequestManualPermissionsRequest::class.java,
                ),
                asTyped(
                    callback,
                    HostPermissionsProto.RequestManualPermissionsResponse::class.java,
                ),
                null,
            )
        "getPendingManualPermissions" ->
            (getPendingManualPermissions
                    ?: throw CrossplatformService.CapabilityNotImplemented(action))
                .process(
                    toModel(
                        argument,
                        HostPermissionsProto.GetPendingManualPermissionsRequest::class.java,
                    ),
                    asTyped(
                        callback,
                        HostPermissionsProto.GetPendingManualPermissionsResponse::class.java,
                    ),
                    null,
                )
        "requestPartialPermissionsMediaSelection" ->
            (requestPartialPermissionsMediaSelection
                    ?: throw CrossplatformService.CapabilityNotImplemented(action))
                .process(
                    toModel(
                        argument,
                        HostPermissionsProto.RequestPartialPermissionsMediaSelectionRequest::class.java,
                    ),
                    asTyped(
                        callback,
                        HostPermissionsProto.RequestPartialPermissionsMediaSelectionResponse::class.java,
                    ),
                    null,
                )
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * No streaming actions exist here either; channel calls are forwarded unchanged to
     * CrossplatformService.Defaults.
     */
    override fun runChannel(
        action: String,
        argument: ValueProvider,
        inboundStream: Flow<out ValueProvider>,
    ): Flow<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }
  }
}
