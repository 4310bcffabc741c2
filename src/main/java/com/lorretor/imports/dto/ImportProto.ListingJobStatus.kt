package com.lorretor.imports.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Wire strings drop the LISTING_JOB_ prefix, so "RUNNING" maps to LISTING_JOB_RUNNING.
 */
enum class `ImportProto$ListingJobStatus`(@get:JsonValue val value: kotlin.String) {
    LISTING_JOB_PENDING("PENDING"),
    LISTING_JOB_RUNNING("RUNNING"),
    LISTING_JOB_ERROR("ERROR"),
    LISTING_JOB_COMPLETE("COMPLETE");

    companion object {
        /**
         * Exact, case-sensitive match; any other string throws IllegalArgumentException instead of
         * returning null.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String) = when(value) {
            "PENDING" -> LISTING_JOB_PENDING
            "RUNNING" -> LISTING_JOB_RUNNING
            "ERROR" -> LISTING_JOB_ERROR
            "COMPLETE" -> LISTING_JOB_COMPLETE
            else -> throw IllegalArgumentException("unknown ListingJobStatus value: $value")
        }
    }
}
