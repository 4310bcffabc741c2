package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator is written under the property "A?", and "A" is the only registered subtype
 * name, so any other value fails to deserialize.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = [
  JsonSubTypes.Type(name = "A", value = CheckPermissionsSetResponse.CheckPermissionsSetResult::class)
])
sealed class CheckPermissionsSetResponse(
    @field:JsonIgnore val type: Type
) {
  /**
   * Type mirrors the subtype in code only; the field is ignored by Jackson, so it never appears in
   * JSON.
   */
  enum class Type {
    RESULT
  }

  @ConsistentCopyVisibility
  data class CheckPermissionsSetResult private constructor(

      @get:JsonProperty(value = "A") val state: HostPermissionsProto.PermissionSetState
  ) : CheckPermissionsSetResponse(
          type = CheckPermissionsSetResponse.Type.RESULT
      ) {

    fun copySafe(
        state: HostPermissionsProto.PermissionSetState = this.state
    ) = copy(
        state = state
    )

    companion object {
      // The state is read from key "A", which sits beside the "A?" discriminator in the same
      // object.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty(value = "A") state: HostPermissionsProto.PermissionSetState
      ): CheckPermissionsSetResult = CheckPermissionsSetResult(
          state = state
      )

      operator fun invoke(
          state: HostPermissionsProto.PermissionSetState
      ): CheckPermissionsSetResult = CheckPermissionsSetResult(
          state = state
      )
    }
  }
}
