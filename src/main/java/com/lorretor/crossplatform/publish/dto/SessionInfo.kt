/*
 * Pairs a UserInfo with a BrandInfo. Jackson builds both nested objects through their own
 * creators, then passes them to create; both are non-null, so a missing "user" or "brandInfo"
 * fails the null check.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class SessionInfo(
    @get:JsonProperty("user") @param:JsonProperty("user") val user: UserInfo,
    @get:JsonProperty("brandInfo") @param:JsonProperty("brandInfo") val brandInfo: BrandInfo,
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("user")
            user: UserInfo,
            @JsonProperty("brandInfo")
            brandInfo: BrandInfo,
        ): SessionInfo {
            return SessionInfo(
                user = user,
                brandInfo = brandInfo,
            )
        }
    }
}
