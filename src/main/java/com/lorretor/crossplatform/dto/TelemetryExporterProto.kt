/*
 * Maps telemetry enums to Jackson. SpanKind and Status.StatusCode are written as single letters
 * through @JsonValue and parsed back by their fromValue methods, which throw on any unknown
 * letter. AnyValue.Type is a plain enum.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class TelemetryExporterProto {
    class AnyValue {
        /**
         * This enum has no annotations, so Jackson maps it by constant name.
         */
        enum class Type {
            STRING,
            BOOL,
            INT,
            DOUBLE,
            ARRAY,
            KVLIST
        }
    }

    /**
     * Letters follow declaration order, from A for SPAN_KIND_UNSPECIFIED to F for
     * SPAN_KIND_CONSUMER, and fromValue must mirror them.
     */
    enum class SpanKind(@get:JsonValue val value: String) {
        SPAN_KIND_UNSPECIFIED("A"),
        SPAN_KIND_INTERNAL("B"),
        SPAN_KIND_SERVER("C"),
        SPAN_KIND_CLIENT("D"),
        SPAN_KIND_PRODUCER("E"),
        SPAN_KIND_CONSUMER("F");
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): SpanKind {
                // An unmatched letter such as "G", or a lowercase "a", throws
                // IllegalArgumentException.
                return when (value) {
                    "A" -> SPAN_KIND_UNSPECIFIED
                    "B" -> SPAN_KIND_INTERNAL
                    "C" -> SPAN_KIND_SERVER
                    "D" -> SPAN_KIND_CLIENT
                    "E" -> SPAN_KIND_PRODUCER
                    "F" -> SPAN_KIND_CONSUMER
                    else -> throw IllegalArgumentException(
                        "unknown SpanKind value: $value"
                    )
                }
            }
        }
    }

    class Status {
        /**
         * This uses the same letters as SpanKind, so "A" decodes to STATUS_CODE_UNSET here.
         */
        enum class StatusCode(@get:JsonValue val value: String) {
            STATUS_CODE_UNSET("A"),
            STATUS_CODE_OK("B"),
            STATUS_CODE_ERROR("C");
            companion object {
                @JvmStatic
                @JsonCreator
                fun fromValue(value: String): StatusCode {
                    // Any letter other than "A", "B" or "C" throws, so payloads must keep these
                    // three codes.
                    return when (value) {
                        "A" -> STATUS_CODE_UNSET
                        "B" -> STATUS_CODE_OK
                        "C" -> STATUS_CODE_ERROR
                        else -> throw IllegalArgumentException(
                            "unknown StatusCode value: $value"
                        )
                    }
                }
            }
        }
    }
}
