/*
 * Holds one service's analytics capabilities: a service name, a device-context entry and seven
 * optional string entries, written to and read from JSON by Jackson under the one-letter keys A to
 * I. The constructor is private, so instances come only from the companion's two factories:
 * fromJson when Jackson reads JSON, and invoke for Kotlin callers. copySafe is the public way to
 * derive a changed instance.
 */
package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The outer class has no members of its own and only serves as a namespace for the nested type.
 */
class AnalyticsV2HostServiceProto {
    /**
     * This makes the generated copy private, matching the constructor, so the class's own
     * factories and copySafe are the only ways to build an instance.
     */
    @ConsistentCopyVisibility
    data class AnalyticsV2Capabilities private constructor(
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val getDeviceContext: String,
        @get:JsonProperty("C") val trackV2: String?,
        @get:JsonProperty("D") val getAnonymousId: String?,
        @get:JsonProperty("E") val getDeviceId: String?,
        @get:JsonProperty("F") val getSessionId: String?,
        @get:JsonProperty("G") val resetSessionId: String?,
        @get:JsonProperty("H") val connectAnalyticsContext: String?,
        @get:JsonProperty("I") val clearSessionId: String?
    ) {

        /**
         * Each parameter defaults to the current value, so callers name only what changes. For
         * example, caps.copySafe(trackV2 = null) keeps the other eight values and clears trackV2.
         */
        fun copySafe(
            serviceName: String = this.serviceName,
            getDeviceContext: String = this.getDeviceContext,
            trackV2: String? = this.trackV2,
            getAnonymousId: String? = this.getAnonymousId,
            getDeviceId: String? = this.getDeviceId,
            getSessionId: String? = this.getSessionId,
            resetSessionId: String? = this.resetSessionId,
            connectAnalyticsContext: String? = this.connectAnalyticsContext,
            clearSessionId: String? = this.clearSessionId
        ): AnalyticsV2Capabilities {
            // The private copy can be called here because this code is inside the class.
            return copy(
                serviceName = serviceName,
                getDeviceContext = getDeviceContext,
                trackV2 = trackV2,
                getAnonymousId = getAnonymousId,
                getDeviceId = getDeviceId,
                getSessionId = getSessionId,
                resetSessionId = resetSessionId,
                connectAnalyticsContext = connectAnalyticsContext,
                clearSessionId = clearSessionId
            )
        }

        /**
         * With the constructor private, these two functions are the only ways to create an
         * instance from outside the class.
         */
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") getDeviceContext: String,
                @JsonProperty("C") trackV2: String?,
                @JsonProperty("D") getAnonymousId: String?,
                @JsonProperty("E") getDeviceId: String?,
                @JsonProperty("F") getSessionId: String?,
                @JsonProperty("G") resetSessionId: String?,
                @JsonProperty("H") connectAnalyticsContext: String?,
                @JsonProperty("I") clearSessionId: String?
            ): AnalyticsV2Capabilities = AnalyticsV2Capabilities(
                serviceName = serviceName,
                getDeviceContext = getDeviceContext,
                trackV2 = trackV2,
                getAnonymousId = getAnonymousId,
                getDeviceId = getDeviceId,
                getSessionId = getSessionId,
                resetSessionId = resetSessionId,
                connectAnalyticsContext = connectAnalyticsContext,
                clearSessionId = clearSessionId
            )

            /**
             * This lets callers write AnalyticsV2Capabilities(name, ctx) as if calling a
             * constructor. Any optional entry they leave out is null.
             */
            operator fun invoke(
                serviceName: String,
                getDeviceContext: String,
                trackV2: String? = null,
                getAnonymousId: String? = null,
                getDeviceId: String? = null,
                getSessionId: String? = null,
                resetSessionId: String? = null,
                connectAnalyticsContext: String? = null,
                clearSessionId: String? = null
            ): AnalyticsV2Capabilities = AnalyticsV2Capabilities(
                serviceName = serviceName,
                getDeviceContext = getDeviceContext,
                trackV2 = trackV2,
                getAnonymousId = getAnonymousId,
                getDeviceId = getDeviceId,
                getSessionId = getSessionId,
                resetSessionId = resetSessionId,
                connectAnalyticsContext = connectAnalyticsContext,
                clearSessionId = clearSessionId
            )
        }
    }
}
