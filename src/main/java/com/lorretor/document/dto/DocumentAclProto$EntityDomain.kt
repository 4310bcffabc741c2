/*
 * Enumerates six entity domains and ties each one to a one-letter code from B through G. Jackson
 * serializes through value and deserializes through fromValue, so the two mappings must stay exact
 * inverses.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class `DocumentAclProto$EntityDomain` {
    ASSIGNMENT,
    TEAM_LIBRARY,
    BRAND_BLUEPRINT_SET,
    LEARNING_SESSION,
    STYLE_SERVICE,
    BRAND_KIT;

    /**
     * This when covers every constant, so a new constant will not compile until it is given a code
     * here.
     */
    @get:JsonValue
    public val `value`: String
        get() = when (this) {
            ASSIGNMENT -> "B"
            TEAM_LIBRARY -> "C"
            BRAND_BLUEPRINT_SET -> "D"
            LEARNING_SESSION -> "E"
            STYLE_SERVICE -> "F"
            BRAND_KIT -> "G"
        }

    public companion object {
        /**
         * Any code outside B through G throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun `fromValue`(value: String): `DocumentAclProto$EntityDomain` = when (value) {
            "B" -> ASSIGNMENT
            "C" -> TEAM_LIBRARY
            "D" -> BRAND_BLUEPRINT_SET
            "E" -> LEARNING_SESSION
            "F" -> STYLE_SERVICE
            "G" -> BRAND_KIT
            else -> throw IllegalArgumentException("unknown EntityDomain value: $value")
        }
    }
}
