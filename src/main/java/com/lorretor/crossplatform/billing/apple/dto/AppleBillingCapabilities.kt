/*
 * Describes a service's billing capabilities as eight strings, six required and two optional,
 * which Jackson writes and reads under the keys A to H. The private constructor is reached in
 * three ways: fromJson during deserialization, invoke for Kotlin callers, and copySafe for
 * modified copies. Because each key appears on both the getter and the matching creator parameter,
 * a written value reads back into the same field.
 */
package com.lorretor.crossplatform.billing.apple.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

import kotlin.jvm.JvmStatic

/**
 * Only wraps the nested data class and holds no state of its own.
 */
class AppleBillingHostServiceProto {
    /**
     * This annotation gives the generated copy the constructor's private visibility, so copySafe
     * is the public way to get a modified copy.
     */
    @ConsistentCopyVisibility
    data class AppleBillingCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val fetchPriceInfo: String,
        @get:JsonProperty("C")
        val purchase: String,
        @get:JsonProperty("D")
        val queryPaymentTransactions: String,
        @get:JsonProperty("E")
        val finishTransaction: String,
        @get:JsonProperty("F")
        val getReceipt: String,
        // Optional capabilities; null when not provided
        @get:JsonProperty("G")
        val finishAllFailedTransactions: String?,
        @get:JsonProperty("H")
        val getStorefront: String?
    ) {
        /**
         * Neither function is called by name: Jackson finds fromJson through its annotation, and
         * invoke runs when code calls the class name.
         */
        @Suppress("unused")
        companion object {
            /**
             * Jackson matches each JSON key to the parameter with the same letter. Kotlin's
             * non-null checks make a null or absent value for A to F throw, while G and H become
             * null.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") fetchPriceInfo: String,
                @JsonProperty("C") purchase: String,
                @JsonProperty("D") queryPaymentTransactions: String,
                @JsonProperty("E") finishTransaction: String,
                @JsonProperty("F") getReceipt: String,
                @JsonProperty("G") finishAllFailedTransactions: String?,
                @JsonProperty("H") getStorefront: String?
            ) = AppleBillingCapabilities(
                serviceName = serviceName,
                fetchPriceInfo = fetchPriceInfo,
                purchase = purchase,
                queryPaymentTransactions = queryPaymentTransactions,
                finishTransaction = finishTransaction,
                getReceipt = getReceipt,
                finishAllFailedTransactions = finishAllFailedTransactions,
                getStorefront = getStorefront
            )

            /**
             * Lets code call AppleBillingCapabilities(...) like a public constructor, with G and H
             * defaulting to null.
             */
            operator fun invoke(
                serviceName: String,
                fetchPriceInfo: String,
                purchase: String,
                queryPaymentTransactions: String,
                finishTransaction: String,
                getReceipt: String,
                finishAllFailedTransactions: String? = null,
                getStorefront: String? = null
            ) = AppleBillingCapabilities(
                serviceName = serviceName,
                fetchPriceInfo = fetchPriceInfo,
                purchase = purchase,
                queryPaymentTransactions = queryPaymentTransactions,
                finishTransaction = finishTransaction,
                getReceipt = getReceipt,
                finishAllFailedTransactions = finishAllFailedTransactions,
                getStorefront = getStorefront
            )
        }

        /**
         * Unlike copy, no argument has a default, so callers must restate all eight values,
         * passing null where an optional one is absent.
         */
        fun copySafe(
            serviceName: String,
            fetchPriceInfo: String,
            purchase: String,
            queryPaymentTransactions: String,
            finishTransaction: String,
            getReceipt: String,
            finishAllFailedTransactions: String?,
            getStorefront: String?
        ) = copy(
            serviceName = serviceName,
            fetchPriceInfo = fetchPriceInfo,
            purchase = purchase,
            queryPaymentTransactions = queryPaymentTransactions,
            finishTransaction = finishTransaction,
            getReceipt = getReceipt,
            finishAllFailedTransactions = finishAllFailedTransactions,
            getStorefront = getStorefront
        )
    }
}
