package com.lorretor.crossplatform.dto

// A proto `enum` type.
enum class `CastSetupProto$CloudState` {
    CLOUD_STATE_UNSPECIFIED,
    CLOUD_STATE_IDLE,
    CLOUD_STATE_CONNECTING,
    CLOUD_STATE_KEY_READY,
    ;

    /**
     * Each constant is written to JSON as a one-letter code, not its name; fromValue must map the
     * same letters back.
     */
    @com.fasterxml.jackson.annotation.JsonValue
    fun getValue(): String {
        return when (this) {
            CLOUD_STATE_UNSPECIFIED -> "A"
            CLOUD_STATE_IDLE -> "B"
            CLOUD_STATE_CONNECTING -> "C"
            CLOUD_STATE_KEY_READY -> "D"
        }
    }

    companion object {
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromValue(value: String): `CastSetupProto$CloudState` {
            // Any letter outside A to D throws, so a newer state sent by a peer fails the whole
            // parse.
            return when (value) {
                "A" -> CLOUD_STATE_UNSPECIFIED
                "B" -> CLOUD_STATE_IDLE
                "C" -> CLOUD_STATE_CONNECTING
                "D" -> CLOUD_STATE_KEY_READY
                else -> throw IllegalArgumentException("unknown CloudState value: $value")
            }
        }
    }
}
