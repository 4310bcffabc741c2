package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen by the "A?" property: "A" reads a result and "B" an error, so these tags
 * must not change without the other side.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = `CastSetupProto$GetDeviceStateResponse`.GetDeviceStateResult::class, name = "A"),
    JsonSubTypes.Type(value = `CastSetupProto$GetDeviceStateResponse`.GetDeviceStateError::class, name = "B")
)
sealed class `CastSetupProto$GetDeviceStateResponse`(
    @JsonIgnore val type: Type
) {
    /**
     * Mirrors the subtype so callers can branch without a type check; it is not serialized.
     */
    enum class Type {
        RESULT,
        ERROR
    }

    /**
     * The private constructor is reached only through fromJson, invoke and copySafe, and the
     * annotation keeps the generated copy just as private.
     */
    @ConsistentCopyVisibility
    data class GetDeviceStateResult private constructor(
        @get:JsonProperty("A") val provisioningState: `CastSetupProto$ProvisioningState`,
        @get:JsonProperty("B") val wifiState: `CastSetupProto$WifiState`,
        @get:JsonProperty("C") val cloudState: `CastSetupProto$CloudState`,
        @get:JsonProperty("D") val lastErrorCode: Int?,
        @get:JsonProperty("E") val uptimeSeconds: Int?,
        @get:JsonProperty("F") val networkInterfaces: List<`CastSetupProto$NetworkInterface`>
    ) : `CastSetupProto$GetDeviceStateResponse`(Type.RESULT) {

        fun copySafe(
            provisioningState: `CastSetupProto$ProvisioningState` = this.provisioningState,
            wifiState: `CastSetupProto$WifiState` = this.wifiState,
            cloudState: `CastSetupProto$CloudState` = this.cloudState,
            lastErrorCode: Int? = this.lastErrorCode,
            uptimeSeconds: Int? = this.uptimeSeconds,
            networkInterfaces: List<`CastSetupProto$NetworkInterface`> = this.networkInterfaces
        ): GetDeviceStateResult =
            copy(provisioningState, wifiState, cloudState, lastErrorCode, uptimeSeconds, networkInterfaces)

        /**
         * Null lastErrorCode or uptimeSeconds stays null and is not defaulted.
         */
        companion object {
            // A missing network interface list is read as an empty list.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") provisioningState: `CastSetupProto$ProvisioningState`,
                @JsonProperty("B") wifiState: `CastSetupProto$WifiState`,
                @JsonProperty("C") cloudState: `CastSetupProto$CloudState`,
                @JsonProperty("D") lastErrorCode: Int?,
                @JsonProperty("E") uptimeSeconds: Int?,
                @JsonProperty("F") networkInterfaces: List<`CastSetupProto$NetworkInterface`>?
            ): GetDeviceStateResult = GetDeviceStateResult(
                provisioningState,
                wifiState,
                cloudState,
                lastErrorCode,
                uptimeSeconds,
                networkInterfaces ?: emptyList()
            )

            // Lets code build a result without JSON; the two counters default to null and the list
            // to empty.
            operator fun invoke(
                provisioningState: `CastSetupProto$ProvisioningState`,
                wifiState: `CastSetupProto$WifiState`,
                cloudState: `CastSetupProto$CloudState`,
                lastErrorCode: Int? = null,
                uptimeSeconds: Int? = null,
                networkInterfaces: List<`CastSetupProto$NetworkInterface`> = emptyList()
            ): GetDeviceStateResult = GetDeviceStateResult(
                provisioningState,
                wifiState,
                cloudState,
                lastErrorCode,
                uptimeSeconds,
                networkInterfaces
            )
        }
    }

    /**
     * Same pattern as the result: construction only through fromJson, invoke or copySafe.
     */
    @ConsistentCopyVisibility
    data class GetDeviceStateError private constructor(
        @get:JsonProperty("A") val code: `CastSetupProto$GetDeviceStateErrorCode`,
        @get:JsonProperty("B") val message: String
    ) : `CastSetupProto$GetDeviceStateResponse`(Type.ERROR) {

        fun copySafe(
            code: `CastSetupProto$GetDeviceStateErrorCode` = this.code,
            message: String = this.message
        ): GetDeviceStateError = copy(code, message)

        companion object {
            // Both fields are non-null, so JSON missing either one fails to deserialize.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: `CastSetupProto$GetDeviceStateErrorCode`,
                @JsonProperty("B") message: String
            ): GetDeviceStateError = GetDeviceStateError(code, message)

            operator fun invoke(
                code: `CastSetupProto$GetDeviceStateErrorCode`,
                message: String
            ): GetDeviceStateError = GetDeviceStateError(code, message)
        }
    }
}
