/*
 * Holds the animation editing state as three nullable fields written to JSON under the short keys
 * A, B and C: a flag to open the animation panel, a flag to open the MagicAnimate panel, and a
 * style id for the element. Jackson rebuilds instances through fromJson, code creates them through
 * invoke with every field defaulting to null, and copySafe replaces chosen fields while keeping
 * the rest.
 */
package com.lorretor.design.frontend.ui.editor.editing.animating.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AnimatingUiStateProto private constructor() {
  data class AnimatingUiState private constructor(
    // Open the Animation menu (<AnimatingementPanel>) when being initiated
    @get:JsonProperty("A") val openAnimatingPanel: Boolean?,
    // Open the MagicAnimate menu (<MagicAnimatePanel>) when being initiated
    @get:JsonProperty("B") val openMagicAnimatePanel: Boolean?,
    // The style id to set on the element
    @get:JsonProperty("C") val elementAnimationStyleId: Int?
  ) {
    /**
     * Each parameter defaults to the current value, so copySafe(elementAnimationStyleId = 3) keeps
     * both panel flags and changes only the style id.
     */
    fun copySafe(
        openAnimatingPanel: Boolean? = this.openAnimatingPanel,
        openMagicAnimatePanel: Boolean? = this.openMagicAnimatePanel,
        elementAnimationStyleId: Int? = this.elementAnimationStyleId
    ): AnimatingUiState = copy(openAnimatingPanel = openAnimatingPanel,
        openMagicAnimatePanel = openMagicAnimatePanel, elementAnimationStyleId =
        elementAnimationStyleId)

    companion object {
      // These parameter names must match the getter keys, so that JSON this class writes reads
      // back into the same fields.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") openAnimatingPanel: Boolean?,
        @JsonProperty("B") openMagicAnimatePanel: Boolean?,
        @JsonProperty("C") elementAnimationStyleId: Int?
      ): AnimatingUiState = AnimatingUiState(openAnimatingPanel, openMagicAnimatePanel,
          elementAnimationStyleId)

      operator fun invoke(
          openAnimatingPanel: Boolean? = null,
          openMagicAnimatePanel: Boolean? = null,
          elementAnimationStyleId: Int? = null
      ): AnimatingUiState = AnimatingUiState(openAnimatingPanel, openMagicAnimatePanel,
          elementAnimationStyleId)
    }
  }
}
