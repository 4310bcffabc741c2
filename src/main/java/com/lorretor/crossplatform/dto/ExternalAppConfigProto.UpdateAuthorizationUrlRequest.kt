package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Note the key order: the URL is "A" and the id is "B". This is the reverse of the other requests,
 * where "A" is the id.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class `ExternalAppConfigProto$UpdateAuthorizationUrlRequest` private constructor(
    @get:JsonProperty("A") val authorizeUrl: String,
    @get:JsonProperty("B") val requestId: String
) {
    /**
     * Either field may be replaced independently. Unspecified ones keep their current values.
     */
    fun copySafe(
        authorizeUrl: String = this.authorizeUrl,
        requestId: String = this.requestId
    ): `ExternalAppConfigProto$UpdateAuthorizationUrlRequest` = copy(
        authorizeUrl = authorizeUrl,
        requestId = requestId
    )

    /**
     * Both keys are required. A payload missing either cannot produce the non-null fields.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") authorizeUrl: String,
            @JsonProperty("B") requestId: String
        ): `ExternalAppConfigProto$UpdateAuthorizationUrlRequest` = `ExternalAppConfigProto$UpdateAuthorizationUrlRequest`(
            authorizeUrl = authorizeUrl,
            requestId = requestId
        )

        operator fun invoke(
            authorizeUrl: String,
            requestId: String
        ): `ExternalAppConfigProto$UpdateAuthorizationUrlRequest` = `ExternalAppConfigProto$UpdateAuthorizationUrlRequest`(
            authorizeUrl = authorizeUrl,
            requestId = requestId
        )
    }
}
