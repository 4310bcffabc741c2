package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor and copy leave invoke, fromJson and copySafe as the only ways to build
 * this response.
 */
@ConsistentCopyVisibility
data class GetPendingManualPermissionsResponse private constructor(

    @get:JsonProperty(value = "A") val pendingState: HostPermissionsProto.PendingManualPermissions
) {

  fun copySafe(
      pendingState: HostPermissionsProto.PendingManualPermissions = this.pendingState
  ) = copy(
      pendingState = pendingState
  )

  companion object {
    // Jackson maps key "A" to pendingState; the short key must match the @get:JsonProperty used
    // when writing.
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") pendingState: HostPermissionsProto.PendingManualPermissions
    ): GetPendingManualPermissionsResponse = GetPendingManualPermissionsResponse(
        pendingState = pendingState
    )

    operator fun invoke(
        pendingState: HostPermissionsProto.PendingManualPermissions
    ): GetPendingManualPermissionsResponse = GetPendingManualPermissionsResponse(
        pendingState = pendingState
    )
  }
}
