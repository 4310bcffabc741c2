package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes the subtype name into a property literally named "A?". When reading, that value
 * picks the subclass, so these names must match the other side exactly.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(name = "A", value = `NativePublishProto$LaunchShareSheetResponse`.LaunchShareSheetResult::class),
        JsonSubTypes.Type(name = "B", value = `NativePublishProto$LaunchShareSheetResponse`.LaunchShareSheetError::class),
        JsonSubTypes.Type(name = "C", value = `NativePublishProto$LaunchShareSheetResponse`.LaunchShareSheetCanceled::class)
    ]
)
/**
 * type is ignored by Jackson and never appears in JSON. Only the discriminator selects the
 * subclass.
 */
sealed class `NativePublishProto$LaunchShareSheetResponse`(@JsonIgnore val type: Type) {
    /**
     * Carries no fields, so only the discriminator is serialized.
     */
    object LaunchShareSheetResult : `NativePublishProto$LaunchShareSheetResponse`(Type.RESULT)

    object LaunchShareSheetCanceled : `NativePublishProto$LaunchShareSheetResponse`(Type.CANCELED)

    data class LaunchShareSheetError private constructor(
        @get:JsonProperty("A") val code: `NativePublishProto$LaunchShareSheetErrorCode`,
        @get:JsonProperty("B") val message: String?
    ) : `NativePublishProto$LaunchShareSheetResponse`(Type.ERROR) {

        // Public copy that validates the code, since the generated copy is private
        fun copySafe(
            code: `NativePublishProto$LaunchShareSheetErrorCode` = this.code,
            message: String? = this.message
        ): LaunchShareSheetError = copy(code, message)

        companion object {
            // JvmStatic exposes a static factory that Jackson can use as the creator, because the
            // constructor is private.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: `NativePublishProto$LaunchShareSheetErrorCode`,
                @JsonProperty("B") message: String?
            ): LaunchShareSheetError = LaunchShareSheetError(code, message)

            // Lets callers write LaunchShareSheetError(code), with message defaulting to null.
            operator fun invoke(
                code: `NativePublishProto$LaunchShareSheetErrorCode`,
                message: String? = null
            ): LaunchShareSheetError = LaunchShareSheetError(code, message)
        }
    }

    enum class Type {
        RESULT, ERROR, CANCELED
    }
}
