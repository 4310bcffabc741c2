/*
 * Holds six string values for an external payment host service and maps them to JSON through
 * Jackson under the short keys A to F. The constructor is private, so instances come only from the
 * companion: Jackson reads JSON through fromJson, Kotlin code calls the type like a constructor
 * through invoke, and copySafe derives changed copies.
 */
package com.lorretor.crossplatform.dto

class ExternalPaymentHostServiceProto(

) {
    /**
     * The getters carry the JSON names, so written JSON uses keys A to F, not property names; F is
     * the only nullable value.
     */
    data class ExternalPaymentCapabilities
    private constructor(

        @get:com.fasterxml.jackson.annotation.JsonProperty("A")
        val serviceName: String,

        @get:com.fasterxml.jackson.annotation.JsonProperty("B")
        val initializeExternalPayment: String,

        @get:com.fasterxml.jackson.annotation.JsonProperty("C")
        val processExternalPayment: String,

        @get:com.fasterxml.jackson.annotation.JsonProperty("D")
        val getExternalPaymentStatus: String,

        @get:com.fasterxml.jackson.annotation.JsonProperty("E")
        val cancelExternalPayment: String,

        @get:com.fasterxml.jackson.annotation.JsonProperty("F")
        val getExternalPaymentStatusV2: String?
    ) {
        companion object {
            /**
             * Jackson builds instances through this creator, binding each key by the same letter
             * the getters write, so read and write names must stay in step.
             */
            @com.fasterxml.jackson.annotation.JsonCreator
            @kotlin.jvm.JvmStatic
            fun fromJson(@com.fasterxml.jackson.annotation.JsonProperty("A") serviceName: String, @com.fasterxml.jackson.annotation.JsonProperty("B") initializeExternalPayment: String, @com.fasterxml.jackson.annotation.JsonProperty("C") processExternalPayment: String, @com.fasterxml.jackson.annotation.JsonProperty("D") getExternalPaymentStatus: String, @com.fasterxml.jackson.annotation.JsonProperty("E") cancelExternalPayment: String, @com.fasterxml.jackson.annotation.JsonProperty("F") getExternalPaymentStatusV2: String?):
            ExternalPaymentCapabilities = ExternalPaymentCapabilities(
                    serviceName, initializeExternalPayment, processExternalPayment, getExternalPaymentStatus, cancelExternalPayment, getExternalPaymentStatusV2
                )
            
            /**
             * Lets callers write ExternalPaymentCapabilities(...) despite the private constructor;
             * leaving out the last argument makes getExternalPaymentStatusV2 null.
             */
            operator fun invoke(
                serviceName: String,
                initializeExternalPayment: String,
                processExternalPayment: String,
                getExternalPaymentStatus: String,
                cancelExternalPayment: String,
                getExternalPaymentStatusV2: String? = null

            )
            : ExternalPaymentCapabilities = ExternalPaymentCapabilities(
                serviceName, initializeExternalPayment, processExternalPayment, getExternalPaymentStatus, cancelExternalPayment, getExternalPaymentStatusV2
            )
        }

        // Each parameter defaults to the current value, so copySafe(serviceName = x) changes only
        // the name; values reach copy by position, so their order must match the constructor.
        fun copySafe(
            serviceName: String = this.serviceName,

            initializeExternalPayment: String = this.initializeExternalPayment,

            processExternalPayment: String = this.processExternalPayment,

            getExternalPaymentStatus: String = this.getExternalPaymentStatus,

            cancelExternalPayment: String = this.cancelExternalPayment,

            getExternalPaymentStatusV2: String? = this.getExternalPaymentStatusV2
        ):
            ExternalPaymentCapabilities =
                copy(
                serviceName, initializeExternalPayment, processExternalPayment, getExternalPaymentStatus, cancelExternalPayment, getExternalPaymentStatusV2
            )
    }

}
