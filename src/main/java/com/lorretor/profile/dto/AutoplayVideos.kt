package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * @property DONT_AUTOPLAY Videos do not automatically play
 * @property AUTOPLAY Videos automatically play
 */
enum class AutoplayVideos {

    ADAPTIVE,
    DONT_AUTOPLAY,
    AUTOPLAY;

    /**
     * ADAPTIVE, absent from the doc comment above, takes code "A", so DONT_AUTOPLAY is "B".
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            ADAPTIVE -> "A"
            DONT_AUTOPLAY -> "B"
            AUTOPLAY -> "C"
        }
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AutoplayVideos {
            // A code outside "A" to "C" throws, so a new server value breaks parsing until added
            // here.
            return when (value) {
                "A" -> ADAPTIVE
                "B" -> DONT_AUTOPLAY
                "C" -> AUTOPLAY
                else -> throw IllegalArgumentException("unknown AutoplayVideos value: $value")
            }
        }
    }
}
