package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reference to an app plus string-to-string data; atomicData is never null after construction.
 */
data class AppConfigProto private constructor(
    @get:JsonProperty("A")
    val app: RefProto,
    @get:JsonProperty("B")
    val atomicData: Map<String, String>
) {
    fun copySafe(app: RefProto = this.app, atomicData: Map<String, String> = this.atomicData): AppConfigProto =
        copy(app, atomicData)

    companion object {
        // A missing or null B key becomes an empty map, so readers need no null check.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") app: RefProto,
            @JsonProperty("B") atomicData: Map<String, String>?
        ): AppConfigProto = AppConfigProto(app, atomicData ?: emptyMap())

        operator fun invoke(app: RefProto, atomicData: Map<String, String> = emptyMap()): AppConfigProto =
            AppConfigProto(app, atomicData)
    }
}
