/*
 * Holds one usage record for JSON exchange under one-letter keys, using UsageProto types for the
 * item, the buckets and the context.
 */
package com.lorretor.usage.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RecordUsage2Request(
        @get:JsonProperty("A") val user: String,
        @get:JsonProperty("B") val brand: String,
        @get:JsonProperty("C") val item: UsageProto.Item2,
        @get:JsonProperty("G") val buckets: List<UsageProto.Bucket> = emptyList(),
        @get:JsonProperty("F") val context: UsageProto.Context? = null,
        @get:JsonProperty("E") val timestamp: Long
) {
    companion object {
        /**
         * An absent or null "G" becomes an empty list here, so buckets is never null after
         * reading.
         */
        @JvmStatic
        @JsonCreator
        private fun create(
                @JsonProperty("A") user: String,
                @JsonProperty("B") brand: String,
                @JsonProperty("C") item: UsageProto.Item2,
                @JsonProperty("G") buckets: List<UsageProto.Bucket>?,
                @JsonProperty("F") context: UsageProto.Context?,
                @JsonProperty("E") timestamp: Long
        ) = RecordUsage2Request(
                user,
                brand,
                item,
                buckets ?: emptyList(),
                context,
                timestamp
        )
    }
}
