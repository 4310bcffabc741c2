/*
 * Defines a token string paired with a Long expiry, which Jackson writes under "A" and "B". The
 * constructor and copy are private, so instances come only from the companion factories and
 * changed copies only from copySafe.
 */
package com.lorretor.http.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HttpProto {
    @ConsistentCopyVisibility
    data class CsrfToken private constructor(
        @get:JsonProperty("A")
        val token: String,
        @get:JsonProperty("B")
        val expiry: Long,
    ) {
        fun copySafe(
            token: String = this.token,
            expiry: Long = this.expiry,
        ): CsrfToken = copy(token, expiry)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") token: String,
                @JsonProperty("B") expiry: Long,
            ): CsrfToken = CsrfToken(token, expiry)

            operator fun invoke(token: String, expiry: Long): CsrfToken = CsrfToken(token, expiry)
        }
    }
}
