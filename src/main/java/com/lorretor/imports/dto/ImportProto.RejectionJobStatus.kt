package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Single-letter wire codes, for example JOB_COMPLETE is "C".
 */
enum class `ImportProto$RejectionJobStatus`(@get:JsonValue val value: kotlin.String) {
    JOB_PENDING("P"),
    JOB_RUNNING("R"),
    JOB_ERROR("E"),
    JOB_COMPLETE("C");

    companion object {
        /**
         * Only the four letters are accepted; anything else throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "P" -> JOB_PENDING
            "R" -> JOB_RUNNING
            "E" -> JOB_ERROR
            "C" -> JOB_COMPLETE
            else -> throw IllegalArgumentException("unknown RejectionJobStatus value: $value")
        }
    }
}
