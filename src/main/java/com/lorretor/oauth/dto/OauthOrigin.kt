package com.lorretor.oauth.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as the single-letter value, not the constant name, so renaming a constant keeps the
 * wire form while changing a value breaks stored JSON.
 */
enum class OauthOrigin(@get:JsonValue val value:String){
    CFE("A"),
    SCHEDULER("C"),
    IOS("D"),
    IOS_STORIES("E"),
    ANDROID("F"),
    HARMONY("H"),
    ELECTRON("G"),
    WECHAT_EMBEDDED_BROWSER("I");

    companion object {
        /**
         * Unknown values throw rather than mapping to null, so deserialization fails on any
         * unlisted letter.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String) = values().find { it.value == value }
            ?: throw IllegalArgumentException("unknown OauthOrigin value: $value")
    }
}
