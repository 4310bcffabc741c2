package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class AppsFlyerOrigin {

    IOS_APP,

    ANDROID_APP;

    /**
     * Wire codes are "A" for IOS_APP and "B" for ANDROID_APP, not the names.
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            IOS_APP -> "A"
            ANDROID_APP -> "B"
        }
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): AppsFlyerOrigin {
            // Only "A" and "B" parse; anything else throws IllegalArgumentException.
            return when (value) {
                "A" -> IOS_APP
                "B" -> ANDROID_APP
                else -> throw IllegalArgumentException("unknown AppsFlyerOrigin value: $value")
            }
        }
    }
}
