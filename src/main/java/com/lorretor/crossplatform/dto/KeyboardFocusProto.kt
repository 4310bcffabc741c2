/*
 * Defines the JSON messages for asking that keyboard focus be put on the element matched by a
 * selector string, and for its success-or-error reply. Every data class hides its constructor, so
 * other code builds instances through the companion invoke, Jackson builds them through fromJson,
 * and changes go through copySafe. The reply is a sealed class whose JSON names its subtype under
 * property "A?": "A" for success and "B" for error. Error codes go over the wire as short strings
 * from value and are read back by fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class KeyboardFocusProto {
  @ConsistentCopyVisibility
  data class RequestKeyboardFocusRequest private constructor(
    @get:JsonProperty("A")
    val selector: String,
  ) {
    fun copySafe(selector: String = this.selector): RequestKeyboardFocusRequest = copy(selector = selector)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") selector: String): RequestKeyboardFocusRequest =
        RequestKeyboardFocusRequest(selector)

      operator fun invoke(selector: String): RequestKeyboardFocusRequest = RequestKeyboardFocusRequest(selector)
    }
  }

  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = RequestKeyboardFocusResponse.RequestKeyboardFocusSuccess::class),
    JsonSubTypes.Type(name = "B", value = RequestKeyboardFocusResponse.RequestKeyboardFocusError::class),
  )
  /**
   * The type tag "A?" differs from the payload field "A", so both fit in one object; for example,
   * an ELEMENT_NOT_FOUND error is written as {"A?":"B","A":"B"}.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  sealed class RequestKeyboardFocusResponse(
    @JsonIgnore val type: Type
  ) {
    enum class Type {
      SUCCESS,

      ERROR,
    }

    @ConsistentCopyVisibility
    data class RequestKeyboardFocusError private constructor(
      @get:JsonProperty("A")
      val errorCode: RequestKeyboardFocusErrorCode,
    ) : RequestKeyboardFocusResponse(Type.ERROR) {
      fun copySafe(errorCode: RequestKeyboardFocusErrorCode = this.errorCode): RequestKeyboardFocusError =
        copy(errorCode = errorCode)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") errorCode: RequestKeyboardFocusErrorCode): RequestKeyboardFocusError =
          RequestKeyboardFocusError(errorCode)

        operator fun invoke(errorCode: RequestKeyboardFocusErrorCode): RequestKeyboardFocusError =
          RequestKeyboardFocusError(errorCode)
      }
    }

    @ConsistentCopyVisibility
    data class RequestKeyboardFocusSuccess private constructor(
      @get:JsonProperty("A")
      val focused: Boolean,
    ) : RequestKeyboardFocusResponse(Type.SUCCESS) {
      fun copySafe(focused: Boolean = this.focused): RequestKeyboardFocusSuccess = copy(focused = focused)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") focused: Boolean): RequestKeyboardFocusSuccess =
          RequestKeyboardFocusSuccess(focused)

        operator fun invoke(focused: Boolean): RequestKeyboardFocusSuccess = RequestKeyboardFocusSuccess(focused)
      }
    }
  }

  enum class RequestKeyboardFocusErrorCode {
    UNKNOWN,

    ELEMENT_NOT_FOUND,
    ;

    /**
     * The when has no else branch, so adding an error code without a wire string fails to compile.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        UNKNOWN -> "A"
        ELEMENT_NOT_FOUND -> "B"
      }

    companion object {
      /**
       * Any string other than "A" or "B" throws, so an unrecognised code fails deserialization
       * instead of mapping to UNKNOWN.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): RequestKeyboardFocusErrorCode = when (value) {
        "A" -> UNKNOWN
        "B" -> ELEMENT_NOT_FOUND
        else -> throw IllegalArgumentException("unknown RequestKeyboardFocusErrorCode value: ${value}")
      }
    }
  }
}
