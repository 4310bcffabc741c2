package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 识别设备
 */
data class `CastSetupProto$IdentifyDeviceRequest` private constructor(
    /**
     * 识别设备的持续时间（秒）
     */
    @get:JsonProperty("A") val durationSeconds: Int
) {
    /**
     * Only way to derive a changed copy, since the constructor is private.
     */
    fun copySafe(
        durationSeconds: Int = this.durationSeconds
    ): `CastSetupProto$IdentifyDeviceRequest` = `CastSetupProto$IdentifyDeviceRequest`(durationSeconds)

    // toString 使用不带前缀的类名
    override fun toString(): String = "IdentifyDeviceRequest(durationSeconds=$durationSeconds)"

    companion object {
        /**
         * Used by Jackson; no default applies here, so "A" must be present in the JSON.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") durationSeconds: Int
        ): `CastSetupProto$IdentifyDeviceRequest` = `CastSetupProto$IdentifyDeviceRequest`(durationSeconds)

        /**
         * Default of 10 seconds applies only when code builds the request, not when it is decoded.
         */
        operator fun invoke(
            durationSeconds: Int = 10
        ): `CastSetupProto$IdentifyDeviceRequest` = `CastSetupProto$IdentifyDeviceRequest`(durationSeconds)
    }
}
