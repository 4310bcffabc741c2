package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Values start at "B"; "A" is rejected like any other unknown string.
 */
enum class Shard(@get:JsonValue val value: String) {
    CN("B"), EU("C"), US("D");
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): Shard = when (value) {
            "B" -> Shard.CN
            "C" -> Shard.EU
            "D" -> Shard.US
            else -> throw IllegalArgumentException("unknown Shard value: " + value)
        }
    }
}
