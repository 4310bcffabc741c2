/*
 * Holds two optional collaboration flags as an immutable value that Jackson maps to the JSON keys
 * "A" and "B". Code builds it through invoke and Jackson through fromJson, and changes go through
 * copySafe, because both the constructor and copy are private.
 */
package com.lorretor.design.frontend.ui.editor.editing.collaboration.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CollaborationUiStateProto private constructor() {

  @ConsistentCopyVisibility
  data class CollaborationUiState private constructor(
    @get:JsonProperty("A")
    val focusFirstCurrentUserMentionInResponsive: Boolean?,
    @get:JsonProperty("B")
    val withNotifications: Boolean?
  ) {
    /**
     * Each parameter defaults to the current value, so copySafe(withNotifications = true) changes
     * only that flag.
     */
    fun copySafe(
      focusFirstCurrentUserMentionInResponsive: Boolean? = this.focusFirstCurrentUserMentionInResponsive,
      withNotifications: Boolean? = this.withNotifications
    ): CollaborationUiState = copy(
      focusFirstCurrentUserMentionInResponsive = focusFirstCurrentUserMentionInResponsive,
      withNotifications = withNotifications
    )

    companion object {
      // A missing "A" or "B" key is read as null.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") focusFirstCurrentUserMentionInResponsive: Boolean?,
        @JsonProperty("B") withNotifications: Boolean?
      ): CollaborationUiState = CollaborationUiState(
        focusFirstCurrentUserMentionInResponsive = focusFirstCurrentUserMentionInResponsive,
        withNotifications = withNotifications
      )

      // Every flag defaults to null, meaning not set.
      operator fun invoke(
        focusFirstCurrentUserMentionInResponsive: Boolean? = null,
        withNotifications: Boolean? = null
      ): CollaborationUiState = CollaborationUiState(
        focusFirstCurrentUserMentionInResponsive = focusFirstCurrentUserMentionInResponsive,
        withNotifications = withNotifications
      )
    }
  }
}
