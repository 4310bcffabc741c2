/*
 * Wraps one optional flag in an immutable value that Jackson reads and writes under the JSON key
 * "A"; because the constructor is private, instances come only from the companion's invoke or
 * fromJson, or from copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.accessibilitychecker.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object AccessibilityCheckerUiStateProto {
  data class AccessibilityCheckerUiState private constructor(
    /** Whether to open the accessibility checker. */
    @get:JsonProperty("A") val openAccessibilityChecker: Boolean?
  ) {

    companion object {
      /**
       * Lets callers write AccessibilityCheckerUiState() with the flag left null.
       */
      operator fun invoke(
        openAccessibilityChecker: Boolean? = null
      ): AccessibilityCheckerUiState {
        return AccessibilityCheckerUiState(
            openAccessibilityChecker = openAccessibilityChecker
        )
      }

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") openAccessibilityChecker: Boolean?
      ): AccessibilityCheckerUiState {
        return AccessibilityCheckerUiState(
            openAccessibilityChecker = openAccessibilityChecker
        )
      }
    }

    /**
     * Passing null explicitly clears the flag; omitting the argument keeps the current value.
     */
    fun copySafe(
      openAccessibilityChecker: Boolean? = this.openAccessibilityChecker
    ): AccessibilityCheckerUiState {
      return copy(
          openAccessibilityChecker = openAccessibilityChecker
      )
    }
  }
}
