package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class HostPermissionsProto {
    object RequestPartialPermissionsMediaSelectionRequest

    object RequestPartialPermissionsMediaSelectionResponse

    /**
     * Construction goes only through invoke or fromJson, and ConsistentCopyVisibility makes the
     * generated copy private too, so no caller can rebuild the object around those entry points.
     */
    @ConsistentCopyVisibility
    data class RequestPermissionsSetRequest private constructor(
      @get:JsonProperty("A")
      val permissionSets: PermissionsSet
    ) {
      fun copySafe(permissionSets: PermissionsSet = this.permissionSets): RequestPermissionsSetRequest =
          copy(permissionSets)

      companion object {
        // JvmStatic exposes this as a static factory on the class itself, which is where Jackson
        // looks for a JsonCreator.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") permissionSets: PermissionsSet): RequestPermissionsSetRequest =
            RequestPermissionsSetRequest(permissionSets)

        // Lets callers write RequestPermissionsSetRequest(x) like a constructor call while the
        // real constructor stays private.
        operator fun invoke(permissionSets: PermissionsSet): RequestPermissionsSetRequest =
            RequestPermissionsSetRequest(permissionSets)
      }
    }

    @ConsistentCopyVisibility
    data class RequestPermissionsSetResponse private constructor(
      @get:JsonProperty("A")
      val pendingState: PendingPermissionsSet
    ) {
      fun copySafe(pendingState: PendingPermissionsSet = this.pendingState): RequestPermissionsSetResponse =
          copy(pendingState)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") pendingState: PendingPermissionsSet): RequestPermissionsSetResponse =
            RequestPermissionsSetResponse(pendingState)

        operator fun invoke(pendingState: PendingPermissionsSet): RequestPermissionsSetResponse =
            RequestPermissionsSetResponse(pendingState)
      }
    }

    @ConsistentCopyVisibility
    data class RequestManualPermissionsResponse private constructor(
      @get:JsonProperty("A")
      val pendingState: PendingManualPermissions
    ) {
      fun copySafe(pendingState: PendingManualPermissions = this.pendingState): RequestManualPermissionsResponse =
          copy(pendingState)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") pendingState: PendingManualPermissions): RequestManualPermissionsResponse =
            RequestManualPermissionsResponse(pendingState)

        operator fun invoke(pendingState: PendingManualPermissions): RequestManualPermissionsResponse =
            RequestManualPermissionsResponse(pendingState)
      }
    }
}
