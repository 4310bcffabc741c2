/*
 * Keeps the font selector's query term as nullable UI state. Jackson writes it under key "A" and
 * rebuilds it through the fromJson creator, while other code uses invoke and copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.font_selector.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class FontSelectorUiStateProto {
  data class FontSelectorUiState private constructor(
    @get:JsonProperty("A") val queryTerm: String?
  ) {
    fun copySafe(
      queryTerm: String? = this.queryTerm
    ) = copy(queryTerm = queryTerm)

    companion object {
      // Jackson calls this when reading, so with its default settings a JSON object without "A"
      // yields a null queryTerm.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") queryTerm: String?
      ): FontSelectorUiState = FontSelectorUiState(queryTerm = queryTerm)

      operator fun invoke(
        queryTerm: String? = null
      ): FontSelectorUiState = FontSelectorUiState(queryTerm = queryTerm)
    }
  }
}
