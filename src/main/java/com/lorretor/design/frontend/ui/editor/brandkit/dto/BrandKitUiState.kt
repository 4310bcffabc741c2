/*
 * Records which brand kit is active in the editor as a nullable id, which Jackson writes under key
 * A.
 */
package com.lorretor.design.frontend.ui.editor.brandkit.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class BrandKitUiStateProto {
  @ConsistentCopyVisibility
  data class BrandKitUiState private constructor(
    @get:JsonProperty("A")
    val activeBrandKitId: String?,
  ) {
    /**
     * This is the public copy route, because the generated copy is private like the constructor.
     * Calling it with no arguments returns an equal instance.
     */
    fun copySafe(
      activeBrandKitId: String? = this.activeBrandKitId
    ) = copy(activeBrandKitId)

    companion object {

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        activeBrandKitId: String?
      ) = BrandKitUiState(activeBrandKitId)

      operator fun invoke(
        activeBrandKitId: String? = null
      ) = BrandKitUiState(activeBrandKitId)

    }
  }
}
