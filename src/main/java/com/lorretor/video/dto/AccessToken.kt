package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class AccessToken private constructor(
    @get:JsonProperty("token") val token: String,
    @get:JsonProperty("expiry") val expiry: Long
) {
    /**
     * Copies this object with the given values.
     */
    fun copySafe(
        token: String = this.token,
        expiry: Long = this.expiry
    ): AccessToken {
        return this
            .copy(
                token = token,
                expiry = expiry
            )
    }
    
    // The token itself is left out of the string form.
    override fun toString(): String = StringBuilder(AccessToken::class.java.simpleName)
        .append("{")
        .append("expiry=$expiry")
        .append("}")
        .toString()
    
    /**
     * Both factories build the same object; fromJson is the one Jackson binds to the "token" and
     * "expiry" JSON keys.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("token") token: String,
            @JsonProperty("expiry") expiry: Long
        ): AccessToken {
            return AccessToken(
                token = token,
                expiry = expiry
            )
        }

        operator fun invoke(
            token: String,
            expiry: Long
        ): AccessToken {
            return AccessToken(
                token = token,
                expiry = expiry
            )
        }
    }
}
