package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Same layout as the ethernet config response: "A" tags a result, "B" an error.
 */
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = `CastSetupProto$GetHardwareInfoResponse`.GetHardwareInfoResult::class),
    JsonSubTypes.Type(name = "B", value = `CastSetupProto$GetHardwareInfoResponse`.GetHardwareInfoError::class)
)
/**
 * The "A?" tag property stays separate from the payload key "A".
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class `CastSetupProto$GetHardwareInfoResponse`(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR
    }

    /**
     * The copy stays private like the constructor; build instances with fromJson, invoke or
     * copySafe.
     */
    @ConsistentCopyVisibility
    data class GetHardwareInfoResult private constructor(
        @get:JsonProperty("A")
        val hardwareInfo: String
    ) : `CastSetupProto$GetHardwareInfoResponse`(Type.RESULT) {
        /**
         * Public copy path, since the data class copy is private.
         */
        fun copySafe(hardwareInfo: String = this.hardwareInfo): GetHardwareInfoResult = copy(hardwareInfo)

        companion object {
            // Used by Jackson; "A" must match the getter's key so the value reads back unchanged.
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") hardwareInfo: String): GetHardwareInfoResult =
                GetHardwareInfoResult(hardwareInfo)

            operator fun invoke(hardwareInfo: String): GetHardwareInfoResult =
                GetHardwareInfoResult(hardwareInfo)
        }
    }

    /**
     * A code outside "B", "C" or "D" makes fromValue throw, so the whole error fails to decode.
     */
    @ConsistentCopyVisibility
    data class GetHardwareInfoError private constructor(
        @get:JsonProperty("A")
        val code: `CastSetupProto$GetHardwareInfoErrorCode`,
        @get:JsonProperty("B")
        val message: String
    ) : `CastSetupProto$GetHardwareInfoResponse`(Type.ERROR) {
        fun copySafe(
            code: `CastSetupProto$GetHardwareInfoErrorCode` = this.code,
            message: String = this.message
        ): GetHardwareInfoError = copy(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: `CastSetupProto$GetHardwareInfoErrorCode`,
                @JsonProperty("B") message: String
            ): GetHardwareInfoError = GetHardwareInfoError(code, message)

            operator fun invoke(
                code: `CastSetupProto$GetHardwareInfoErrorCode`,
                message: String
            ): GetHardwareInfoError = GetHardwareInfoError(code, message)
        }
    }
}
