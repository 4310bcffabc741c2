package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
@JvmSuppressWildcards
data class ApiDetails private constructor(

    @get:JsonProperty(value = "apiKey")
    val apiKey: String,
    @get:JsonProperty(value = "apiSecret")
    val apiSecret: String,
    @get:JsonProperty(value = "autoSignupMode")
    val autoSignupMode: AutoSignupMode?
) {

    /**
     * Stands in for copy, which the private constructor makes private too; defaults keep every
     * field not passed.
     */
    fun copySafe(
        apiKey: String = this.apiKey,
        apiSecret: String = this.apiSecret,
        autoSignupMode: AutoSignupMode? = this.autoSignupMode
    ) = copy(apiKey = apiKey, apiSecret = apiSecret, autoSignupMode = autoSignupMode)

    // apiKey and apiSecret are left out of the text.
    override fun toString(): String {
        val __classAndHashCode = StringBuilder(ApiDetails::class.java.simpleName)
            .append("{")
        // Only autoSignupMode appears in the text; the format is "ApiDetails{autoSignupMode=...}"
        // with no hash code.
        __classAndHashCode.append("autoSignupMode=" + this.autoSignupMode).append("}")
        return __classAndHashCode.toString()
    }

    companion object {
        /**
         * Lets callers write ApiDetails(key, secret) with autoSignupMode defaulting to null.
         */
        operator fun invoke(
            apiKey: String,
            apiSecret: String,
            autoSignupMode: AutoSignupMode? = null
        ): ApiDetails = ApiDetails(apiKey = apiKey, apiSecret = apiSecret, autoSignupMode = autoSignupMode)

        /**
         * Jackson builds instances here; apiKey and apiSecret are non-null, so a missing or null
         * value fails.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "apiKey")
            apiKey: String,
            @JsonProperty(value = "apiSecret")
            apiSecret: String,
            @JsonProperty(value = "autoSignupMode")
            autoSignupMode: AutoSignupMode?
        ) = ApiDetails(apiKey = apiKey, apiSecret = apiSecret, autoSignupMode = autoSignupMode)
    }
}
