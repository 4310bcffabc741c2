/*
 * Holds an active user token's userId and brandId, which Jackson serializes under the property
 * names A and B. Because the constructor is private, callers build instances through fromJson when
 * deserializing, through invoke in Kotlin code, or through copySafe.
 */
package com.lorretor.bfe.auth

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ActiveUserTokenDtoProto {

    data class ActiveUserTokenV1Dto private constructor (
        @get:JsonProperty("A")
        val userId: String,
        @get:JsonProperty("B")
        val brandId: String
    ) {

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
            @JsonProperty("A")
            userId: String,
            @JsonProperty("B")
            brandId: String
            ) = ActiveUserTokenV1Dto(userId,brandId)

            /**
             * Lets callers write ActiveUserTokenV1Dto(userId, brandId) even though the constructor
             * is private.
             */
            public operator fun invoke(
            userId: String,
            brandId: String
            ) = ActiveUserTokenV1Dto(userId,brandId)
        }

        
        /**
         * Each argument defaults to the current value, so copySafe(brandId = x) keeps userId.
         */
        fun copySafe (
        userId: String = this.userId,
        brandId: String = this.brandId
        ) = copy(userId,brandId)
    }

}
