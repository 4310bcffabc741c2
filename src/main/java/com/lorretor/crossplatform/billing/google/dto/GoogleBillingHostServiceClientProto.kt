/*
 * Defines the abstract base for the Google Billing capability. A native implementation subclasses
 * GoogleBillingService and supplies one handler per action, and run turns an incoming action name
 * and JSON argument into a call on the matching handler. Six handlers are required, while five
 * newer ones default to null and count as present only when a subclass overrides them.
 * capabilities advertises every action name but reports an optional one only when its handler is
 * non-null. For a null optional handler run throws CapabilityNotImplemented, and for any other
 * unrecognised name it throws UnknownCapability.
 */
package com.lorretor.crossplatform.billing.google.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.AcknowledgePurchaseRequest
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.ConsumePurchaseRequest
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.GetProrationModeCapabilitiesRequest
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.LaunchBillingFlowRequest
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.LaunchBillingFlowV2Request
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.QueryProductDetailsRequest
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.QueryPurchaseHistoryRequest
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.QueryPurchaseHistoryV2Request
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.QueryPurchasesRequest
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.QueryPurchasesV2Request
import com.lorretor.crossplatform.billing.google.dto.GoogleBillingProto.QuerySkuDetailsRequest
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.rpc.json.ObjectMapperJsonCodec as ProtoTransformer
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import app.pipeline.ValueProvider as ServiceArgument
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import app.pipeline.ObjectResultCallback as ServiceResponder

/**
 * Serves only as a namespace for the nested service class and holds no state of its own.
 */
class GoogleBillingHostServiceClientProto {

