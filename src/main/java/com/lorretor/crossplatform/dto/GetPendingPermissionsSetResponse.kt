package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Returns the state of the pending permissions set.
 */
data class GetPendingPermissionsSetResponse private constructor(
  @get:JsonProperty("A")
  val pendingState: PendingPermissionsSet
) {
  /**
   * Routes through the generated copy so callers outside the class can derive a changed instance
   * despite the private constructor.
   */
  fun copySafe(
    pendingState: PendingPermissionsSet = this.pendingState
  ): GetPendingPermissionsSetResponse = copy(
    pendingState = pendingState
  )

  /**
   * Construction goes only through invoke or fromJson, since the primary constructor is private.
   */
  companion object {
    operator fun invoke(
      pendingState: PendingPermissionsSet
    ): GetPendingPermissionsSetResponse {
      return GetPendingPermissionsSetResponse(pendingState)
    }

    // Jackson builds instances here, reading the state from the JSON key "A".
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      pendingState: PendingPermissionsSet
    ): GetPendingPermissionsSetResponse {
      return GetPendingPermissionsSetResponse(pendingState)
    }
  }
}
