package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Id and version pair serialized under keys A and B.
 */
data class RefProto private constructor(
    @get:JsonProperty("A")
    val id: String,
    @get:JsonProperty("B")
    val version: Int
) {
    fun copySafe(id: String = this.id, version: Int = this.version): RefProto =
        copy(id, version)

    /**
     * Jackson factory matching the getter keys.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") id: String,
            @JsonProperty("B") version: Int
        ): RefProto = RefProto(id, version)

        operator fun invoke(id: String, version: Int): RefProto =
            RefProto(id, version)
    }
}
