package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fields travel under the one-letter keys "A", "B" rather than their Kotlin names, so renaming a
 * property never changes the wire format.
 */
@ConsistentCopyVisibility
data class GetCapabilitiesResponse private constructor(
  @get:JsonProperty("A")
  val supportsTimestamps: Boolean,
) {

  /**
   * The constructor is private, so copySafe is the way to derive a changed instance.
   */
  fun copySafe(supportsTimestamps: Boolean) = copy(supportsTimestamps = supportsTimestamps)

  companion object {
    // With no argument the response reports no timestamp support.
    operator fun invoke(supportsTimestamps: Boolean = false): GetCapabilitiesResponse =
      GetCapabilitiesResponse(supportsTimestamps)

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      supportsTimestamps: Boolean
    ): GetCapabilitiesResponse = GetCapabilitiesResponse(supportsTimestamps)
  }
}
