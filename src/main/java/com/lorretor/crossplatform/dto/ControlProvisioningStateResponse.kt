package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The "A?" tag picks the subtype: "A" is a bare result with no fields, "B" is an error carrying
 * code "A" and message "B".
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(value = ControlProvisioningStateResponse.ControlProvisioningStateResult::class, name = "A"),
  JsonSubTypes.Type(value = ControlProvisioningStateResponse.ControlProvisioningStateError::class, name = "B")
)
sealed class ControlProvisioningStateResponse(
  @JsonIgnore val type: Type
) {
  /**
   * Being an object, every success decodes to this same instance, so callers can compare with ==
   * or use a plain when branch.
   */
  object ControlProvisioningStateResult : ControlProvisioningStateResponse(Type.RESULT)

  data class ControlProvisioningStateError private constructor(
    @get:JsonProperty(value = "A") val code: ControlProvisioningStateErrorCode,
    @get:JsonProperty(value = "B") val message: String
  ) : ControlProvisioningStateResponse(Type.ERROR) {
    fun copySafe(
      code: ControlProvisioningStateErrorCode,
      message: String
    ): ControlProvisioningStateError = copy(code = code, message = message)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty(value = "A") code: ControlProvisioningStateErrorCode,
        @JsonProperty(value = "B") message: String
      ): ControlProvisioningStateError = ControlProvisioningStateError(code = code, message = message)

      operator fun invoke(
        code: ControlProvisioningStateErrorCode,
        message: String
      ): ControlProvisioningStateError = ControlProvisioningStateError(code = code, message = message)
    }
  }

  enum class Type { RESULT, ERROR }
}
