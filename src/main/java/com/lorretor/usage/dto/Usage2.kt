/*
 * Pairs a UsageProto.Item2 with a timestamp and a token string, which Jackson reads and writes
 * under the keys "A", "B" and "C".
 */
package com.lorretor.usage.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class Usage2(
        @get:JsonProperty("A") val item: UsageProto.Item2,
        @get:JsonProperty("B") val timestamp: Long,
        @get:JsonProperty("C") val token: String
) {
    companion object {
        /**
         * Jackson calls this private static factory; none of the three fields has a default.
         */
        @JvmStatic
        @JsonCreator
        private fun create(
                @JsonProperty("A") item: UsageProto.Item2,
                @JsonProperty("B") timestamp: Long,
                @JsonProperty("C") token: String
        ) = Usage2(item, timestamp, token)
    }
}
