/*
 * Immutable Jackson-mapped pair of an id string and a personal flag, stored under JSON keys that
 * match the Kotlin property names; SessionInfo reaches it through BrandInfo.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class Brand(
    @get:JsonProperty("id") @param:JsonProperty("id") val id: String,
    @get:JsonProperty("personal") @param:JsonProperty("personal") val personal: Boolean,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("id")
            id: String,
            @JsonProperty("personal")
            personal: Boolean,
        ): Brand {
            return Brand(
                id = id,
                personal = personal,
            )
        }
    }
}
