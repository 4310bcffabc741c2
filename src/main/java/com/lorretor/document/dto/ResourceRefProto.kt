package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen by the JSON property "A?"; when it is absent, input is read as
 * ResolvedRefProto.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
    defaultImpl = ResourceRefProto.ResolvedRefProto::class,
    visible = true
)
/**
 * Type id d selects a resolved reference and e an unresolved one.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = ResourceRefProto.ResolvedRefProto::class, name = "d"),
    JsonSubTypes.Type(value = ResourceRefProto.UnresolvedRefProto::class, name = "e")
)
/**
 * type mirrors the subclass and is not serialized itself; the JSON discriminator carries that
 * role.
 */
sealed class ResourceRefProto(@JsonIgnore val type: Type) {
    enum class Type {
        RESOLVED,
        UNRESOLVED
    }

    /**
     * Reference by id and version, under keys A and B.
     */
    data class ResolvedRefProto private constructor(
        @get:JsonProperty("A")
        val id: String,
        @get:JsonProperty("B")
        val version: Int
    ) : ResourceRefProto(Type.RESOLVED) {
        fun copySafe(id: String = this.id, version: Int = this.version): ResolvedRefProto =
            copy(id, version)

        // Rejects a type id that does not belong to this subtype.
        @JsonProperty("A?")
        fun validateDiscriminatorValue(value: String) {
            if (value != "d") throw IllegalArgumentException("Invalid type id '$value' as a subtype of ResourceRefProto")
        }

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") id: String,
                @JsonProperty("B") version: Int
            ): ResolvedRefProto = ResolvedRefProto(id, version)

            operator fun invoke(id: String, version: Int): ResolvedRefProto =
                ResolvedRefProto(id, version)
        }
    }

    /**
     * Reference held only as a token under key C.
     */
    data class UnresolvedRefProto private constructor(
        @get:JsonProperty("C")
        val token: String
    ) : ResourceRefProto(Type.UNRESOLVED) {
        fun copySafe(token: String = this.token): UnresolvedRefProto =
            copy(token)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("C") token: String): UnresolvedRefProto =
                UnresolvedRefProto(token)

            operator fun invoke(token: String): UnresolvedRefProto =
                UnresolvedRefProto(token)
        }
    }
}
