package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Instances come only from invoke, fromJson or copySafe, since the constructor and generated copy
 * are both private.
 */
@ConsistentCopyVisibility
data class GetPendingPermissionsSetRequest private constructor(

    @get:JsonProperty(value = "A") val requestId: String
) {

  fun copySafe(
      requestId: String = this.requestId
  ) = copy(
      requestId = requestId
  )

  companion object {
    // requestId must be a non-null String under key "A", matching the name used when serializing.
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty(value = "A") requestId: String
    ): GetPendingPermissionsSetRequest = GetPendingPermissionsSetRequest(
        requestId = requestId
    )

    operator fun invoke(
        requestId: String
    ): GetPendingPermissionsSetRequest = GetPendingPermissionsSetRequest(
        requestId = requestId
    )
  }
}
