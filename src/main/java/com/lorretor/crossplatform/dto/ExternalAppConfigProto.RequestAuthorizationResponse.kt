package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Returns the id that the status, update and cancel requests later refer to.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class `ExternalAppConfigProto$RequestAuthorizationResponse` private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    /**
     * Preserves the private-constructor rule by routing through copy.
     */
    fun copySafe(
        requestId: String = this.requestId
    ): `ExternalAppConfigProto$RequestAuthorizationResponse` = copy(requestId = requestId)

    /**
     * The JSON creator. "A" is required and non-null.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): `ExternalAppConfigProto$RequestAuthorizationResponse` =
            `ExternalAppConfigProto$RequestAuthorizationResponse`(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): `ExternalAppConfigProto$RequestAuthorizationResponse` =
            `ExternalAppConfigProto$RequestAuthorizationResponse`(requestId = requestId)
    }
}
