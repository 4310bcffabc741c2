package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both offsets are inclusive, so a range from 0 to 99 spans 100 bytes (end minus start plus one).
 * The constructor does not check that start is at most end.
 */
@ConsistentCopyVisibility
data class ByteRange private constructor(
    @get:JsonProperty("A")
    val startOffsetIncl: Long,
    @get:JsonProperty("B")
    val endOffsetIncl: Long
) {

    /**
     * Copies this object with the given values.
     */
    fun copySafe(
        startOffsetIncl: Long = this.startOffsetIncl,
        endOffsetIncl: Long = this.endOffsetIncl
    ): ByteRange {
        return this
            .copy(
                startOffsetIncl = startOffsetIncl,
                endOffsetIncl = endOffsetIncl
            )
    }

    /**
     * Unlike the token and blob types, both fields appear in the string form.
     */
    override fun toString(): String = StringBuilder("ByteRange(")
        .append("startOffsetIncl=$startOffsetIncl")
        .append(", endOffsetIncl=$endOffsetIncl")
        .append(")")
        .toString()

    /**
     * Keys "A" and "B" in fromJson must match the getter annotations above to round-trip.
     */
    companion object {

        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            startOffsetIncl: Long,
            @JsonProperty("B")
            endOffsetIncl: Long
        ): ByteRange {
            return ByteRange(
                startOffsetIncl = startOffsetIncl,
                endOffsetIncl = endOffsetIncl
            )
        }

        operator fun invoke(
            startOffsetIncl: Long,
            endOffsetIncl: Long
        ): ByteRange {
            return ByteRange(
                startOffsetIncl = startOffsetIncl,
                endOffsetIncl = endOffsetIncl
            )
        }
    }
}
