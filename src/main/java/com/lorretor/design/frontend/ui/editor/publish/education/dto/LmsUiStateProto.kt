/*
 * Holds a seven-field UI state that Jackson reads and writes under single-letter keys. The keys do
 * not follow declaration order: ltiPlacementType uses "H" even though it comes second. The
 * constructor is private. Code builds instances through invoke, deserialization goes through
 * fromJson, and changes go through copySafe, because @ConsistentCopyVisibility keeps the generated
 * copy private. Every path passes a non-null supportedContentItemTypes, so readers never see null
 * there.
 */
package com.lorretor.design.frontend.ui.editor.publish.education.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LmsUiStateProto {

  @ConsistentCopyVisibility
  data class LmsUiState private constructor(
    @get:JsonProperty("B")
    val ltiPlatform: String?,
    @get:JsonProperty("H")
    val ltiPlacementType: String?,
    @get:JsonProperty("C")
    val assignmentStartLocation: String?,
    @get:JsonProperty("D")
    val enableContentItemSelectionFlyout: Boolean,
    @get:JsonProperty("E")
    val canPassBackMultipleContentItems: Boolean,
    @get:JsonProperty("F")
    val supportedContentItemTypes: List<String>,
    @get:JsonProperty("G")
    val showSubmitAssignmentInfoAlert: Boolean?
  ) {

    /**
     * Only the named arguments change. For example, copySafe(enableContentItemSelectionFlyout =
     * true) keeps the other six values.
     */
    fun copySafe(
      ltiPlatform: String? = this.ltiPlatform,
      ltiPlacementType: String? = this.ltiPlacementType,
      assignmentStartLocation: String? = this.assignmentStartLocation,
      enableContentItemSelectionFlyout: Boolean = this.enableContentItemSelectionFlyout,
      canPassBackMultipleContentItems: Boolean = this.canPassBackMultipleContentItems,
      supportedContentItemTypes: List<String> = this.supportedContentItemTypes,
      showSubmitAssignmentInfoAlert: Boolean? = this.showSubmitAssignmentInfoAlert
    ): LmsUiState = copy(
        ltiPlatform, ltiPlacementType, assignmentStartLocation,
        enableContentItemSelectionFlyout, canPassBackMultipleContentItems,
        supportedContentItemTypes, showSubmitAssignmentInfoAlert
    )

    companion object {
      // Maps a JSON object onto the private constructor and turns a missing or null "F" into an
      // empty list. For example, {"B":"x","D":true,"E":false} yields ltiPlatform "x", an empty
      // supportedContentItemTypes, and null for "H", "C" and "G".
      @JsonCreator @JvmStatic
      fun fromJson(
        @JsonProperty("B")
        ltiPlatform: String?,
        @JsonProperty("H")
        ltiPlacementType: String?,
        @JsonProperty("C")
        assignmentStartLocation: String?,
        @JsonProperty("D")
        enableContentItemSelectionFlyout: Boolean,
        @JsonProperty("E")
        canPassBackMultipleContentItems: Boolean,
        @JsonProperty("F")
        supportedContentItemTypes: List<String>?,
        @JsonProperty("G")
        showSubmitAssignmentInfoAlert: Boolean?
      ): LmsUiState = LmsUiState(
          ltiPlatform, ltiPlacementType, assignmentStartLocation,
          enableContentItemSelectionFlyout, canPassBackMultipleContentItems,
          supportedContentItemTypes ?: listOf(), showSubmitAssignmentInfoAlert
      )

      // Lets callers write LmsUiState(...) as if the constructor were public. Nullable fields
      // default to null, both flags default to false, and the list defaults to empty.
      operator fun invoke(
        ltiPlatform: String? = null,
        ltiPlacementType: String? = null,
        assignmentStartLocation: String? = null,
        enableContentItemSelectionFlyout: Boolean = false,
        canPassBackMultipleContentItems: Boolean = false,
        supportedContentItemTypes: List<String> = listOf(),
        showSubmitAssignmentInfoAlert: Boolean? = null
      ): LmsUiState = LmsUiState(
          ltiPlatform, ltiPlacementType, assignmentStartLocation,
          enableContentItemSelectionFlyout, canPassBackMultipleContentItems,
          supportedContentItemTypes, showSubmitAssignmentInfoAlert
      )
    }
  }
}
