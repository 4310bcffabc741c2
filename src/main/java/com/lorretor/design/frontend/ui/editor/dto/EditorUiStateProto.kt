/*
 * Holds an immutable snapshot of editor UI state that Jackson can read and write: eight optional
 * sub-states (editing, publish, search, assistant, brand kit, navigation, tailoring, organizing)
 * plus three optional Boolean flags. The constructor is private, so code builds instances through
 * the companion's invoke, Jackson builds them through fromJson, and changed versions come from
 * copySafe. Each field is written under a one-letter key set on its getter and read back under the
 * same letter on the matching fromJson parameter. The two letters for a field must stay equal, or
 * a written value is not restored when read.
 */
package com.lorretor.design.frontend.ui.editor.dto

import com.lorretor.design.frontend.ui.editor.assistant.dto.AssistantUiStateProto.AssistantUiState
import com.lorretor.design.frontend.ui.editor.brandkit.dto.BrandKitUiStateProto.BrandKitUiState
import com.lorretor.design.frontend.ui.editor.dto.EditingUiStateProto.EditingUiState
import com.lorretor.design.frontend.ui.editor.navigation.dto.NavigationUiStateProto.NavigationUiState
import com.lorretor.design.frontend.ui.editor.organizing.dto.OrganizingUiStateProto.OrganizingUiState
import com.lorretor.design.frontend.ui.editor.publish.dto.PublishUiStateProto.PublishUiState
import com.lorretor.design.frontend.ui.editor.search.dto.SearchUiStateProto.SearchUiState
import com.lorretor.design.frontend.ui.editor.tailoring.dto.TailoringUiStateProto.TailoringUiState
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The outer class has no members of its own and only scopes EditorUiState.
 */
class EditorUiStateProto {
  /**
   * With this annotation the generated copy takes the private constructor's visibility, so callers
   * outside the class cannot use copy and go through copySafe instead. Equality, hashCode and
   * toString still cover all eleven fields.
   */
  @ConsistentCopyVisibility
  data class EditorUiState private constructor(
    @get:JsonProperty("D")
    val editing: EditingUiState?,

    @get:JsonProperty("A")
    val publish: PublishUiState?,

    @get:JsonProperty("E")
    val search: SearchUiState?,

    @get:JsonProperty("K")
    val assistant: AssistantUiState?,

    @get:JsonProperty("F")
    val brandKit: BrandKitUiState?,

    @get:JsonProperty("H")
    val navigation: NavigationUiState?,

    @get:JsonProperty("G")
    val tailoring: TailoringUiState?,

    @get:JsonProperty("L")
    val organizing: OrganizingUiState?,

    @get:JsonProperty("I")
    val enableSkeletonStreamlinedFlow: Boolean?,

    @get:JsonProperty("J")
    val enableSkeletonStreamlinedFlowForSocialMedia: Boolean?,

    @get:JsonProperty("M")
    val enableActivityMonitor: Boolean?
  ) {
    /**
     * The companion holds the only two public ways to create an instance, and both pass their
     * arguments to the private constructor in the same order.
     */
    companion object {
      /**
       * As an invoke operator, this lets callers write EditorUiState(search = s) as if the
       * constructor were public. Every parameter defaults to null, so that call yields a state
       * whose other ten fields are null, and EditorUiState() yields all nulls.
       */
      operator fun invoke(
        editing: EditingUiState? = null,
        publish: PublishUiState? = null,
        search: SearchUiState? = null,
        assistant: AssistantUiState? = null,
        brandKit: BrandKitUiState? = null,
        navigation: NavigationUiState? = null,
        tailoring: TailoringUiState? = null,
        organizing: OrganizingUiState? = null,
        enableSkeletonStreamlinedFlow: Boolean? = null,
        enableSkeletonStreamlinedFlowForSocialMedia: Boolean? = null,
        enableActivityMonitor: Boolean? = null
      ): EditorUiState = EditorUiState(
        editing,
        publish,
        search,
        assistant,
        brandKit,
        navigation,
        tailoring,
        organizing,
        enableSkeletonStreamlinedFlow,
        enableSkeletonStreamlinedFlowForSocialMedia,
        enableActivityMonitor
      )

      /**
       * Jackson uses this factory as the creator because the constructor is private; JvmStatic
       * exposes it as a static method on the class. The parameters have no defaults, so Jackson
       * supplies every value, and a key absent from the input arrives as null.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("D") editing: EditingUiState?,
        @JsonProperty("A") publish: PublishUiState?,
        @JsonProperty("E") search: SearchUiState?,
        @JsonProperty("K") assistant: AssistantUiState?,
        @JsonProperty("F") brandKit: BrandKitUiState?,
        @JsonProperty("H") navigation: NavigationUiState?,
        @JsonProperty("G") tailoring: TailoringUiState?,
        @JsonProperty("L") organizing: OrganizingUiState?,
        @JsonProperty("I") enableSkeletonStreamlinedFlow: Boolean?,
        @JsonProperty("J") enableSkeletonStreamlinedFlowForSocialMedia: Boolean?,
        @JsonProperty("M") enableActivityMonitor: Boolean?
      ): EditorUiState = EditorUiState(
        editing,
        publish,
        search,
        assistant,
        brandKit,
        navigation,
        tailoring,
        organizing,
        enableSkeletonStreamlinedFlow,
        enableSkeletonStreamlinedFlowForSocialMedia,
        enableActivityMonitor
      )
    }

    // Public stand-in for the private copy; omitted arguments keep the current values.
    fun copySafe(
      editing: EditingUiState? = this.editing,
      publish: PublishUiState? = this.publish,
      search: SearchUiState? = this.search,
      assistant: AssistantUiState? = this.assistant,
      brandKit: BrandKitUiState? = this.brandKit,
      navigation: NavigationUiState? = this.navigation,
      tailoring: TailoringUiState? = this.tailoring,
      organizing: OrganizingUiState? = this.organizing,
      enableSkeletonStreamlinedFlow: Boolean? = this.enableSkeletonStreamlinedFlow,
      enableSkeletonStreamlinedFlowForSocialMedia: Boolean? = this.enableSkeletonStreamlinedFlowForSocialMedia,
      enableActivityMonitor: Boolean? = this.enableActivityMonitor
    ): EditorUiState = copy(
      editing = editing,
      publish = publish,
      search = search,
      assistant = assistant,
      brandKit = brandKit,
      navigation = navigation,
      tailoring = tailoring,
      organizing = organizing,
      enableSkeletonStreamlinedFlow = enableSkeletonStreamlinedFlow,
      enableSkeletonStreamlinedFlowForSocialMedia = enableSkeletonStreamlinedFlowForSocialMedia,
      enableActivityMonitor = enableActivityMonitor
    )
  }
}
