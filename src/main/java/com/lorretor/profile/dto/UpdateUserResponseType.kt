package com.lorretor.profile.dto

/**
 * Outcome of a user update; there are only these two values.
 */
enum class `ProfileProto$UpdateUserResponse$Type` {
    SUCCESS,

    ERROR
}
