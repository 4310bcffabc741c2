package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Echoes the request id under "A", in the same shape as the other single-id responses.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class `ExternalAppConfigProto$UpdateAuthorizationUrlResponse` private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    /**
     * The only public path to a modified copy, since copy is private.
     */
    fun copySafe(
        requestId: String = this.requestId
    ): `ExternalAppConfigProto$UpdateAuthorizationUrlResponse` = copy(requestId = requestId)

    companion object {
        // The JSON creator used by Jackson. It has the same single required key as invoke.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): `ExternalAppConfigProto$UpdateAuthorizationUrlResponse` =
            `ExternalAppConfigProto$UpdateAuthorizationUrlResponse`(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): `ExternalAppConfigProto$UpdateAuthorizationUrlResponse` =
            `ExternalAppConfigProto$UpdateAuthorizationUrlResponse`(requestId = requestId)
    }
}
