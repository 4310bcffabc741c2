package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as its value string; adding a constant needs a matching fromValue branch.
 */
public enum class `ShareProto$UpdateCustomEventRequest$RecurrenceRuleUpdateType`(
    @get:JsonValue
    public val `value`: String,
) {
    THIS_EVENT("B"),
    FUTURE_EVENTS("C"),
    ALL_EVENTS("D");

    public companion object {
        @JvmStatic
        @JsonCreator
        public
                /**
                 * Jackson calls this when reading, so an unknown string aborts that read.
                 */
                fun fromValue(`value`: String): `ShareProto$UpdateCustomEventRequest$RecurrenceRuleUpdateType` {
            // Each branch must mirror one constant's value, or that constant cannot be read back.
            return when (value) {
                "B" -> THIS_EVENT
                "C" -> FUTURE_EVENTS
                "D" -> ALL_EVENTS
                else -> throw IllegalArgumentException("unknown RecurrenceRuleUpdateType value: $value")
            }
        }
    }
}
