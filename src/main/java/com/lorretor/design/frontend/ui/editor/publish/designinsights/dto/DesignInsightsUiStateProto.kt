/*
 * Holds a two-field UI state that Jackson writes and reads under the short keys "A" and "B". The
 * constructor is private, so instances come from fromJson during deserialization or from invoke in
 * code, where every field defaults to null.
 */
package com.lorretor.design.frontend.ui.editor.publish.designinsights.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class DesignInsightsUiStateProto {

  @ConsistentCopyVisibility
  data class DesignInsightsUiState private constructor(
    @get:JsonProperty("A")
    val openDesignInsights: Boolean?,
    @get:JsonProperty("B")
    val pvlId: String?
  ) {

    fun copySafe(
      openDesignInsights: Boolean? = this.openDesignInsights,
      pvlId: String? = this.pvlId
    ): DesignInsightsUiState = copy(openDesignInsights, pvlId)

    companion object {
      @JsonCreator @JvmStatic
      fun fromJson(
        @JsonProperty("A")
        openDesignInsights: Boolean?,
        @JsonProperty("B")
        pvlId: String?
      ): DesignInsightsUiState = DesignInsightsUiState(openDesignInsights, pvlId)

      operator fun invoke(
        openDesignInsights: Boolean? = null,
        pvlId: String? = null
      ): DesignInsightsUiState = DesignInsightsUiState(openDesignInsights, pvlId)
    }
  }
}
