package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class CheckPermissionsSetRequest private constructor(

    @get:JsonProperty(value = "A") val permissions: HostPermissionsProto.PermissionsSet
) {

  fun copySafe(
      permissions: HostPermissionsProto.PermissionsSet = this.permissions
  ) = copy(
      permissions = permissions
  )

  companion object {
    // Jackson builds instances through this factory, reading the set from the single-letter key
    // "A".
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") permissions: HostPermissionsProto.PermissionsSet
    ): CheckPermissionsSetRequest = CheckPermissionsSetRequest(
        permissions = permissions
    )

    operator fun invoke(
        permissions: HostPermissionsProto.PermissionsSet
    ): CheckPermissionsSetRequest = CheckPermissionsSetRequest(
        permissions = permissions
    )
  }
}
