package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Instances come only from invoke, fromJson or copySafe, since the constructor and generated copy
 * are both private.
 */
@ConsistentCopyVisibility
data class GetPendingManualPermissionsRequest private constructor(

    @get:JsonProperty(value = "A") val requestId: String
) {

  fun copySafe(
      requestId: String = this.requestId
  ) = copy(
      requestId = requestId
  )

  companion object {
    // requestId is a non-null String, so JSON without key "A" or with null there is rejected.
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") requestId: String
    ): GetPendingManualPermissionsRequest = GetPendingManualPermissionsRequest(
        requestId = requestId
    )

    operator fun invoke(
        requestId: String
    ): GetPendingManualPermissionsRequest = GetPendingManualPermissionsRequest(
        requestId = requestId
    )
  }
}
