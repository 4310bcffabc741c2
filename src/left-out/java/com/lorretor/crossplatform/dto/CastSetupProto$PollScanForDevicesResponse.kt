package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson picks the subtype from the "A?" property, so a payload without it or with an unknown
 * name fails to deserialize.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  property = "A?",
  include = JsonTypeInfo.As.PROPERTY
)
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = `CastSetupProto$PollScanForDevicesResponse`.PollScanForDevicesResult::class
  ),
  JsonSubTypes.Type(
    name = "B",
    value = `CastSetupProto$PollScanForDevicesResponse`.PollScanForDevicesError::class
  )
)
/**
 * The type field is ignored in JSON; it only lets Kotlin callers branch on the variant without a
 * type check.
 */
sealed class `CastSetupProto$PollScanForDevicesResponse`(
  @JsonIgnore
  val type: Type
) {

  data class PollScanForDevicesResult private constructor(
    @get:JsonProperty("A")
    val devices: List<`CastSetupProto$Device`>,
    @get:JsonProperty("B")
    val timedOut: Boolean?
  ) : `CastSetupProto$PollScanForDevicesResponse`(type = Type.RESULT) {
    /**
     * Named copySafe because copy on a private constructor is not meant for callers; this keeps
     * the same defaults as invoke.
     */
    fun copySafe(
      devices: List<`CastSetupProto$Device`> = this.devices,
      timedOut: Boolean? = this.timedOut
    ): PollScanForDevicesResult = copy(
      devices = devices,
      timedOut = timedOut
    )

    companion object {
      // A missing device list is read as an empty one
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") devices: List<`CastSetupProto$Device`>?,
        @JsonProperty("B") timedOut: Boolean?
      ): PollScanForDevicesResult = PollScanForDevicesResult(
        devices = devices ?: emptyList(),
        timedOut = timedOut
      )

      // Defaults allow building an empty result with no timeout flag, matching what fromJson
      // yields for an empty object.
      operator fun invoke(
        devices: List<`CastSetupProto$Device`> = emptyList(),
        timedOut: Boolean? = null
      ): PollScanForDevicesResult = PollScanForDevicesResult(
        devices = devices,
        timedOut = timedOut
      )
    }
  }

  data class PollScanForDevicesError private constructor(
    @get:JsonProperty("A")
    val code: `CastSetupProto$PollScanForDevicesErrorCode`,
    @get:JsonProperty("B")
    val message: String
  ) : `CastSetupProto$PollScanForDevicesResponse`(type = Type.ERROR) {
    fun copySafe(
      code: `CastSetupProto$PollScanForDevicesErrorCode` = this.code,
      message: String = this.message
    ): PollScanForDevicesError = copy(
      code = code,
      message = message
    )

    companion object {
      // Both fields are required here, so a missing code or message throws instead of defaulting.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") code: `CastSetupProto$PollScanForDevicesErrorCode`,
        @JsonProperty("B") message: String
      ): PollScanForDevicesError = PollScanForDevicesError(
        code = code,
        message = message
      )

      operator fun invoke(
        code: `CastSetupProto$PollScanForDevicesErrorCode`,
        message: String
      ): PollScanForDevicesError = PollScanForDevicesError(
        code = code,
        message = message
      )
    }
  }

  /**
   * Constant order has no effect on the wire, since the JSON names come from JsonSubTypes.
   */
  enum class Type {
    RESULT,
    ERROR
  }
}
