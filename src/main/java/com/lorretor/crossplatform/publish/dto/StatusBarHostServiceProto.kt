/*
 * Holds the capabilities record of a status bar host service: a service name and a second string,
 * under keys A and B. The constructor is private, so Kotlin callers build the record through
 * invoke and Jackson through fromJson. Changed copies come from copySafe.
 */
package com.lorretor.crossplatform.publish.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class StatusBarHostServiceProto {

/**
 * Capabilities of the status bar host service.
 */
data class StatusBarCapabilities private constructor(
        /** A string identifying the current service */
        @get:JsonProperty("A") val serviceName: String,
        @get:JsonProperty("B") val setStatusBarContentColour: String
) {
    /**
     * Both parameters default to the current values, so naming one argument leaves the other field
     * unchanged.
     */
    fun copySafe(
            serviceName: String = this.serviceName,
            setStatusBarContentColour: String = this.setStatusBarContentColour
    ): StatusBarCapabilities = copy(serviceName = serviceName, setStatusBarContentColour = setStatusBarContentColour)

    override fun toString(): String =
            "StatusBarCapabilities(serviceName=$serviceName, setStatusBarContentColour=$setStatusBarContentColour)"

    companion object {
        operator fun invoke(
                serviceName: String,
                setStatusBarContentColour: String
        ): StatusBarCapabilities = StatusBarCapabilities(serviceName, setStatusBarContentColour)

        /**
         * Both keys are required, because they map to non-null String parameters.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") setStatusBarContentColour: String
        ): StatusBarCapabilities = StatusBarCapabilities(serviceName, setStatusBarContentColour)
    }
}
}
