package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serialized under keys "A" for rootId and "B" for parentId; copy is private, so field changes go
 * through copySafe.
 */
@ConsistentCopyVisibility
data class DerivationMetadata private constructor(
    @get:JsonProperty("A") val rootId: String,
    @get:JsonProperty("B") val parentId: String
) {
    /**
     * Copies this object with the given values.
     */
    fun copySafe(
        rootId: String = this.rootId,
        parentId: String = this.parentId
    ): DerivationMetadata {
        return this
            .copy(
                rootId = rootId,
                parentId = parentId
            )
    }

    /**
     * Both ids appear in full in the string form.
     */
    override fun toString(): String =
        "DerivationMetadata(rootId=$rootId, parentId=$parentId)"

    /**
     * fromJson and invoke build identical objects; only fromJson is bound for Jackson, with keys
     * matching the getters.
     */
    companion object {

        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") rootId: String,
            @JsonProperty("B") parentId: String
        ): DerivationMetadata {
            return DerivationMetadata(
                rootId = rootId,
                parentId = parentId
            )
        }

        operator fun invoke(
            rootId: String,
            parentId: String
        ): DerivationMetadata {
            return DerivationMetadata(
                rootId = rootId,
                parentId = parentId
            )
        }
    }
}
