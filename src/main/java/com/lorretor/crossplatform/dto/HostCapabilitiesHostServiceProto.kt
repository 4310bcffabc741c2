/*
 * Describes a host-capabilities service as a two-field JSON value keyed A and B. Because the
 * constructor is private, Jackson builds it through fromJson and Kotlin code builds it through
 * invoke.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HostCapabilitiesHostServiceProto {
    data class HostCapabilitiesCapabilities private constructor (
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val getCapabilities: String
    ) {
        fun copySafe(serviceName: String, getCapabilities: String): HostCapabilitiesCapabilities {
            return copy(serviceName, getCapabilities)
        }
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                getCapabilities: String
            ): HostCapabilitiesCapabilities {
                return HostCapabilitiesCapabilities(serviceName, getCapabilities)
            }

            /**
             * Both fields have defaults, so HostCapabilitiesCapabilities() gives serviceName
             * "HostCapabilitiesService" and getCapabilities "getCapabilities", written out under A
             * and B; fromJson has no such defaults.
             */
            operator fun invoke(
                serviceName: String = "HostCapabilitiesService",
                getCapabilities: String = "getCapabilities"
            ): HostCapabilitiesCapabilities {
                return HostCapabilitiesCapabilities(serviceName, getCapabilities)
            }
        }
    }
}
