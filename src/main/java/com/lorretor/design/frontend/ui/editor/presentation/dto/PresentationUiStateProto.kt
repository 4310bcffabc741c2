/*
 * Nests a MagicShortcutsUiState inside a PresentationUiState, each an immutable value with one
 * nullable field under JSON key A. Jackson builds the inner value first through its own fromJson,
 * then passes it to the outer fromJson. Code builds both through the invoke functions.
 */
package com.lorretor.design.frontend.ui.editor.presentation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public sealed class PresentationUiStateProto {

  /**
   * Both classes can use key A because the inner value is written as its own nested JSON object.
   */
  @ConsistentCopyVisibility
  public data class PresentationUiState private constructor(
      @get:JsonProperty("A") val magicShortcuts: MagicShortcutsUiState?
  ) {

    public fun copySafe(
        magicShortcuts: MagicShortcutsUiState? = this.magicShortcuts
    ): PresentationUiState = copy(magicShortcuts)

    public companion object {

      @JsonCreator
      @JvmStatic
      public fun fromJson(
          @JsonProperty("A") magicShortcuts: MagicShortcutsUiState?
      ): PresentationUiState = PresentationUiState(magicShortcuts)

      // Omitting magicShortcuts leaves it null, so readers must handle an absent shortcuts block.
      public operator fun invoke(
          magicShortcuts: MagicShortcutsUiState? = null
      ): PresentationUiState = PresentationUiState(magicShortcuts)
    }
  }

  @ConsistentCopyVisibility
  public data class MagicShortcutsUiState private constructor(
      @get:JsonProperty("A") val openLegend: Boolean?
  ) {

    /**
     * To change openLegend inside a PresentationUiState, copy this inner value, then pass the
     * result to the outer copySafe, since neither can be changed in place.
     */
    public fun copySafe(
        openLegend: Boolean? = this.openLegend
    ): MagicShortcutsUiState = copy(openLegend)

    public companion object {

      @JsonCreator
      @JvmStatic
      public fun fromJson(
          @JsonProperty("A") openLegend: Boolean?
      ): MagicShortcutsUiState = MagicShortcutsUiState(openLegend)

      public operator fun invoke(
          openLegend: Boolean? = null
      ): MagicShortcutsUiState = MagicShortcutsUiState(openLegend)
    }
  }

}
