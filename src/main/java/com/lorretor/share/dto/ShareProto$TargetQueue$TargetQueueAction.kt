package com.lorretor.share.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as its value string; each value must map to one constant.
 */
public enum class `ShareProto$TargetQueue$TargetQueueAction`(
    @get:JsonValue
    public val `value`: String,
) {
    VIEW("B"),
    PUBLISH("C"),
    MANAGE("D");

    public companion object {
        /**
         * Unknown strings throw IllegalArgumentException; keep branches in step with the constants
         * above.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): `ShareProto$TargetQueue$TargetQueueAction` = when (value) {
            "B" -> VIEW
            "C" -> PUBLISH
            "D" -> MANAGE
            else -> throw IllegalArgumentException("unknown TargetQueueAction value: $value")
        }
    }
}
