/*
 * Holds the selection UI state as an immutable value whose two fields Jackson writes under the
 * keys "A" and "B". The constructor is private, so instances come only from the companion's
 * invoke, which defaults to no entity and an empty list, or from fromJson when reading JSON.
 * copySafe is the public way to derive a changed state.
 */
package com.lorretor.design.frontend.ui.editor.editing.selection.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class SelectionUiStateProto {

  @ConsistentCopyVisibility
  data class SelectionUiState private constructor(
    @get:JsonProperty("A") val initialEntity: String?,
    @get:JsonProperty("B") val initialContainer: List<String>
  ) {

    fun copySafe(
        initialEntity: String? = this.initialEntity,
        initialContainer: List<String> = this.initialContainer
    ) = copy(initialEntity = initialEntity, initialContainer = initialContainer)

    companion object {
      operator fun invoke(
          initialEntity: String? = null,
          initialContainer: List<String> = emptyList()
      ) = SelectionUiState(initialEntity, initialContainer)

      // A missing or null "B" becomes an empty list here, so initialContainer is never null after
      // deserializing.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") initialEntity: String?,
        @JsonProperty("B") initialContainer: List<String>?
      ) = SelectionUiState(
          initialEntity = initialEntity,
          initialContainer = initialContainer ?: emptyList()
      )
    }
  }
}
