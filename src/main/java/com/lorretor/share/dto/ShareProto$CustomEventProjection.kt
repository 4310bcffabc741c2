package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as its value string, so the value must stay unique per constant.
 */
public enum class `ShareProto$CustomEventProjection`(
    @get:JsonValue
    public val `value`: String,
) {
    LINKED_DOCUMENTS("B"),
    LINKED_UPLOAD_TASKS("C");

    public companion object {
        /**
         * fromValue must map back every value declared above, else reading that value throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `ShareProto$CustomEventProjection` = when (value) {
            "B" -> LINKED_DOCUMENTS
            "C" -> LINKED_UPLOAD_TASKS
            else -> throw IllegalArgumentException("unknown CustomEventProjection value: $value")
        }
    }
}
