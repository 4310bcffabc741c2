package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Despite the plural name, exactly one permission set is sent, serialized under "A" as its letter
 * code.
 */
data class RequestManualPermissionsRequest private constructor(
  @get:JsonProperty("A")
  val permissionSets: PermissionsSet
) {
  fun copySafe(permissionSets: PermissionsSet = this.permissionSets): RequestManualPermissionsRequest
      = copy(permissionSets = permissionSets)

  companion object {
    operator fun invoke(permissionSets: PermissionsSet): RequestManualPermissionsRequest =
        RequestManualPermissionsRequest(permissionSets)

    // Jackson uses this factory since the constructor is private; the value is converted through
    // PermissionsSet.fromValue.
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") permissionSets: PermissionsSet):
        RequestManualPermissionsRequest = RequestManualPermissionsRequest(permissionSets)
  }
}
