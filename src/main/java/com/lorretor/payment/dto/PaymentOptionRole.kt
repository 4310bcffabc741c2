/*
 * Maps the two option roles to one-letter JSON codes and back: DEFAULT to "B" and BACKUP to "C".
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class PaymentOptionRole {
    DEFAULT,
    BACKUP;

    @get:JsonValue
    val value: String
        get() = when (this) {
            DEFAULT -> "B"
            BACKUP -> "C"
        }

    companion object {
        /**
         * The return type is inferred as PaymentOptionRole. Any other code throws.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String) = when (value) {
            "B" -> DEFAULT
            "C" -> BACKUP
            else -> throw IllegalArgumentException("unknown Role value: $value")
        }
    }
}
