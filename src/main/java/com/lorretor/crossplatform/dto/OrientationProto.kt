/*
 * Defines the Jackson JSON messages for reading the device orientation, polling for an orientation
 * change and setting the app orientation, all using short letter codes for property names and
 * values. Each data class hides its constructor: callers build one with the companion invoke,
 * derive one with copySafe, and Jackson builds one through the fromJson creator. The two sealed
 * hierarchies write a discriminator property whose letter selects the subclass when read back.
 * Orientation travels as a one-letter string in both directions.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class OrientationProto {

  /**
   * Has no fields, so the request carries no data.
   */
  object GetDeviceOrientationRequest

  data class GetDeviceOrientationResponse private constructor(
      @get:JsonProperty("A") val orientation: Orientation
  ) {

    /**
     * Goes through the generated copy, so code outside the class can get a changed instance
     * without the private constructor; any argument left out keeps the current value.
     */
    fun copySafe(
        orientation: Orientation = this.orientation
    ): GetDeviceOrientationResponse = copy(orientation = orientation)

    companion object {

      // Jackson calls this creator because the primary constructor is private; it reads the
      // orientation from JSON property "A".
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") orientation: Orientation
      ): GetDeviceOrientationResponse = GetDeviceOrientationResponse(orientation)

      operator fun invoke(
          orientation: Orientation
      ): GetDeviceOrientationResponse = GetDeviceOrientationResponse(orientation)
    }
  }

  enum class Orientation {
    PORTRAIT,

    PORTRAIT_INVERSE,

    LANDSCAPE,

    LANDSCAPE_INVERSE;

    /**
     * Jackson writes each constant as this letter instead of its name, so LANDSCAPE is written as
     * "D"; fromValue must stay the exact inverse.
     */
    @JsonValue
    fun getValue(): String =
        when (this) {
          PORTRAIT -> "B"
          PORTRAIT_INVERSE -> "C"
          LANDSCAPE -> "D"
          LANDSCAPE_INVERSE -> "E"
        }

    companion object {

      /**
       * Reverses getValue when reading. Any other string, including a constant name such as
       * "PORTRAIT", throws IllegalArgumentException, which makes deserialization fail.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): Orientation =
          when (value) {
            "B" -> PORTRAIT
            "C" -> PORTRAIT_INVERSE
            "D" -> LANDSCAPE
            "E" -> LANDSCAPE_INVERSE
            else -> throw IllegalArgumentException("unknown Orientation value: $value")
          }
    }
  }

  data class PollDeviceOrientationChangeStatusRequest private constructor(
      @get:JsonProperty("A") val orientation: Orientation
  ) {

    fun copySafe(
        orientation: Orientation = this.orientation
    ): PollDeviceOrientationChangeStatusRequest = copy(orientation = orientation)

    companion object {

      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") orientation: Orientation
      ): PollDeviceOrientationChangeStatusRequest = PollDeviceOrientationChangeStatusRequest(
          orientation)

      operator fun invoke(
          orientation: Orientation
      ): PollDeviceOrientationChangeStatusRequest = PollDeviceOrientationChangeStatusRequest(
          orientation)
    }
  }

  @JsonSubTypes(value = [
  JsonSubTypes.Type(name = "A", value = PollDeviceOrientationChangeStatusResponse.DeviceOrientationUnchangedStatus::class),
  JsonSubTypes.Type(name = "B", value = PollDeviceOrientationChangeStatusResponse.DeviceOrientationChangedStatus::class)]
  )
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class PollDeviceOrientationChangeStatusResponse(
      @JsonIgnore
      val type: Type) {

    /**
     * Has no payload, so only the discriminator is written.
     */
    object DeviceOrientationUnchangedStatus : PollDeviceOrientationChangeStatusResponse(
        type = Type.UNCHANGED)

    data class DeviceOrientationChangedStatus private constructor(
        @get:JsonProperty("A")
        val orientation: Orientation
    ) : PollDeviceOrientationChangeStatusResponse(type = Type.CHANGED) {

      fun copySafe(
          orientation: Orientation = this.orientation
      ): DeviceOrientationChangedStatus = copy(orientation = orientation)

      companion object {

        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            orientation: Orientation
        ): DeviceOrientationChangedStatus = DeviceOrientationChangedStatus(orientation)

        operator fun invoke(
            orientation: Orientation
        ): DeviceOrientationChangedStatus = DeviceOrientationChangedStatus(orientation)
      }
    }

    enum class Type {
      UNCHANGED,
      CHANGED
    }
  }

  @JsonSubTypes(value = [
  JsonSubTypes.Type(name = "A", value = SetAppOrientationRequest.LockAppOrientation::class),
  JsonSubTypes.Type(name = "B", value = SetAppOrientationRequest.UnlockAppOrientation::class),
  JsonSubTypes.Type(name = "C", value = SetAppOrientationRequest.SetDefaultAppOrientation::class)]
  )
  /**
   * Same scheme as the poll response: "A" selects LockAppOrientation, "B" selects
   * UnlockAppOrientation and "C" selects SetDefaultAppOrientation.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class SetAppOrientationRequest(
      @JsonIgnore
      val type: Type) {

    /**
     * Of the three variants, only this one carries an orientation to lock to.
     */
    data class LockAppOrientation private constructor(
        @get:JsonProperty("A")
        val orientation: Orientation
    ) : SetAppOrientationRequest(type = Type.LOCK) {

      fun copySafe(
          orientation: Orientation = this.orientation
      ): LockAppOrientation = copy(orientation = orientation)

      companion object {

        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A")
            orientation: Orientation
        ): LockAppOrientation = LockAppOrientation(orientation)

        operator fun invoke(
            orientation: Orientation
        ): LockAppOrientation = LockAppOrientation(orientation)
      }
    }

    /**
     * Unlock and set-default carry no data beyond their discriminator letter.
     */
    object UnlockAppOrientation : SetAppOrientationRequest(type = Type.UNLOCK)

    object SetDefaultAppOrientation : SetAppOrientationRequest(type = Type.SET_DEFAULT)

    enum class Type {
      LOCK,
      UNLOCK,
      SET_DEFAULT
    }
  }

  object SetAppOrientationResponse
}
