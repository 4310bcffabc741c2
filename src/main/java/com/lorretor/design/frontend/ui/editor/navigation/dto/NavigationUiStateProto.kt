/*
 * Holds four nullable navigation settings in an immutable value whose JSON form uses the short
 * keys A to D. Instances come only from the companion: invoke for code, fromJson for Jackson.
 * copySafe is the way to get a changed value, and it returns a new instance.
 */
package com.lorretor.design.frontend.ui.editor.navigation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public sealed class NavigationUiStateProto {

  /**
   * ConsistentCopyVisibility makes the generated copy private like the constructor, so callers
   * must go through copySafe.
   */
  @ConsistentCopyVisibility
  public data class NavigationUiState private constructor(
      @get:JsonProperty("A") val showNavigationOnLoad: Boolean?,
      @get:JsonProperty("B") val disableNavigationSidebarCloseOnCanvasInteraction: Boolean?,
      @get:JsonProperty("C") val source: String?,
      @get:JsonProperty("D") val disableHomeMenu: Boolean?
  ) {

    /**
     * Each parameter defaults to the current value, so copySafe(source = "x") changes only source,
     * while passing null explicitly clears a field.
     */
    public fun copySafe(
        showNavigationOnLoad: Boolean? = this.showNavigationOnLoad,
        disableNavigationSidebarCloseOnCanvasInteraction: Boolean? = this.disableNavigationSidebarCloseOnCanvasInteraction,
        source: String? = this.source,
        disableHomeMenu: Boolean? = this.disableHomeMenu
    ): NavigationUiState = copy(
        showNavigationOnLoad,
        disableNavigationSidebarCloseOnCanvasInteraction,
        source,
        disableHomeMenu
    )

    public companion object {

      // A key missing from the JSON arrives here as null instead of failing.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
          @JsonProperty("A") showNavigationOnLoad: Boolean?,
          @JsonProperty("B") disableNavigationSidebarCloseOnCanvasInteraction: Boolean?,
          @JsonProperty("C") source: String?,
          @JsonProperty("D") disableHomeMenu: Boolean?
      ): NavigationUiState = NavigationUiState(
          showNavigationOnLoad,
          disableNavigationSidebarCloseOnCanvasInteraction,
          source,
          disableHomeMenu
      )

      public operator fun invoke(
          showNavigationOnLoad: Boolean? = null,
          disableNavigationSidebarCloseOnCanvasInteraction: Boolean? = null,
          source: String? = null,
          disableHomeMenu: Boolean? = null
      ): NavigationUiState = NavigationUiState(
          showNavigationOnLoad,
          disableNavigationSidebarCloseOnCanvasInteraction,
          source,
          disableHomeMenu
      )
    }
  }

}
