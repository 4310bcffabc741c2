package com.lorretor.crossplatform.dto.CastSetupProto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request to write volume configuration to the device.
 */
@ConsistentCopyVisibility
data class WriteVolumeConfigRequest private constructor(
    /**
     * Base64 encoded payload.
     */
    @get:JsonProperty("A")
    val payloadBase64: String
) {
    /**
     * Copies go through copySafe, because the private constructor keeps the generated copy at the
     * same visibility.
     */
    fun copySafe(payloadBase64: String = this.payloadBase64): WriteVolumeConfigRequest =
        copy(payloadBase64 = payloadBase64)

    companion object {
        operator fun invoke(payloadBase64: String): WriteVolumeConfigRequest =
            WriteVolumeConfigRequest(payloadBase64 = payloadBase64)

        // The payload is read from key "A" and kept as the given string, with no Base64 decoding
        // or check here.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") payloadBase64: String): WriteVolumeConfigRequest =
            WriteVolumeConfigRequest(payloadBase64 = payloadBase64)
    }
}
