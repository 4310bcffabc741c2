/*
 * Each constant maps through value to one letter from "B" to "J", and fromValue reverses that
 * mapping when Jackson reads JSON. Both tables must change together: a code added to value but not
 * to fromValue would serialise but then fail to deserialise.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Entity types, written to JSON as short string values.
 */
enum class EntityIdType {
    DOCUMENT_BLUEPRINT,
    PAGE,
    ELEMENT,
    ITEM,
    TEXT_INTERNAL,
    SHEET_INTERNAL,
    AUDIO_TRACK,
    VIDEO_FILL,
    VARIABLE;


    /**
     * The when is exhaustive, so a new constant without a code fails to compile instead of
     * reaching JSON.
     */
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                DOCUMENT_BLUEPRINT -> "B"
                PAGE -> "C"
                ELEMENT -> "D"
                ITEM -> "E"
                TEXT_INTERNAL -> "F"
                SHEET_INTERNAL -> "G"
                AUDIO_TRACK -> "H"
                VIDEO_FILL -> "I"
                VARIABLE -> "J"
            }


    /**
     * Unknown codes, "A" included, throw IllegalArgumentException and so fail deserialisation.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): EntityIdType =
            when (value) {
                "B" -> DOCUMENT_BLUEPRINT
                "C" -> PAGE
                "D" -> ELEMENT
                "E" -> ITEM
                "F" -> TEXT_INTERNAL
                "G" -> SHEET_INTERNAL
                "H" -> AUDIO_TRACK
                "I" -> VIDEO_FILL
                "J" -> VARIABLE
                else -> throw IllegalArgumentException("unknown EntityIdType value: $value")
            }
    }
}
