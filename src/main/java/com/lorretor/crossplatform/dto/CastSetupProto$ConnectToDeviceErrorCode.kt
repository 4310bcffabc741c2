package com.lorretor.crossplatform.dto

// Error codes for connectToDevice command
// A proto `enum` type.
enum class `CastSetupProto$ConnectToDeviceErrorCode` {
    UNKNOWN_CONNECT_TO_DEVICE_ERROR,
    BLUETOOTH_PERMISSION_DENIED,
    BLUETOOTH_UNAVAILABLE,
    BLUETOOTH_POWERED_OFF,
    DEVICE_NOT_FOUND,
    DEVICE_BUSY,
    CONNECTION_TIMEOUT,
    CONNECTION_FAILED,
    SESSION_INITIALIZATION_FAILED,
    ;

    /**
     * Serialized as the letter code, so renaming a constant does not change the wire format, but
     * reordering letters does.
     */
    @com.fasterxml.jackson.annotation.JsonValue
    fun getValue(): String {
        return when (this) {
            // Codes run from "B" to "J"; "A" is not used and would throw on parsing.
            UNKNOWN_CONNECT_TO_DEVICE_ERROR -> "B"
            BLUETOOTH_PERMISSION_DENIED -> "C"
            BLUETOOTH_UNAVAILABLE -> "D"
            BLUETOOTH_POWERED_OFF -> "E"
            DEVICE_NOT_FOUND -> "F"
            DEVICE_BUSY -> "G"
            CONNECTION_TIMEOUT -> "H"
            CONNECTION_FAILED -> "I"
            SESSION_INITIALIZATION_FAILED -> "J"
        }
    }

    companion object {
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromValue(value: String): `CastSetupProto$ConnectToDeviceErrorCode` {
            // Must mirror getValue letter for letter; any other string throws
            // IllegalArgumentException.
            return when (value) {
                "B" -> UNKNOWN_CONNECT_TO_DEVICE_ERROR
                "C" -> BLUETOOTH_PERMISSION_DENIED
                "D" -> BLUETOOTH_UNAVAILABLE
                "E" -> BLUETOOTH_POWERED_OFF
                "F" -> DEVICE_NOT_FOUND
                "G" -> DEVICE_BUSY
                "H" -> CONNECTION_TIMEOUT
                "I" -> CONNECTION_FAILED
                "J" -> SESSION_INITIALIZATION_FAILED
                else -> throw IllegalArgumentException("unknown ConnectToDeviceErrorCode value: $value")
            }
        }
    }
}