    /**
     * This class provides the interface layer between a cross-platform capability for
     * Google Play Billing and its native implementation.
     *
     * This should be used as a base class for the native capability implementation.
     */
    abstract class GoogleBillingService(options: CrossplatformGeneratedService.Options) :
        CrossplatformGeneratedService(options) {

        /**
         * The first argument passed to GoogleBillingCapabilities in capabilities repeats this same
         * string.
         */
        override fun serviceIdentifier(): String = "GoogleBilling"

        /**
         * A new object is built on every read, so it reflects the handler properties as they are
         * at that moment. takeIf keeps a name only when its handler is non-null: while
         * queryProductDetails is left at null the reported value for it is null, and once a
         * subclass overrides it the value becomes "queryProductDetails".
         */
        override val capabilities get() = GoogleBillingHostServiceProto.GoogleBillingCapabilities(
            "GoogleBilling",
            querySkuDetails = "querySkuDetails",
            launchBillingFlow = "launchBillingFlow",
            queryPurchases = "queryPurchases",
            queryPurchaseHistory = "queryPurchaseHistory",
            acknowledgePurchase = "acknowledgePurchase",
            consumePurchase = "consumePurchase",
            getProrationModeCapabilities = "getProrationModeCapabilities".takeIf { getProrationModeCapabilities != null },
            queryProductDetails = "queryProductDetails".takeIf { queryProductDetails != null },
            queryPurchasesV2 = "queryPurchasesV2".takeIf { queryPurchasesV2 != null },
            queryPurchaseHistoryV2 = "queryPurchaseHistoryV2".takeIf { queryPurchaseHistoryV2 != null },
            launchBillingFlowV2 = "launchBillingFlowV2".takeIf { launchBillingFlowV2 != null }
        )

        /** Decodes a capability's request (the handler's request type) from the argument's JSON. */
        private inline fun <reified T> ProtoTransformer.readValue(json: String): T = mapper.readValue(json, T::class.java)

        /** Runs a handler with its request; its answer goes to the responder. */
        private fun <In : Any> ServiceResponder.doRun(serviceHandler: ServiceHandler<In, out Any>, arg: In) {
            // The handler's response type is known only as out Any, which does not let process
            // accept a callback, so the unchecked cast widens it to Any. Because generics are
            // erased, the cast cannot fail at runtime. asTyped() is passed as the handler's
            // callback, and the third argument is always null.
            @Suppress("UNCHECKED_CAST")
            (serviceHandler as ServiceHandler<In, Any>).process(arg, asTyped(), null)
        }

        // requests
        abstract val querySkuDetails: ServiceHandler<QuerySkuDetailsRequest, out Any>

        abstract val launchBillingFlow: ServiceHandler<LaunchBillingFlowRequest, out Any>

        abstract val queryPurchases: ServiceHandler<QueryPurchasesRequest, out Any>

        abstract val queryPurchaseHistory: ServiceHandler<QueryPurchaseHistoryRequest, out Any>

        abstract val acknowledgePurchase: ServiceHandler<AcknowledgePurchaseRequest, out Any>

        abstract val consumePurchase: ServiceHandler<ConsumePurchaseRequest, out Any>

        /**
         * For each optional action, leaving the handler at null keeps it out of capabilities and
         * makes run throw CapabilityNotImplemented for it. Overriding it with a handler turns on
         * both.
         */
        open val getProrationModeCapabilities: ServiceHandler<GetProrationModeCapabilitiesRequest, out Any>? = null

        open val queryProductDetails: ServiceHandler<QueryProductDetailsRequest, out Any>? = null

        open val queryPurchasesV2: ServiceHandler<QueryPurchasesV2Request, out Any>? = null

        open val queryPurchaseHistoryV2: ServiceHandler<QueryPurchaseHistoryV2Request, out Any>? = null

        open val launchBillingFlowV2: ServiceHandler<LaunchBillingFlowV2Request, out Any>? = null

        /**
         * Nothing is caught here. A decoding failure is thrown while the argument to doRun is
         * evaluated, so the handler is never called and the exception reaches run's caller rather
         * than the callback.
         */
        @Throws(JsonProcessingException::class, ExecutionException::class)
        override fun run(
            action: String,
            argument: ServiceArgument,
            callback: ServiceResponder,
            context: ServiceContext?
        ) {
            // Action names must match exactly, case included. The type argument of readValue is
            // inferred from doRun's In, which the handler fixes: for "queryPurchases" the JSON is
            // decoded as QueryPurchasesRequest before doRun is entered.
            when (action) {
                "querySkuDetails" ->
                    callback.doRun(
                        querySkuDetails,
                        transformer.readValue(argument.value)
                    )
                "launchBillingFlow" -> callback.doRun(
                    launchBillingFlow,
                    transformer.readValue(argument.value)
                )
                "queryPurchases" -> callback.doRun(
                    queryPurchases,
                    transformer.readValue(argument.value)
                )
                "queryPurchaseHistory" -> callback.doRun(
                    queryPurchaseHistory,
                    transformer.readValue(argument.value)
                )
                "acknowledgePurchase" -> callback.doRun(
                    acknowledgePurchase,
                    transformer.readValue(argument.value)
                )
                "consumePurchase" -> callback.doRun(
                    consumePurchase,
                    transformer.readValue(argument.value)
                )
                "getProrationModeCapabilities" -> getProrationModeCapabilities?.let { handler ->
                    callback.doRun(
                        handler,
                        transformer.readValue(argument.value)
                    )
                } ?: throw CrossplatformService.CapabilityNotImplemented(action)
                "queryProductDetails" ->
                    queryProductDetails?.let {
                        // doRun returns Unit, so the let block never yields null here. The elvis
                        // throw below fires only when queryProductDetails itself is null, and in
                        // that case no JSON is decoded.
                        callback.doRun(
                            serviceHandler = it,
                            arg = transformer.readValue(argument.value)
                        )
                    } ?: throw CrossplatformService.CapabilityNotImplemented(action)
                "queryPurchasesV2"    ->
                    queryPurchasesV2?.let {
                        callback.doRun(
                            serviceHandler = it,
                            arg = transformer.readValue(argument.value)
                        )
                    } ?: throw CrossplatformService.CapabilityNotImplemented(action)
                "queryPurchaseHistoryV2" -> queryPurchaseHistoryV2?.let {
                    callback.doRun(
                        serviceHandler = it,
                        arg = transformer.readValue(argument.value)
                    )
                } ?: throw CrossplatformService.CapabilityNotImplemented(action)
                "launchBillingFlowV2" -> launchBillingFlowV2?.let {
                    // This follows the same pattern as the other optional actions: a null handler
                    // throws before argument.value is read.
                    callback.doRun(
                        serviceHandler = it,
                        arg = transformer.readValue(argument.value)
                    )
                } ?: throw CrossplatformService.CapabilityNotImplemented(action)

                else -> {
                    // Any name outside the eleven listed ends up here. This differs from
                    // CapabilityNotImplemented, which is thrown for a known action whose handler
                    // is null.
                    throw CrossplatformService.UnknownCapability(action)
                }
            }
        }
    }
}
