/*
 * Routes an incoming action string to one of two optional, typed navigation handlers and reports
 * which of those handlers exist. Implementers override the handler properties, which are null by
 * default, and supply toModel and asTyped. toModel converts the raw argument into the request
 * class, and asTyped wraps the callback so it accepts the matching response class. Because run and
 * capabilities both read the same two properties, the actions a service advertises always match
 * the actions it can dispatch.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedRequest
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.GetIsUiStateSupportedResponse
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.NavigateToMultiRemixDesignsRequest
import com.lorretor.crossplatform.home.dto.DocumentNavigationProto.NavigateToMultiRemixDesignsResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ValueProvider as Argument
import app.pipeline.Processor as CapabilityHandler
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.CallContext as Sender
import app.pipeline.ResultCallback as TypedCallback

object DocumentNavigationHostServiceClientProto {

    interface DocumentNavigationService : CrossplatformService {
        /**
         * Wraps the untyped callback so that a handler can reply with the given response class.
         */
        fun <T> asTyped(callback: Callback, clazz: Class<T>): TypedCallback<T>

        fun <T> toModel(argument: Argument, clazz: Class<T>): T

        /**
         * A known action whose handler is null throws CapabilityNotImplemented, and an
         * unrecognized action throws UnknownCapability. For example, "getIsUiStateSupported" with
         * no override fails with the former. The sender is not forwarded, because handlers always
         * get null as their third argument.
         */
        override fun run(
            action: String,
            argument: Argument,
            callback: Callback,
            sender: Sender?
        ) {
            when (action) {
                "navigateToMultiRemixDesigns" -> navigateToMultiRemixDesigns?.let {
                    it.process(
                        toModel(argument, NavigateToMultiRemixDesignsRequest::class.java),
                        asTyped(callback, NavigateToMultiRemixDesignsResponse::class.java),
                        null
                    )
                } ?: throw CrossplatformService.CapabilityNotImplemented(action)
                "getIsUiStateSupported" -> getIsUiStateSupported?.let {
                    it.process(
                        toModel(argument, GetIsUiStateSupportedRequest::class.java),
                        asTyped(callback, GetIsUiStateSupportedResponse::class.java),
                        null
                    )
                } ?: throw CrossplatformService.CapabilityNotImplemented(action)
                else -> throw CrossplatformService.UnknownCapability(action)
            }
        }

        override fun serviceIdentifier(): String = "DocumentNavigation"

        /**
         * This is rebuilt on every read. A non-null handler is advertised by its action name and a
         * null one as null, so a service that overrides only getIsUiStateSupported reports
         * navigateToMultiRemixDesigns as null.
         */
        override val capabilities: DocumentNavigationHostServiceProto.DocumentNavigationCapabilities get() =
          DocumentNavigationHostServiceProto.DocumentNavigationCapabilities(
                serviceName = "DocumentNavigation",
                navigateToMultiRemixDesigns =
                        navigateToMultiRemixDesigns?.let {
                            "navigateToMultiRemixDesigns" },
                getIsUiStateSupported = getIsUiStateSupported?.let {
                   "getIsUiStateSupported" }
            )

        /**
         * This returns null until an implementer overrides it, which marks the capability as
         * absent both for run and for capabilities.
         */
        val navigateToMultiRemixDesigns: CapabilityHandler<
                NavigateToMultiRemixDesignsRequest,
                NavigateToMultiRemixDesignsResponse>?
            get() = null

        val getIsUiStateSupported: CapabilityHandler<
                GetIsUiStateSupportedRequest, GetIsUiStateSupportedResponse>?
            get() = null
    }
}
