package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Carries only the id of an earlier authorization request, under key "A".
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class `ExternalAppConfigProto$GetAuthorizationStatusRequest` private constructor(
    @get:JsonProperty("A") val requestId: String
) {
    /**
     * The only public way to derive a changed instance, since copy is private.
     */
    fun copySafe(
        requestId: String = this.requestId
    ): `ExternalAppConfigProto$GetAuthorizationStatusRequest` = copy(requestId = requestId)

    companion object {
        // The JSON creator. A missing "A" cannot become the non-null requestId.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") requestId: String
        ): `ExternalAppConfigProto$GetAuthorizationStatusRequest` =
            `ExternalAppConfigProto$GetAuthorizationStatusRequest`(requestId = requestId)

        operator fun invoke(
            requestId: String
        ): `ExternalAppConfigProto$GetAuthorizationStatusRequest` =
            `ExternalAppConfigProto$GetAuthorizationStatusRequest`(requestId = requestId)
    }
}
