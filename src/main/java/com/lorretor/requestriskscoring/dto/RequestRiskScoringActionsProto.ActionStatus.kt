package com.lorretor.requestriskscoring.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 *   Status of an action
 */
enum class `RequestRiskScoringActionsProto$ActionStatus` {
    /**
     * The action was completed successfully
     */
    SUCCEEDED,
    /**
     * The attempted action couldn't be completed
     */
    FAILED,
    /**
     * The action is being attempted, but hasn't been validated or completed
     */
    ATTEMPTED,
    /**
     * Codes start at "B"; fromValue rejects any other string, including an empty one, with
     * IllegalArgumentException.
     */
    ;

    @get:JsonValue
    val value: String
        get() = when (this) {
            SUCCEEDED -> "B"
            FAILED -> "C"
            ATTEMPTED -> "D"
        }

    /**
     * Inverse of value: "D" yields ATTEMPTED, "A" throws.
     */
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `RequestRiskScoringActionsProto$ActionStatus` = when (value) {
            "B" -> SUCCEEDED
            "C" -> FAILED
            "D" -> ATTEMPTED
            else -> throw IllegalArgumentException("unknown ActionStatus value: $value")
        }
    }
}
