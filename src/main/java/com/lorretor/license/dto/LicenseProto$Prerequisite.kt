package com.lorretor.license.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `LicenseProto$Prerequisite` {

    CANVA_COLLECTION,

    CANVA_PRO,

    FONTS_UNLIMITED;

    /**
     * The letters, not the declaration order, define the wire form; reordering constants is
     * harmless, reusing a letter is not.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            CANVA_COLLECTION -> "A"
            CANVA_PRO -> "B"
            FONTS_UNLIMITED -> "C"
        }

    companion object {

        /**
         * Every code the getter emits must appear here, or values written by this enum cannot be
         * read back.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `LicenseProto$Prerequisite` {
            return when (value) {
                "A" -> CANVA_COLLECTION
                "B" -> CANVA_PRO
                "C" -> FONTS_UNLIMITED
                else -> throw IllegalArgumentException("unknown Prerequisite value: $value")
            }
        }
    }
}
