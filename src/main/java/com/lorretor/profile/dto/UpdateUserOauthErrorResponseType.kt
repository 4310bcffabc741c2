package com.lorretor.profile.dto

/**
 * Error reasons for an OAuth connection update; only names are declared, with no codes or messages
 * attached.
 */
enum class `ProfileProto$UpdateUserOauthErrorResponse$Type` {
    ALREADY_CONNECTED,

    USED_FOR_LOGIN,

    AT_LEAST_ONE_USED_FOR_LOGIN,

    CANNOT_BE_CHANGED,

    LIMIT_REACHED,

    ALREADY_USED_FOR_LOGIN_BY_ANOTHER_USER
}
