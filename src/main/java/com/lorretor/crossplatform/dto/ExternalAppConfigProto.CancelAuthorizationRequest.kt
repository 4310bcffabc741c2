package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Built only through fromJson or invoke, because the constructor is private.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class `ExternalAppConfigProto$CancelAuthorizationRequest` private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    /**
     * Stands in for the data class copy, which shares the private constructor's visibility.
     */
    fun copySafe(
        requestId: String = this.requestId
    ): `ExternalAppConfigProto$CancelAuthorizationRequest` = copy(requestId = requestId)

    companion object {
        // Jackson builds instances through this creator, reading the id from key "A".
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): `ExternalAppConfigProto$CancelAuthorizationRequest` =
            `ExternalAppConfigProto$CancelAuthorizationRequest`(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): `ExternalAppConfigProto$CancelAuthorizationRequest` =
            `ExternalAppConfigProto$CancelAuthorizationRequest`(requestId = requestId)
    }
}
