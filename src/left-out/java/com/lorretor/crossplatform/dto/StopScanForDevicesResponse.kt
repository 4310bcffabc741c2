package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype key is "A?"; "A" maps to StopScanForDevicesResult and "B" to
 * StopScanForDevicesError, and changing either breaks existing payloads.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  value = [
      JsonSubTypes.Type(StopScanForDevicesResponse.StopScanForDevicesResult::class, name = "A"), JsonSubTypes.Type(StopScanForDevicesResponse.StopScanForDevicesError::class, name = "B")]
)
/**
 * type is excluded from JSON with JsonIgnore; each subclass passes its own constant, so it cannot
 * disagree with the subtype.
 */
public sealed class StopScanForDevicesResponse(
  @field:JsonIgnore
  public val type: Type,
) {
  public object StopScanForDevicesResult : StopScanForDevicesResponse(Type.RESULT)

  /**
   * Keeps the generated copy private like the constructor, so copySafe is the only public copy
   * path.
   */
  @ConsistentCopyVisibility
  public data class StopScanForDevicesError private constructor(
    @get:JsonProperty("A")
    public val code: StopScanForDevicesErrorCode,
    @get:JsonProperty("B")
    public val message: String,
  ) : StopScanForDevicesResponse(Type.ERROR) {
    public fun copySafe(
      code: StopScanForDevicesErrorCode = this.code,
      message: String = this.message,
    ): StopScanForDevicesError = copy(
      code,
      message,
    )

    public companion object{
      // Used by Jackson to read an error, as the private constructor is not reachable; fields "A"
      // and "B" map to code and message.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A")
        code: StopScanForDevicesErrorCode,
        @JsonProperty("B")
        message: String,
      ): StopScanForDevicesError = StopScanForDevicesError(
        code,
        message,
      )

      // Lets callers construct with StopScanForDevicesError(code, message) syntax.
      public operator fun invoke(
        code: StopScanForDevicesErrorCode,
        message: String,
      ): StopScanForDevicesError = StopScanForDevicesError(
        code,
        message,
      )
    }
  }

  public enum class Type {
    RESULT,
    ERROR,
  }
}
