/*
 * Carries a user's id and locale, plus an optional display name and email, under JSON keys that
 * match the property names; SessionInfo embeds it under "user".
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class UserInfo(
    @get:JsonProperty("id") @param:JsonProperty("id") val id: String,
    @get:JsonProperty("displayName") @param:JsonProperty("displayName") val displayName: String? =
            null,
    @get:JsonProperty("email") @param:JsonProperty("email") val email: String? = null,
    @get:JsonProperty("locale") @param:JsonProperty("locale") val locale: String,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("id")
            id: String,
            @JsonProperty("displayName")
            displayName: String?,
            @JsonProperty("email")
            email: String?,
            @JsonProperty("locale")
            locale: String,
        ): UserInfo {
            return UserInfo(
                id = id,
                displayName = displayName,
                email = email,
                locale = locale,
            )
        }
    }
}
