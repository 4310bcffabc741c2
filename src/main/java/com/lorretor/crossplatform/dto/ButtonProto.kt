/*
 * Models a button-polling exchange in JSON. A request carries a timeout, and a response either
 * names the pressed hardware button or reports that none was pressed. Cancelling a poll uses
 * objects with no fields. The value types follow the same pattern of private constructor with
 * invoke, fromJson and copySafe. Responses are polymorphic: Jackson writes a type id and picks the
 * subclass from it when reading.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class ButtonProto {
  /**
   * Neither cancel object has fields, so the cancel exchange carries no data.
   */
  object CancelPollButtonPressRequest

  object CancelPollButtonPressResponse

  enum class HardwareButtonType(@get:JsonValue val value: String) {
    VOLUME_UP("B"),
    VOLUME_DOWN("C");

    companion object {
      /**
       * Any string other than "B" or "C" throws IllegalArgumentException, so an unknown button
       * code fails deserialization instead of yielding null.
       */
      @JsonCreator
      @JvmStatic
      fun fromValue(value: String): HardwareButtonType =
          when (value) {
            "B" -> VOLUME_UP
            "C" -> VOLUME_DOWN

            else -> throw IllegalArgumentException("unknown HardwareButtonType value: $value")
          }
    }
  }

  data class PollButtonPressRequest
  private constructor(
    @get:JsonProperty("A") val timeOut: Int
  ) {
    fun copySafe(timeOut: Int = this.timeOut): PollButtonPressRequest = copy(timeOut)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") timeOut: Int): PollButtonPressRequest =
          PollButtonPressRequest(timeOut)

      // Lets callers write PollButtonPressRequest(5) despite the private constructor.
      operator fun invoke(timeOut: Int): PollButtonPressRequest = PollButtonPressRequest(timeOut)
    }
  }

  /**
   * The subtype comes from the id in the property named here: id "A" builds ButtonPressedResponse
   * and "B" builds NoButtonPressedResponse.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "A", value = PollButtonPressResponse.ButtonPressedResponse::class),
      JsonSubTypes.Type(
          name = "B", value = PollButtonPressResponse.NoButtonPressedResponse::class))
  sealed class PollButtonPressResponse(@JsonIgnore val type: Type) {
    enum class Type {
      BUTTON_PRESSED,
      NO_BUTTON_PRESSED
    }

    data class ButtonPressedResponse
    private constructor(
      @get:JsonProperty("A") val hardwareButtonType: HardwareButtonType
    ) : PollButtonPressResponse(Type.BUTTON_PRESSED) {
      fun copySafe(
          hardwareButtonType: HardwareButtonType = this.hardwareButtonType
      ): ButtonPressedResponse = copy(hardwareButtonType)

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") hardwareButtonType: HardwareButtonType
        ): ButtonPressedResponse = ButtonPressedResponse(hardwareButtonType)

        operator fun invoke(hardwareButtonType: HardwareButtonType): ButtonPressedResponse =
            ButtonPressedResponse(hardwareButtonType)
      }
    }

    /**
     * Has no fields, so its JSON holds only the type id "B".
     */
    object NoButtonPressedResponse : PollButtonPressResponse(Type.NO_BUTTON_PRESSED)
  }
}
