/*
 * Maps the two autofill column sizes to and from one-letter codes for Jackson, so JSON carries "B"
 * or "C" rather than the constant names.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `MarketplaceShowcaseProto$ShowcaseColumnLayout$ShowcaseAutofillLayout$ColumnSize` {
            NARROW,

            WIDE;

            /**
             * Serialized form: NARROW becomes "B" and WIDE becomes "C". The when has no else
             * branch, so adding a constant will not compile until it gets a code here.
             */
            @get:JsonValue
            val value: kotlin.String
                get() {
                    return when (this) {
                        NARROW -> "B"
                        WIDE -> "C"
                    }
                }

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromValue(`value`: kotlin.String): `MarketplaceShowcaseProto$ShowcaseColumnLayout$ShowcaseAutofillLayout$ColumnSize` {
                    // Reverse of value, used by Jackson when reading JSON. Matching is exact and
                    // case-sensitive, so "b" or "NARROW" throws IllegalArgumentException.
                    return when (value) {
                        "B" -> NARROW
                        "C" -> WIDE
                        else ->
                                throw IllegalArgumentException("unknown ColumnSize value: ${value}")
                    }
                }
            }
        }
