/*
 * Declares the contract a host-side flags service implements so that string-named actions reach
 * typed processors. An implementer may override any of three nullable processor properties, and
 * each defaults to null. run matches the action name, builds that action's request through
 * toModel, wraps the callback through asTyped for the response class, and hands both to the
 * processor. capabilities reports the same three names and leaves null in the slot of any absent
 * processor, so callers can learn which actions run will accept.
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

object HostFlagsHostServiceClientProto {

  /**
   * All three processors are optional here, so an implementer that overrides nothing still
   * compiles, reports no action names in capabilities, and fails every run call with
   * CapabilityNotImplemented.
   */
  interface HostFlagsService : CrossplatformService {
    /**
     * Supplied by the implementer; run passes the request class of the matched action, for example
     * GetTrackingConsentSupportedRequest for the getTrackingConsentSupported action.
     */
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    /**
     * Supplied by the implementer; gives each processor a ResultCallback typed to its response
     * class, built from the untyped callback that run received.
     */
    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>


    /**
     * Whether the host platform supports the tracking consent prompt or not. Underlying service
     * messages:
     *  - HostFlagsProto.GetTrackingConsentSupportedRequest
     *  - HostFlagsProto.GetTrackingConsentSupportedResponse
     */
    val getTrackingConsentSupported:
        Processor<HostFlagsProto.GetTrackingConsentSupportedRequest,
            HostFlagsProto.GetTrackingConsentSupportedResponse>?
      get() = null

    /**
     * Whether the host platform supports tracking consent refresh or not. Underlying service
     * messages:
     *  - HostFlagsProto.GetTrackingConsentRefreshSupportedRequest
     *  - HostFlagsProto.GetTrackingConsentRefreshSupportedResponse
     */
    val getTrackingConsentRefreshSupported:
        Processor<HostFlagsProto.GetTrackingConsentRefreshSupportedRequest,
            HostFlagsProto.GetTrackingConsentRefreshSupportedResponse>?
      get() = null

    /**
     * Whether the host platform supports Apple promo offers or not. Underlying service messages:
     *  - HostFlagsProto.GetApplePromoOffersSupportedRequest
     *  - HostFlagsProto.GetApplePromoOffersSupportedResponse
     */
    val getApplePromoOffersSupported:
        Processor<HostFlagsProto.GetApplePromoOffersSupportedRequest,
            HostFlagsProto.GetApplePromoOffersSupportedResponse>?
      get() = null

    /**
     * This is a getter rather than a stored value, so it reads the three properties on every
     * access. The first argument repeats the identifier from serviceIdentifier, and the two should
     * change together. If only getTrackingConsentSupported is overridden, the result is built as
     * (HostFlags, getTrackingConsentSupported, null, null).
     */
    override val capabilities: HostFlagsHostServiceProto.HostFlagsCapabilities
      get() =
          HostFlagsHostServiceProto.HostFlagsCapabilities(
              "HostFlags",
              getTrackingConsentSupported?.let { "getTrackingConsentSupported" },
              getTrackingConsentRefreshSupported?.let { "getTrackingConsentRefreshSupported" },
              getApplePromoOffersSupported?.let { "getApplePromoOffersSupported" },
          )

    override fun serviceIdentifier(): String = "HostFlags"

    @Throws(
        PackageManager.NameNotFoundException::class,
        JsonProcessingException::class,
        ExecutionException::class,
        JSONException::class,
    )
    /**
     * A name outside the three listed throws UnknownCapability. A listed name whose processor is
     * null throws CapabilityNotImplemented, so callers can tell an unknown action from one this
     * host lacks. The action string must match the property name exactly, as in capabilities.
     */
    override fun run(
        action: String,
        argument: ValueProvider,
        callback: ObjectResultCallback,
        stream: CallContext?,
    ) {
      when (action) {
        "getTrackingConsentSupported" ->
            (getTrackingConsentSupported
                    ?: throw CrossplatformService.CapabilityNotImplemented(action))
                .process(
                    toModel(
                        argument,
                        HostFlagsProto.GetTrackingConsentSupportedRequest::class.java,
                    ),
                    asTyped(
                        callback,
                        HostFlagsProto.GetTrackingConsentSupportedResponse::class.java,
                    ),
                    null,
                )
        "getTrackingConsentRefreshSupported" ->
            (getTrackingConsentRefreshSupported
                    ?: throw CrossplatformService.CapabilityNotImplemented(action))
                .process(
                    toModel(
                        argument,
                        HostFlagsProto.GetTrackingConsentRefreshSupportedRequest::class.java,
                    ),
                    asTyped(
                        callback,
                        HostFlagsProto.GetTrackingConsentRefreshSupportedResponse::class.java,
                    ),
                    null,
                )
        "getApplePromoOffersSupported" ->
            (getApplePromoOffersSupported
                    ?: throw CrossplatformService.CapabilityNotImplemented(action))
                .process(
                    toModel(
                        argument,
                        HostFlagsProto.GetApplePromoOffersSupportedRequest::class.java,
                    ),
                    asTyped(
                        callback,
                        HostFlagsProto.GetApplePromoOffersSupportedResponse::class.java,
                    ),
                    null,
                )
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * No streaming actions are declared, so channel calls go straight to the shared default in
     * CrossplatformService.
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
