package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Wraps one Origin under key "A". Its code is parsed by Origin.fromValue, so an unknown code fails
 * the whole response.
 */
@Suppress("PackageName")
@ConsistentCopyVisibility
data class `ExternalAppConfigProto$GetOriginResponse` private constructor(
    @get:JsonProperty("A") val origin: `ExternalAppConfigProto$Origin`
) {
    /**
     * Origin is non-null, so a derived copy always names a platform.
     */
    fun copySafe(
        origin: `ExternalAppConfigProto$Origin` = this.origin
    ): `ExternalAppConfigProto$GetOriginResponse` = copy(origin = origin)

    companion object {
        // The JSON creator. The origin is decoded from its letter code before construction.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") origin: `ExternalAppConfigProto$Origin`
        ): `ExternalAppConfigProto$GetOriginResponse` =
            `ExternalAppConfigProto$GetOriginResponse`(origin = origin)

        operator fun invoke(
            origin: `ExternalAppConfigProto$Origin`
        ): `ExternalAppConfigProto$GetOriginResponse` =
            `ExternalAppConfigProto$GetOriginResponse`(origin = origin)
    }
}
