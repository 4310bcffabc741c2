package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Same "A?" discriminator scheme as the other sealed responses; "A" selects the single subtype.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(
        value = `ProfileAuthnProto$UserNotFoundErrorResponse`.DefaultUserNotFoundErrorResponse::class, name = "A"))
sealed class `ProfileAuthnProto$UserNotFoundErrorResponse`(@JsonIgnore val type: Type) {

  /**
   * A singleton, so every deserialized value is this same instance and carries no fields.
   */
  object DefaultUserNotFoundErrorResponse :
      `ProfileAuthnProto$UserNotFoundErrorResponse`(Type.GENERIC_USER_NOT_FOUND_ERROR)

  enum class Type {
    GENERIC_USER_NOT_FOUND_ERROR
  }
}
