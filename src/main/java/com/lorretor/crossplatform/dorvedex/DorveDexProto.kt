package com.lorretor.crossplatform.dorvedex

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class DorveDexProto {

  class ExecResponse {
    enum class Type {
      SUCCESS,

      ERROR
    }
  }

  enum class ExecErrorType(
    @get:JsonValue
    val value: String
  ) {
    UNKNOWN("A"),

    TIMEOUT("B"),

    SERVICE_NOT_FOUND("C"),

    METHOD_NOT_FOUND("D"),

    METHOD_ERROR("E");

    companion object {
      /**
       * Any letter not listed throws IllegalArgumentException, so an unknown code fails Jackson
       * deserialization instead of falling back to UNKNOWN.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ExecErrorType = when(value) {
        "A" -> UNKNOWN
        "B" -> TIMEOUT
        "C" -> SERVICE_NOT_FOUND
        "D" -> METHOD_NOT_FOUND
        "E" -> METHOD_ERROR
        else -> throw IllegalArgumentException("unknown ExecErrorType value: $value")
      }
    }
  }

  /**
   * These letters overlap ExecErrorType but map to different meanings, e.g. "E" is
   * METHOD_SERIALIZATION_ERROR here but METHOD_ERROR there.
   */
  enum class ExecErrorType2(
    @get:JsonValue
    val value: String
  ) {
    BRIDGE_GONE("G"),

    BRIDGE_UNRESPONSIVE("B"),

    METHOD_EXECUTION_ERROR("F"),

    METHOD_NOT_FOUND_2("D"),

    METHOD_SERIALIZATION_ERROR("E"),

    SERVICE_NOT_FOUND_2("C"),

    UNKNOWN_2("A");

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ExecErrorType2 = when(value) {
        "A" -> UNKNOWN_2
        "B" -> BRIDGE_UNRESPONSIVE
        "C" -> SERVICE_NOT_FOUND_2
        "D" -> METHOD_NOT_FOUND_2
        "E" -> METHOD_SERIALIZATION_ERROR
        "F" -> METHOD_EXECUTION_ERROR
        "G" -> BRIDGE_GONE
        else -> throw IllegalArgumentException("unknown ExecErrorType2 value: $value")
      }
    }
  }

  /**
   * Codes start at "B"; "A" is not accepted by fromValue and throws.
   */
  enum class CreateChannelErrorResponseCode(
    @get:JsonValue
    val value: String
  ) {
    METHOD_EXECUTION_CREATE_CHANNEL_ERROR("F"),

    METHOD_NOT_FOUND_CREATE_CHANNEL_ERROR("D"),

    REQUEST_DATA_DESERIALIZATION_CREATE_CHANNEL_ERROR("E"),

    SERVICE_NOT_FOUND_CREATE_CHANNEL_ERROR("C"),

    UNKNOWN_CREATE_CHANNEL_ERROR("B");

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): CreateChannelErrorResponseCode = when(value) {
        "B" -> UNKNOWN_CREATE_CHANNEL_ERROR
        "C" -> SERVICE_NOT_FOUND_CREATE_CHANNEL_ERROR
        "D" -> METHOD_NOT_FOUND_CREATE_CHANNEL_ERROR
        "E" -> REQUEST_DATA_DESERIALIZATION_CREATE_CHANNEL_ERROR
        "F" -> METHOD_EXECUTION_CREATE_CHANNEL_ERROR
        else -> throw IllegalArgumentException("unknown CreateChannelErrorResponseCode value: $value")
      }
    }
  }

  /**
   * Only "B" and "C" are valid; "A" or anything else throws on deserialization.
   */
  enum class ChannelMessageSource(
    @get:JsonValue
    val value: String
  ) {
    CLIENT("B"),

    SERVER("C");

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ChannelMessageSource = when(value) {
        "B" -> CLIENT
        "C" -> SERVER
        else -> throw IllegalArgumentException("unknown ChannelMessageSource value: $value")
      }
    }
  }

  /**
   * The letters are unique only within this enum; the same letter means something else in the
   * other enums.
   */
  enum class ChannelErrorMessageCode(
    @get:JsonValue
    val value: String
  ) {
    BRIDGE_GONE_CHANNEL_ERROR("E"),

    INVALID_PAYLOAD_CHANNEL_ERROR("D"),

    NOT_FOUND_CHANNEL_ERROR("C"),

    UNKNOWN_CHANNEL_ERROR("B");

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): ChannelErrorMessageCode = when(value) {
        "B" -> UNKNOWN_CHANNEL_ERROR
        "C" -> NOT_FOUND_CHANNEL_ERROR
        "D" -> INVALID_PAYLOAD_CHANNEL_ERROR
        "E" -> BRIDGE_GONE_CHANNEL_ERROR
        else -> throw IllegalArgumentException("unknown ChannelErrorMessageCode value: $value")
      }
    }
  }
}
