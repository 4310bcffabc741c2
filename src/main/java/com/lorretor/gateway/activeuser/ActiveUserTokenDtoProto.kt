/*
 * Defines a user id and brand id pair that Jackson writes under the short keys "A" and "B".
 * Because the constructor and copy are private, instances come only from the companion factories,
 * and changed copies only from copySafe.
 */
package com.lorretor.gateway.activeuser

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ActiveUserTokenDtoProto {
    @ConsistentCopyVisibility
    data class ActiveUserTokenV1Dto private constructor(
        @get:JsonProperty("A")
        val userId: String,
        @get:JsonProperty("B")
        val brandId: String,
    ) {
        fun copySafe(
            userId: String = this.userId,
            brandId: String = this.brandId,
        ): ActiveUserTokenV1Dto = copy(userId, brandId)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") userId: String,
                @JsonProperty("B") brandId: String,
            ): ActiveUserTokenV1Dto = ActiveUserTokenV1Dto(userId, brandId)

            // Lets Kotlin callers write ActiveUserTokenV1Dto(userId, brandId) even though the
            // constructor itself is private.
            operator fun invoke(userId: String, brandId: String): ActiveUserTokenV1Dto =
                ActiveUserTokenV1Dto(userId, brandId)
        }
    }
}
