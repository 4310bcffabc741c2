package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator property "A?" chooses the subtype: "A" reads as capable and "B" as not
 * capable. Renaming either breaks already serialized payloads.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsCapable::class, name = "A"),
    JsonSubTypes.Type(value = OpenInDefaultAppCapabilitiesResponse.OpenInDefaultAppIsNotCapable::class, name = "B")
)
/**
 * The private constructor and the sealed class keep the subtypes to the two shown here. The type
 * property is ignored in JSON, so it is set only by the subclass constructor.
 */
sealed class OpenInDefaultAppCapabilitiesResponse private constructor(
    @field:JsonIgnore val type: Type
) {

    enum class Type {
        CAPABLE,
        NOT_CAPABLE,
    }

    /**
     * Construction goes through invoke or fromJson, so the copy is reached only via copySafe.
     */
    data class OpenInDefaultAppIsCapable private constructor(
        @get:JsonProperty("A") val capableAppNames: List<String>
    ) : OpenInDefaultAppCapabilitiesResponse(Type.CAPABLE) {

        fun copySafe(
            capableAppNames: List<String> = this.capableAppNames
        ): OpenInDefaultAppIsCapable = copy(capableAppNames = capableAppNames)

        companion object {
            // With no names given, this builds a capable response with an empty list.
            operator fun invoke(
                capableAppNames: List<String> = emptyList()
            ): OpenInDefaultAppIsCapable = OpenInDefaultAppIsCapable(capableAppNames = capableAppNames)

            // A missing list is read as an empty one
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") capableAppNames: List<String>?
            ): OpenInDefaultAppIsCapable = OpenInDefaultAppIsCapable(
                capableAppNames = capableAppNames ?: emptyList()
            )
        }
    }

    data class OpenInDefaultAppIsNotCapable private constructor(
        @get:JsonProperty("A") val reason: OpenInDefaultAppIsNotCapableReason,
        @get:JsonProperty("B") val message: String?
    ) : OpenInDefaultAppCapabilitiesResponse(Type.NOT_CAPABLE) {

        fun copySafe(
            reason: OpenInDefaultAppIsNotCapableReason = this.reason,
            message: String? = this.message
        ): OpenInDefaultAppIsNotCapable = copy(reason = reason, message = message)

        companion object {
            operator fun invoke(
                reason: OpenInDefaultAppIsNotCapableReason,
                message: String? = null
            ): OpenInDefaultAppIsNotCapable = OpenInDefaultAppIsNotCapable(
                reason = reason,
                message = message,
            )

            // Reason is not nullable, so a missing "A" fails; a missing "B" message leaves it
            // null.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") reason: OpenInDefaultAppIsNotCapableReason,
                @JsonProperty("B") message: String?
            ): OpenInDefaultAppIsNotCapable = OpenInDefaultAppIsNotCapable(
                reason = reason,
                message = message,
            )
        }
    }
}
