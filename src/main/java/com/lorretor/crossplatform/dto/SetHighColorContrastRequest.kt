/*
 * Carries one boolean for setHighColorContrast, which Jackson reads and writes under the key "A".
 * Because the constructor is private, instances come only from the companion or from copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request model for setHighColorContrast.
 */
@ConsistentCopyVisibility
data class SetHighColorContrastRequest private constructor(
  @get:JsonProperty("A") val state: Boolean
) {

  fun copySafe(state: Boolean = this.state): SetHighColorContrastRequest = copy(state)

  companion object {
    operator fun invoke(state: Boolean): SetHighColorContrastRequest =
        SetHighColorContrastRequest(state)

    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") state: Boolean): SetHighColorContrastRequest =
        SetHighColorContrastRequest(state)
  }
}
