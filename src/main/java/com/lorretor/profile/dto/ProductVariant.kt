package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The JSON form is the short code from value, not the enum name.
 */
enum class ProductVariant {

    EDUCATION_PRODUCT;

    @get:JsonValue
    val value: String
        get() = when (this) {
            EDUCATION_PRODUCT -> "B"
        }

    companion object {

        /**
         * Any code other than "B" throws IllegalArgumentException, so unknown variants fail
         * deserialization.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): ProductVariant = when (value) {
            "B" -> EDUCATION_PRODUCT
            else -> throw IllegalArgumentException("unknown ProductVariant value: $value")
        }
    }
}
