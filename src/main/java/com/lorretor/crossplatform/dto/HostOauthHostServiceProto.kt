/*
 * Holds one service's OAuth capability record as four strings that Jackson reads and writes under
 * the keys A to D. The constructor is private, so code outside the class gets instances only
 * through fromJson, invoke or copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HostOauthHostServiceProto {
    /**
     * This makes the generated copy private like the constructor, which is why copySafe exists.
     */
    @ConsistentCopyVisibility
    data class HostOauthCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,

        @get:JsonProperty("B")
        val requestPermissions: String,

        @get:JsonProperty("C")
        val getPendingPermissions: String,

        @get:JsonProperty("D")
        val cancelPendingPermissions: String?
    ){
        companion object {
            /**
             * Jackson calls this creator to deserialize. A null D is accepted, but a null A, B or
             * C fails Kotlin's non-null parameter check.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") requestPermissions: String,
                @JsonProperty("C") getPendingPermissions: String,
                @JsonProperty("D") cancelPendingPermissions: String?
            ) : HostOauthCapabilities {
                return HostOauthCapabilities(serviceName, requestPermissions, getPendingPermissions,
                    cancelPendingPermissions)
            }

            /**
             * Lets callers write HostOauthCapabilities(a, b, c), leaving cancelPendingPermissions
             * null.
             */
            operator fun invoke(serviceName: String, requestPermissions: String, getPendingPermissions: String,
            cancelPendingPermissions: String? = null) : HostOauthCapabilities {
                return HostOauthCapabilities(serviceName, requestPermissions, getPendingPermissions,
                    cancelPendingPermissions)
            }
        }

        /**
         * Every argument defaults to the current value, so copySafe(serviceName = "x") changes
         * only that field and leaves the receiver unchanged.
         */
        fun copySafe (serviceName: String = this.serviceName, requestPermissions: String = this.requestPermissions,
        getPendingPermissions: String = this.getPendingPermissions,
        cancelPendingPermissions: String? = this.cancelPendingPermissions) : HostOauthCapabilities {
            return this.copy(serviceName, requestPermissions, getPendingPermissions, cancelPendingPermissions)
        }
    }
}
