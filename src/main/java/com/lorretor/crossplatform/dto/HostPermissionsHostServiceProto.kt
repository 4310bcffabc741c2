/*
 * Holds one service's permission capability record as eight strings that Jackson serializes under
 * the keys A to H. Three of them, E, G and H, may be null, and the others must be present. As in
 * the OAuth record, the constructor and the generated copy are private. Deserialization goes
 * through fromJson, construction in code goes through invoke, and modification goes through
 * copySafe, which returns a new instance.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HostPermissionsHostServiceProto {
    /**
     * Because the constructor is private, this annotation gives copy the same private visibility,
     * so callers outside the class cannot call copy directly.
     */
    @ConsistentCopyVisibility
    data class HostPermissionsServiceCapabilities private constructor(
        @get:JsonProperty("A")
        val serviceName: String,

        @get:JsonProperty("B")
        val getPermissionsCapabilities: String,

        @get:JsonProperty("C")
        val checkPermissionsSet: String,

        @get:JsonProperty("D")
        val requestPermissionsSet: String,

        @get:JsonProperty("E")
        val getPendingPermissionsSet: String?,

        @get:JsonProperty("F")
        val requestManualPermissions: String,

        @get:JsonProperty("G")
        val getPendingManualPermissions: String?,

        @get:JsonProperty("H")
        val requestPartialPermissionsMediaSelection: String?
    ){
        companion object {
            /**
             * This is the Jackson creator, and it maps key A to serviceName and so on through key
             * H. Null is allowed only for E, G and H; a null B, for example, fails Kotlin's
             * non-null parameter check.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") serviceName: String,
                @JsonProperty("B") getPermissionsCapabilities: String,
                @JsonProperty("C") checkPermissionsSet: String,
                @JsonProperty("D") requestPermissionsSet: String,
                @JsonProperty("E") getPendingPermissionsSet: String?,
                @JsonProperty("F") requestManualPermissions: String,
                @JsonProperty("G") getPendingManualPermissions: String?,
                @JsonProperty("H") requestPartialPermissionsMediaSelection: String?
            ) : HostPermissionsServiceCapabilities {
                return HostPermissionsServiceCapabilities(serviceName, getPermissionsCapabilities, checkPermissionsSet,
                    requestPermissionsSet, getPendingPermissionsSet, requestManualPermissions,
                    getPendingManualPermissions, requestPartialPermissionsMediaSelection)
            }

            /**
             * The nullable getPendingPermissionsSet default sits before the required
             * requestManualPermissions. So invoke("s", "b", "c", "d", requestManualPermissions =
             * "f") works, while a positional call must also pass E to reach F. G and H default to
             * null when omitted.
             */
            operator fun invoke(serviceName: String, getPermissionsCapabilities: String, checkPermissionsSet: String,
                                requestPermissionsSet: String, getPendingPermissionsSet: String? = null,
                                requestManualPermissions: String, getPendingManualPermissions: String? = null,
                                requestPartialPermissionsMediaSelection: String? = null) : HostPermissionsServiceCapabilities {
                return HostPermissionsServiceCapabilities(serviceName, getPermissionsCapabilities, checkPermissionsSet,
                    requestPermissionsSet, getPendingPermissionsSet, requestManualPermissions,
                    getPendingManualPermissions, requestPartialPermissionsMediaSelection)
            }
        }

        /**
         * Each parameter defaults to this instance's value, so
         * copySafe(requestPartialPermissionsMediaSelection = null) clears only H. It returns a new
         * object and does not modify the receiver.
         */
        fun copySafe(serviceName: String = this.serviceName,
                     getPermissionsCapabilities: String = this.getPermissionsCapabilities,
                     checkPermissionsSet: String = this.checkPermissionsSet,
                     requestPermissionsSet: String = this.requestPermissionsSet,
                     getPendingPermissionsSet: String? = this.getPendingPermissionsSet,
                     requestManualPermissions: String = this.requestManualPermissions,
                     getPendingManualPermissions: String? = this.getPendingManualPermissions,
                     requestPartialPermissionsMediaSelection: String? = this.requestPartialPermissionsMediaSelection) : HostPermissionsServiceCapabilities {
            return this.copy(serviceName, getPermissionsCapabilities, checkPermissionsSet, requestPermissionsSet,
                getPendingPermissionsSet, requestManualPermissions, getPendingManualPermissions,
                requestPartialPermissionsMediaSelection)
        }
    }
}
