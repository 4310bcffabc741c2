/*
 * Has the same record shape as RecordUsage2Request, but with readable JSON keys, an Item for the
 * item, and plain strings as buckets.
 */
package com.lorretor.usage.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RecordUsageRequest(
        @get:JsonProperty("user") val user: String,
        @get:JsonProperty("brand") val brand: String,
        @get:JsonProperty("item") val item: Item,
        @get:JsonProperty("buckets") val buckets: List<String> = emptyList(),
        @get:JsonProperty("context") val context: UsageProto.Context? = null,
        @get:JsonProperty("timestamp") val timestamp: Long
) {
    companion object {
        /**
         * A null or missing "buckets" is turned into an empty list, while context stays null when
         * it is absent.
         */
        @JvmStatic
        @JsonCreator
        private fun create(
                @JsonProperty("user") user: String,
                @JsonProperty("brand") brand: String,
                @JsonProperty("item") item: Item,
                @JsonProperty("buckets") buckets: List<String>?,
                @JsonProperty("context") context: UsageProto.Context?,
                @JsonProperty("timestamp") timestamp: Long
        ) = RecordUsageRequest(
                user,
                brand,
                item,
                buckets ?: emptyList(),
                context,
                timestamp
        )
    }
}
