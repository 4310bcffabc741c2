package com.lorretor.crossplatform.dto

import com.lorretor.oauth.dto.OauthProto.Permission
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The "type" property picks which response subtype is read; its value must be one of the names
 * below.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "RESULT",
    value = `OauthProto$RequestPermissionsResponse`.RequestPermissionsResult::class
  ),
  JsonSubTypes.Type(
    name = "DENIAL",
    value = `OauthProto$RequestPermissionsResponse`.RequestPermissionsDenial::class
  ),
  JsonSubTypes.Type(
    name = "ERROR",
    value = `OauthProto$RequestPermissionsResponse`.RequestPermissionsError::class
  )
)
sealed class `OauthProto$RequestPermissionsResponse` private constructor(@JsonIgnore val type: Type) {

  enum class Type {
    RESULT,
    DENIAL,
    ERROR
  }

  /**
   * A successful request, holding any of the credential kinds, each tagged with its own "type"
   * property.
   */
  @ConsistentCopyVisibility
  data class RequestPermissionsResult private constructor(
    @get:JsonProperty("credentials") val credentials: `OauthProto$Credentials`,
    @get:JsonProperty("grantedPermissions") val grantedPermissions: List<Permission>,
    @get:JsonProperty("deniedPermissions") val deniedPermissions: List<Permission>,
    @get:JsonProperty("hashedUserId") val hashedUserId: String?

  ) : `OauthProto$RequestPermissionsResponse`(Type.RESULT) {

    fun copySafe(
      credentials: `OauthProto$Credentials` = this.credentials,
      grantedPermissions: List<Permission> = this.grantedPermissions,
      deniedPermissions: List<Permission> = this.deniedPermissions,
      hashedUserId: String? = this.hashedUserId
    ): RequestPermissionsResult = copy(credentials, grantedPermissions, deniedPermissions, hashedUserId)

    companion object {

      // A missing or null list of granted or denied permissions becomes empty; credentials must be
      // present.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("credentials") credentials: `OauthProto$Credentials`,
        @JsonProperty("grantedPermissions") grantedPermissions: List<Permission>?,
        @JsonProperty("deniedPermissions") deniedPermissions: List<Permission>?,
        @JsonProperty("hashedUserId") hashedUserId: String?
      ): RequestPermissionsResult = RequestPermissionsResult(
        credentials,
        grantedPermissions ?: emptyList(),
        deniedPermissions ?: emptyList(),
        hashedUserId
      )

      operator fun invoke(
        credentials: `OauthProto$Credentials`,
        grantedPermissions: List<Permission> = emptyList(),
        deniedPermissions: List<Permission> = emptyList(),
        hashedUserId: String? = null
      ): RequestPermissionsResult = RequestPermissionsResult(credentials, grantedPermissions, deniedPermissions, hashedUserId)
    }
  }

  /**
   * A singleton with no fields, so every denial is the same instance and can be compared by
   * identity.
   */
  object RequestPermissionsDenial : `OauthProto$RequestPermissionsResponse`(Type.DENIAL)

  /**
   * Both code and message are required, and an unknown code name fails to deserialize.
   */
  @ConsistentCopyVisibility
  data class RequestPermissionsError private constructor(
    @get:JsonProperty("code") val code: `OauthProto$RequestPermissionsErrorCode`,
    @get:JsonProperty("message") val message: String
  ) : `OauthProto$RequestPermissionsResponse`(Type.ERROR) {

    fun copySafe(
      code: `OauthProto$RequestPermissionsErrorCode` = this.code,
      message: String = this.message
    ): RequestPermissionsError = copy(code, message)

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("code") code: `OauthProto$RequestPermissionsErrorCode`,
        @JsonProperty("message") message: String
      ): RequestPermissionsError = RequestPermissionsError(code, message)

      operator fun invoke(code: `OauthProto$RequestPermissionsErrorCode`, message: String): RequestPermissionsError =
        RequestPermissionsError(code, message)
    }
  }
}
