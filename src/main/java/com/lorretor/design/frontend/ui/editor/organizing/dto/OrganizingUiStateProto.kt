/*
 * Wraps one nullable file id, written under JSON key A, in an immutable value that is built
 * through the companion and changed only through copySafe.
 */
package com.lorretor.design.frontend.ui.editor.organizing.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public sealed class OrganizingUiStateProto {

  @ConsistentCopyVisibility
  public data class OrganizingUiState private constructor(
      @get:JsonProperty("A") val activeFileOnLoadId: String?
  ) {

    public fun copySafe(
        activeFileOnLoadId: String? = this.activeFileOnLoadId
    ): OrganizingUiState = copy(activeFileOnLoadId)

    public companion object {

      @JsonCreator
      @JvmStatic
      public fun fromJson(
          @JsonProperty("A") activeFileOnLoadId: String?
      ): OrganizingUiState = OrganizingUiState(activeFileOnLoadId)

      // With no argument this gives activeFileOnLoadId as null, the same result Jackson produces
      // when key A is absent.
      public operator fun invoke(
          activeFileOnLoadId: String? = null
      ): OrganizingUiState = OrganizingUiState(activeFileOnLoadId)
    }
  }

}
