/*
 * Holds JSON-mapped risk data: an immutable request context whose properties are written under
 * single-letter keys, and an enum of tool kinds written as single-letter codes. Jackson builds
 * contexts through fromJson. Other code builds them through invoke or copySafe, because the
 * constructor is private and copy is just as hidden.
 */
package com.lorretor.requestriskscoring.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * A stripped down set of the request risk scoring protos.
 */
object RequestRiskScoringProto {

    /**
     * RiskContext is a bag of risk-actions relevant to a request
     */
    @ConsistentCopyVisibility
    data class RiskContext private constructor(
        @get:JsonProperty("G") val assessmentId: String?,
        @get:JsonProperty("B") val toolTokens: List<Any>,
        @get:JsonProperty("C") val headers: Map<String, String>,
        @get:JsonProperty("F") val sourceUrl: String?,
    ) {
        /**
         * Forwards all four fields to copy, each defaulting to its current value; e.g.
         * copySafe(sourceUrl = null) keeps the id, tokens and headers.
         */
        fun copySafe(
            assessmentId: String? = this.assessmentId,
            toolTokens: List<Any> = this.toolTokens,
            headers: Map<String, String> = this.headers,
            sourceUrl: String? = this.sourceUrl,
        ): RiskContext = copy(assessmentId, toolTokens, headers, sourceUrl)

        // Only the assessment id and tool tokens are printed.
        override fun toString(): String {
            // simpleName gives "RiskContext", so the output looks like
            // RiskContext{assessmentId=a1, toolTokens=[x]}.
            val builder = StringBuilder(RiskContext::class.java.simpleName)
            builder.append("{")
            builder.append("assessmentId=$assessmentId, ")
            return builder.append("toolTokens=$toolTokens").append("}").toString()
        }

        companion object {
            /**
             * fromJson reads the same keys G, B, C and F that the getters write, so a round trip
             * keeps all four fields. A missing or null B or C becomes an empty collection, so
             * toolTokens and headers are never null.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("G") assessmentId: String?,
                @JsonProperty("B") toolTokens: List<Any>?,
                @JsonProperty("C") headers: Map<String, String>?,
                @JsonProperty("F") sourceUrl: String?,
            ): RiskContext = RiskContext(
                assessmentId,
                toolTokens ?: emptyList(),
                headers ?: emptyMap(),
                sourceUrl,
            )

            /**
             * Lets outside code write RiskContext(...) despite the private constructor; every
             * argument is optional.
             */
            operator fun invoke(
                assessmentId: String? = null,
                toolTokens: List<Any> = emptyList(),
                headers: Map<String, String> = emptyMap(),
                sourceUrl: String? = null,
            ): RiskContext = RiskContext(assessmentId, toolTokens, headers, sourceUrl)
        }
    }

    /**
     * Each constant is written as its letter; letters must stay distinct because fromValue takes
     * the first match.
     */
    enum class ToolType(@get:JsonValue val value: String) {
        CASTLE("B"),
        FINGERPRINT("F"),
        RECAPTCHA_SCORE("G"),
        GRECAPTCHA_SCORE("I"),
        NETEASE_INVISIBLE("K"),
        TURNSTILE("L"),
        CONDITION("M"),
        RISKSCORE("N"),
        DOMAIN_CLASSIFICATION("O"),
        STEP_UP("P"),
        COMPROMISED_USER("Q"),
        ALLOWLIST("R");

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): ToolType = values().firstOrNull {
                it.value == value
            } ?: throw IllegalArgumentException("unknown ToolType value: $value")
        }
    }
}
