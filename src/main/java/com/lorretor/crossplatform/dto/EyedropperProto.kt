/*
 * Defines the JSON message types for a color-picking exchange: starting a pick, polling its status
 * by a token string, and real-time picking messages. Each property is written under a short letter
 * key. Every data class keeps its constructor private, and @ConsistentCopyVisibility makes the
 * generated copy private as well. Kotlin code builds instances through the companion invoke and
 * changes them through copySafe. Jackson builds them through the @JsonCreator factory fromJson,
 * whose @JsonProperty keys match the getters' keys so that a value read back lands in the same
 * field.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class EyedropperProto {
  /**
   * Each constant is written to JSON as its one-letter code, not as its name.
   */
  enum class PointerDeviceType {
    MOUSE,

    TOUCH,
    ;

    /**
     * Jackson serializes the enum through this getter, so MOUSE goes out as "B" and TOUCH as "C";
     * no constant uses "A".
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        MOUSE -> "B"
        TOUCH -> "C"
      }

    companion object {
      /**
       * This is the reverse of value and must list the same codes; any other input, such as "A" or
       * "MOUSE", throws IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): PointerDeviceType = when (value) {
        "B" -> MOUSE
        "C" -> TOUCH
        else -> throw IllegalArgumentException("unknown PointerDeviceType value: $value")
      }
    }
  }

  /**
   * Holds one token written under key "A".
   */
  @ConsistentCopyVisibility
  data class GetColorPickingStatusRequest private constructor(
    @get:JsonProperty("A")
    val token: String,
  ) {
    fun copySafe(token: String = this.token): GetColorPickingStatusRequest = copy(token = token)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") token: String): GetColorPickingStatusRequest =
        GetColorPickingStatusRequest(token)

      // Lets callers write GetColorPickingStatusRequest(token) even though the constructor is
      // private.
      operator fun invoke(token: String): GetColorPickingStatusRequest =
        GetColorPickingStatusRequest(token)
    }
  }

  /**
   * The subtype is written as an extra property named "A?", next to the subtype's own fields. For
   * example, a finished status becomes {"A?":"C","A":capturedColor} and a pending one becomes
   * {"A?":"A"}.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
  )
  @JsonSubTypes(
    JsonSubTypes.Type(
      value = GetColorPickingStatusResponse.ColorPickingStatusPending::class,
      name = "A",
    ),
    JsonSubTypes.Type(
      value = GetColorPickingStatusResponse.ColorPickingStatusCancelled::class,
      name = "B",
    ),
    JsonSubTypes.Type(
      value = GetColorPickingStatusResponse.ColorPickingStatusFinished::class,
      name = "C",
    ),
    JsonSubTypes.Type(
      value = GetColorPickingStatusResponse.ColorPickingStatusError::class,
      name = "D",
    ),
  )
  sealed class GetColorPickingStatusResponse(
    @field:JsonIgnore
    val type: Type,
  ) {
    /**
     * Pending and cancelled carry no payload, so only the "A?" discriminator identifies them.
     */
    object ColorPickingStatusPending : GetColorPickingStatusResponse(Type.PENDING)

    object ColorPickingStatusCancelled : GetColorPickingStatusResponse(Type.CANCELLED)

    /**
     * Its capturedColor shares key "A" with the discriminator's first letter, but not with the
     * "A?" property itself, so the two do not clash.
     */
    @ConsistentCopyVisibility
    data class ColorPickingStatusFinished private constructor(
      @get:JsonProperty("A")
      val capturedColor: String,
    ) : GetColorPickingStatusResponse(Type.FINISHED) {
      fun copySafe(capturedColor: String = this.capturedColor): ColorPickingStatusFinished =
        copy(capturedColor = capturedColor)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") capturedColor: String): ColorPickingStatusFinished =
          ColorPickingStatusFinished(capturedColor)

        operator fun invoke(capturedColor: String): ColorPickingStatusFinished =
          ColorPickingStatusFinished(capturedColor)
      }
    }

    /**
     * The error text is carried under "A", the same key that ColorPickingStatusFinished uses for
     * capturedColor; only the "A?" value tells them apart.
     */
    @ConsistentCopyVisibility
    data class ColorPickingStatusError private constructor(
      @get:JsonProperty("A")
      val errorMessage: String,
    ) : GetColorPickingStatusResponse(Type.ERROR) {
      fun copySafe(errorMessage: String = this.errorMessage): ColorPickingStatusError =
        copy(errorMessage = errorMessage)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") errorMessage: String): ColorPickingStatusError =
          ColorPickingStatusError(errorMessage)

        operator fun invoke(errorMessage: String): ColorPickingStatusError =
          ColorPickingStatusError(errorMessage)
      }
    }

    enum class Type {
      PENDING,
      CANCELLED,
      FINISHED,
      ERROR,
    }
  }

  /**
   * All three fields are nullable, so a request can leave out the device type and either loupe
   * coordinate.
   */
  @ConsistentCopyVisibility
  data class StartColorPickingRequest private constructor(
    @get:JsonProperty("A")
    val pointerDeviceType: PointerDeviceType?,
    @get:JsonProperty("B")
    val loupeInitPosX: Int?,
    @get:JsonProperty("C")
    val loupeInitPosY: Int?,
  ) {
    fun copySafe(
      pointerDeviceType: PointerDeviceType? = this.pointerDeviceType,
      loupeInitPosX: Int? = this.loupeInitPosX,
      loupeInitPosY: Int? = this.loupeInitPosY,
    ): StartColorPickingRequest = copy(
      pointerDeviceType = pointerDeviceType,
      loupeInitPosX = loupeInitPosX,
      loupeInitPosY = loupeInitPosY,
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") pointerDeviceType: PointerDeviceType?,
        @JsonProperty("B") loupeInitPosX: Int?,
        @JsonProperty("C") loupeInitPosY: Int?,
      ): StartColorPickingRequest = StartColorPickingRequest(pointerDeviceType, loupeInitPosX, loupeInitPosY)

      // Every argument defaults to null, so StartColorPickingRequest() builds a request with no
      // fields set.
      operator fun invoke(
        pointerDeviceType: PointerDeviceType? = null,
        loupeInitPosX: Int? = null,
        loupeInitPosY: Int? = null,
      ): StartColorPickingRequest = StartColorPickingRequest(pointerDeviceType, loupeInitPosX, loupeInitPosY)
    }
  }

  @ConsistentCopyVisibility
  data class StartColorPickingResponse private constructor(
    @get:JsonProperty("A")
    val token: String,
  ) {
    fun copySafe(token: String = this.token): StartColorPickingResponse = copy(token = token)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") token: String): StartColorPickingResponse =
        StartColorPickingResponse(token)

      operator fun invoke(token: String): StartColorPickingResponse =
        StartColorPickingResponse(token)
    }
  }

  /**
   * Carries the same loupe coordinates as StartColorPickingRequest, but with no device type the
   * keys shift: X is "A" here instead of "B", and Y is "B" instead of "C".
   */
  @ConsistentCopyVisibility
  data class StartRealTimeColorPickingRequest private constructor(
    @get:JsonProperty("A")
    val loupeInitPosX: Int?,
    @get:JsonProperty("B")
    val loupeInitPosY: Int?,
  ) {
    fun copySafe(
      loupeInitPosX: Int? = this.loupeInitPosX,
      loupeInitPosY: Int? = this.loupeInitPosY,
    ): StartRealTimeColorPickingRequest = copy(
      loupeInitPosX = loupeInitPosX,
      loupeInitPosY = loupeInitPosY,
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") loupeInitPosX: Int?,
        @JsonProperty("B") loupeInitPosY: Int?,
      ): StartRealTimeColorPickingRequest = StartRealTimeColorPickingRequest(loupeInitPosX, loupeInitPosY)

      operator fun invoke(
        loupeInitPosX: Int? = null,
        loupeInitPosY: Int? = null,
      ): StartRealTimeColorPickingRequest = StartRealTimeColorPickingRequest(loupeInitPosX, loupeInitPosY)
    }
  }

  /**
   * A singleton with no fields, so every client message of this kind is the same instance.
   */
  object StartRealTimeColorPickingClientMessage

  /**
   * Carries one captured color under "A", the same key that ColorPickingStatusFinished uses.
   */
  @ConsistentCopyVisibility
  data class StartRealTimeColorPickingServerMessage private constructor(
    @get:JsonProperty("A")
    val capturedColor: String,
  ) {
    fun copySafe(capturedColor: String = this.capturedColor): StartRealTimeColorPickingServerMessage =
      copy(capturedColor = capturedColor)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") capturedColor: String): StartRealTimeColorPickingServerMessage =
        StartRealTimeColorPickingServerMessage(capturedColor)

      operator fun invoke(capturedColor: String): StartRealTimeColorPickingServerMessage =
        StartRealTimeColorPickingServerMessage(capturedColor)
    }
  }
}
