package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serialized with single-letter keys "A", so renaming the property is safe but changing the key
 * breaks the wire format.
 */
@ConsistentCopyVisibility
data class CancelStrokeRequest private constructor(
    @get:JsonProperty("A")
    val id: Long?
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            id: Long?
        ):
            CancelStrokeRequest = CancelStrokeRequest(
                id = id
            )

        operator fun invoke(id: Long? = null): CancelStrokeRequest = CancelStrokeRequest(id = id)
    }
    /**
     * Goes through the private copy; omitted arguments keep this instance's value.
     */
    fun copySafe(id: Long? = this.id): CancelStrokeRequest {
        return this.copy(id = id)
    }
}
