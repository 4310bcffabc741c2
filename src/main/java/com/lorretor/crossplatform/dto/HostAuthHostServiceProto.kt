/*
 * Carries a service name plus authorize and getHostAuthCapabilities strings as a JSON-mapped value
 * keyed A, B and C. All three fields are non-null and have no defaults, so invoke, fromJson and
 * copySafe each need every value. Because the constructor is private, fromJson is Jackson's way in
 * and invoke is the way in for Kotlin callers.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HostAuthHostServiceProto {
    data class HostAuthCapabilities private constructor (
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val authorize: String,
        @get:JsonProperty("C")
        val getHostAuthCapabilities: String
    ) {
        fun copySafe(serviceName: String, authorize: String, getHostAuthCapabilities: String): HostAuthCapabilities {
            return copy(serviceName, authorize, getHostAuthCapabilities)
        }
        companion object {
            /**
             * A JSON object lacking any of A, B or C yields no instance, since none of these
             * parameters accepts null.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                authorize: String,
                @JsonProperty("C")
                getHostAuthCapabilities: String
            ): HostAuthCapabilities {
                return HostAuthCapabilities(serviceName, authorize, getHostAuthCapabilities)
            }

            operator fun invoke(
                serviceName: String,
                authorize: String,
                getHostAuthCapabilities: String
            ): HostAuthCapabilities {
                return HostAuthCapabilities(serviceName, authorize, getHostAuthCapabilities)
            }
        }
    }
}
