/*
 * A delete mode enum that Jackson writes as a one-letter code, HARD as "B" and SOFT as "C".
 * fromValue reverses that mapping and throws IllegalArgumentException for any other string.
 */
package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `FontRpcProto$DeleteMode` {
    HARD,
    SOFT;

    @get:JsonValue
    val value: String
        get() {
            return when (this) {
                HARD -> "B"
                SOFT -> "C"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FontRpcProto$DeleteMode` {
            return when (value) {
                "B" -> HARD
                "C" -> SOFT
                else -> throw IllegalArgumentException("unknown DeleteMode value: $value")
            }
        }
    }
}
