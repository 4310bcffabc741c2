package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes start at "B", like the other enums here. The mapping is fixed by the wire format, not by
 * declaration order, so reordering constants is harmless.
 */
@Suppress("PackageName")
enum class `ExternalAppConfigProto$Origin` {
    IOS,
    ANDROID,
    ELECTRON,
    WEB,
    ;

    /**
     * Throws on any code outside B to E, including empty, rather than returning null.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ExternalAppConfigProto$Origin` =
            when (value) {
                "B" -> IOS
                "C" -> ANDROID
                "D" -> ELECTRON
                "E" -> WEB
                else -> throw IllegalArgumentException("unknown Origin value: $value")
            }
    }

    /**
     * Must mirror fromValue exactly, one code per constant.
     */
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                IOS -> "B"
                ANDROID -> "C"
                ELECTRON -> "D"
                WEB -> "E"
            }
}
