/*
 * Holds the cross-device transfer capabilities of a host service as a Jackson-mapped value,
 * written under the one-letter keys A and B through its getters and read back through the matching
 * parameter annotations of fromJson. The private constructor is reached through fromJson, invoke
 * and copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CrossDeviceTransferHostServiceProto {
    data class CrossDeviceTransferCapabilities private constructor(
        @get:JsonProperty("A")
         val serviceName: String,
        @get:JsonProperty("B")
         val transferAsset: String?
    ) {

        fun copySafe(serviceName: String = this.serviceName, transferAsset: String? = this.transferAsset)
                = copy(serviceName, transferAsset)

        companion object {
            
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                serviceName: String,
                @JsonProperty("B")
                transferAsset: String?
            ) = CrossDeviceTransferCapabilities(
                serviceName,
                transferAsset
            )

            // Gives Kotlin callers constructor-style calls; leaving out transferAsset stores null.
            operator fun invoke(
                serviceName: String,
                transferAsset: String? = null
            ) = CrossDeviceTransferCapabilities(
                serviceName,
                transferAsset
            )
        }
        
    }
}
