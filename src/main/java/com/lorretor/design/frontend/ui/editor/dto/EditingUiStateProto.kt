/*
 * Defines the editor's editing UI state as an immutable value that Jackson reads and writes under
 * short JSON keys. The signature panel tab enum writes each constant as a one-letter string and
 * reads it back through a factory that rejects unknown strings. The state class hides its
 * constructor, so instances come from only three routes: Jackson's fromJson factory, the companion
 * invoke with all-null defaults, and copySafe on an existing instance. fromJson and invoke pass
 * the twenty-nine fields to the private constructor by position in the same order, so adding,
 * removing or reordering a field means editing the constructor, both factories and copySafe
 * together. Every field is nullable, and an argument left out of invoke stays null.
 */
package com.lorretor.design.frontend.ui.editor.dto

import com.lorretor.design.frontend.ui.editor.editing.accessibilitychecker.dto.AccessibilityCheckerUiStateProto.AccessibilityCheckerUiState
import com.lorretor.design.frontend.ui.editor.editing.adding.dto.AddingUiStateProto.AddingUiState
import com.lorretor.design.frontend.ui.editor.editing.alttext.dto.AltTextUiStateProto.AltTextUiState
import com.lorretor.design.frontend.ui.editor.editing.animating.dto.AnimatingUiStateProto.AnimatingUiState
import com.lorretor.design.frontend.ui.editor.editing.apps.dto.EditingAppsUiStateProto.EditingAppsUiState
import com.lorretor.design.frontend.ui.editor.editing.collaboration.dto.CollaborationUiStateProto.CollaborationUiState
import com.lorretor.design.frontend.ui.editor.editing.commenting.dto.CommentingUiStateProto.CommentingUiState
import com.lorretor.design.frontend.ui.editor.editing.data_mapping.dto.DataMappingUiStateProto.DataMappingUiState
import com.lorretor.design.frontend.ui.editor.editing.designautomation.dto.DesignAutomationUiStateProto.DesignAutomationUiState
import com.lorretor.design.frontend.ui.editor.editing.font_selector.dto.FontSelectorUiStateProto.FontSelectorUiState
import com.lorretor.design.frontend.ui.editor.editing.pagecontentediting.dto.PageContentEditingUiStateProto.PageContentEditingUiState
import com.lorretor.design.frontend.ui.editor.editing.photoediting.dto.PhotoEditingUiStateProto.PhotoEditingUiState
import com.lorretor.design.frontend.ui.editor.editing.quickactions.dto.QuickActionsUiStateProto.QuickActionsUiState
import com.lorretor.design.frontend.ui.editor.editing.replacing.dto.ReplacingUiStateProto.ReplacingUiState
import com.lorretor.design.frontend.ui.editor.editing.resizingmenu.dto.ResizingMenuUiStateProto.ResizingMenuUiState
import com.lorretor.design.frontend.ui.editor.editing.selection.dto.SelectionUiStateProto.SelectionUiState
import com.lorretor.design.frontend.ui.editor.editing.translating.dto.TranslatingUiStateProto.TranslatingUiState
import com.lorretor.design.frontend.ui.editor.editing.videoediting.dto.VideoEditingUiStateProto.VideoEditingUiState
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serves only as a namespace, so callers refer to the nested types as
 * EditingUiStateProto.SignaturePanelTab and EditingUiStateProto.EditingUiState.
 */
object EditingUiStateProto {
  enum class SignaturePanelTab(@get:JsonValue val value: String) {
    /**
     * Each value must have a matching branch in fromValue, so adding a constant needs both a new
     * unique string here and a new when branch, or the written value cannot be read back.
     */
    DRAW("B"),
    TEXT("C"),
    UPLOAD("D");

    /**
     * Holds the reading side of the mapping, kept separate from the constants so the two
     * directions must be kept in step by hand.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): SignaturePanelTab = when (value) {
        "B" -> DRAW
        "C" -> TEXT
        "D" -> UPLOAD
        else -> throw IllegalArgumentException("unknown SignaturePanelTab value: $value")
      }
    }
  }

  @ConsistentCopyVisibility
  data class EditingUiState private constructor(
      @get:JsonProperty("C")
      val apps: EditingAppsUiState?,
      @get:JsonProperty("P")
      val collaboration: CollaborationUiState?,
      @get:JsonProperty("A")
      val commenting: CommentingUiState?,
      @get:JsonProperty("G")
      val quickActions: QuickActionsUiState?,
      @get:JsonProperty("M")
      val accessibilityChecker: AccessibilityCheckerUiState?,
      @get:JsonProperty("H")
      val adding: AddingUiState?,
      @get:JsonProperty("N")
      val altText: AltTextUiState?,
      @get:JsonProperty("L")
      val animating: AnimatingUiState?,
      @get:JsonProperty("X")
      val dataMapping: DataMappingUiState?,
      @get:JsonProperty("I")
      val resizingMenu: ResizingMenuUiState?,
      @get:JsonProperty("J")
      val photoEditing: PhotoEditingUiState?,
      @get:JsonProperty("O")
      val translating: TranslatingUiState?,
      @get:JsonProperty("K")
      val videoEditing: VideoEditingUiState?,
      @get:JsonProperty("Q")
      val replacing: ReplacingUiState?,
      @get:JsonProperty("T")
      val selection: SelectionUiState?,
      @get:JsonProperty("W")
      val fontSelector: FontSelectorUiState?,
      @get:JsonProperty("Z")
      val designAutomation: DesignAutomationUiState?,
      @get:JsonProperty("b")
      val pageContentEditing: PageContentEditingUiState?,
      @get:JsonProperty("B")
      val selectedMediaId: String?,
      @get:JsonProperty("D")
      val selectedFirstElement: Boolean?,
      @get:JsonProperty("F")
      val selectedPage: Int?,
      @get:JsonProperty("R")
      val selectedPageId: String?,
      @get:JsonProperty("S")
      val closeObjectPanel: Boolean?,
      @get:JsonProperty("U")
      val viewMode: Boolean?,
      @get:JsonProperty("V")
      val disableModeSwitcher: Boolean?,
      @get:JsonProperty("c")
      val signaturePanelTabOnLoad: SignaturePanelTab?,
      @get:JsonProperty("d")
      val signatureUploadMediaId: String?,
      @get:JsonProperty("Y")
      val openVideoVolumePanelOnLoad: Boolean?,
      @get:JsonProperty("a")
      val openPageManagerOnLoad: Boolean?
  ) {
    // Holds the only public ways to build a new state, because the primary constructor is private.
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C") apps: EditingAppsUiState?,
        @JsonProperty("P") collaboration: CollaborationUiState?,
        @JsonProperty("A") commenting: CommentingUiState?,
        @JsonProperty("G") quickActions: QuickActionsUiState?,
        @JsonProperty("M") accessibilityChecker: AccessibilityCheckerUiState?,
        @JsonProperty("H") adding: AddingUiState?,
        @JsonProperty("N") altText: AltTextUiState?,
        @JsonProperty("L") animating: AnimatingUiState?,
        @JsonProperty("X") dataMapping: DataMappingUiState?,
        @JsonProperty("I") resizingMenu: ResizingMenuUiState?,
        @JsonProperty("J") photoEditing: PhotoEditingUiState?,
        @JsonProperty("O") translating: TranslatingUiState?,
        @JsonProperty("K") videoEditing: VideoEditingUiState?,
        @JsonProperty("Q") replacing: ReplacingUiState?,
        @JsonProperty("T") selection: SelectionUiState?,
        @JsonProperty("W") fontSelector: FontSelectorUiState?,
        @JsonProperty("Z") designAutomation: DesignAutomationUiState?,
        @JsonProperty("b") pageContentEditing: PageContentEditingUiState?,
        @JsonProperty("B") selectedMediaId: String?,
        @JsonProperty("D") selectedFirstElement: Boolean?,
        @JsonProperty("F") selectedPage: Int?,
        @JsonProperty("R") selectedPageId: String?,
        @JsonProperty("S") closeObjectPanel: Boolean?,
        @JsonProperty("U") viewMode: Boolean?,
        @JsonProperty("V") disableModeSwitcher: Boolean?,
        @JsonProperty("c") signaturePanelTabOnLoad: SignaturePanelTab?,
        @JsonProperty("d") signatureUploadMediaId: String?,
        @JsonProperty("Y") openVideoVolumePanelOnLoad: Boolean?,
        @JsonProperty("a") openPageManagerOnLoad: Boolean?
      ): EditingUiState = EditingUiState(
          apps,
          collaboration,
          commenting,
          quickActions,
          accessibilityChecker,
          adding,
          altText,
          animating,
          dataMapping,
          resizingMenu,
          photoEditing,
          translating,
          videoEditing,
          replacing,
          selection,
          fontSelector,
          designAutomation,
          pageContentEditing,
          selectedMediaId,
          selectedFirstElement,
          selectedPage,
          selectedPageId,
          closeObjectPanel,
          viewMode,
          disableModeSwitcher,
          signaturePanelTabOnLoad,
          signatureUploadMediaId,
          openVideoVolumePanelOnLoad,
          openPageManagerOnLoad
        )

      /**
       * Lets callers write EditingUiState(selectedPage = 2) as if calling a constructor, even
       * though the real one is private. Every default is null, so EditingUiState() gives an empty
       * state and EditingUiState(viewMode = true) sets only that one field. Named arguments are
       * the reliable way to call it, since the long run of nullable Boolean and String parameters
       * makes positional calls easy to misalign. Like fromJson, it passes values on by position,
       * so its argument order must track the constructor.
       */
      operator fun invoke(
        apps: EditingAppsUiState? = null,
        collaboration: CollaborationUiState? = null,
        commenting: CommentingUiState? = null,
        quickActions: QuickActionsUiState? = null,
        accessibilityChecker: AccessibilityCheckerUiState? = null,
        adding: AddingUiState? = null,
        altText: AltTextUiState? = null,
        animating: AnimatingUiState? = null,
        dataMapping: DataMappingUiState? = null,
        resizingMenu: ResizingMenuUiState? = null,
        photoEditing: PhotoEditingUiState? = null,
        translating: TranslatingUiState? = null,
        videoEditing: VideoEditingUiState? = null,
        replacing: ReplacingUiState? = null,
        selection: SelectionUiState? = null,
        fontSelector: FontSelectorUiState? = null,
        designAutomation: DesignAutomationUiState? = null,
        pageContentEditing: PageContentEditingUiState? = null,
        selectedMediaId: String? = null,
        selectedFirstElement: Boolean? = null,
        selectedPage: Int? = null,
        selectedPageId: String? = null,
        closeObjectPanel: Boolean? = null,
        viewMode: Boolean? = null,
        disableModeSwitcher: Boolean? = null,
        signaturePanelTabOnLoad: SignaturePanelTab? = null,
        signatureUploadMediaId: String? = null,
        openVideoVolumePanelOnLoad: Boolean? = null,
        openPageManagerOnLoad: Boolean? = null
      ): EditingUiState = EditingUiState(
          apps,
          collaboration,
          commenting,
          quickActions,
          accessibilityChecker,
          adding,
          altText,
          animating,
          dataMapping,
          resizingMenu,
          photoEditing,
          translating,
          videoEditing,
          replacing,
          selection,
          fontSelector,
          designAutomation,
          pageContentEditing,
          selectedMediaId,
          selectedFirstElement,
          selectedPage,
          selectedPageId,
          closeObjectPanel,
          viewMode,
          disableModeSwitcher,
          signaturePanelTabOnLoad,
          signatureUploadMediaId,
          openVideoVolumePanelOnLoad,
          openPageManagerOnLoad
        )
    }

    // Stands in for the hidden copy function: each default reads the current property, so an
    // argument you leave out keeps its value and an explicit null clears it. For example,
    // state.copySafe(viewMode = true) returns a new instance with only viewMode changed, while
    // state.copySafe(selectedPage = null) drops the page index and keeps everything else. The
    // original is never changed, since all properties are val. It forwards with named arguments,
    // so unlike the two factories its call to copy does not depend on parameter order.
    fun copySafe(
      apps: EditingAppsUiState? = this.apps,
      collaboration: CollaborationUiState? = this.collaboration,
      commenting: CommentingUiState? = this.commenting,
      quickActions: QuickActionsUiState? = this.quickActions,
      accessibilityChecker: AccessibilityCheckerUiState? = this.accessibilityChecker,
      adding: AddingUiState? = this.adding,
      altText: AltTextUiState? = this.altText,
      animating: AnimatingUiState? = this.animating,
      dataMapping: DataMappingUiState? = this.dataMapping,
      resizingMenu: ResizingMenuUiState? = this.resizingMenu,
      photoEditing: PhotoEditingUiState? = this.photoEditing,
      translating: TranslatingUiState? = this.translating,
      videoEditing: VideoEditingUiState? = this.videoEditing,
      replacing: ReplacingUiState? = this.replacing,
      selection: SelectionUiState? = this.selection,
      fontSelector: FontSelectorUiState? = this.fontSelector,
      designAutomation: DesignAutomationUiState? = this.designAutomation,
      pageContentEditing: PageContentEditingUiState? = this.pageContentEditing,
      selectedMediaId: String? = this.selectedMediaId,
      selectedFirstElement: Boolean? = this.selectedFirstElement,
      selectedPage: Int? = this.selectedPage,
      selectedPageId: String? = this.selectedPageId,
      closeObjectPanel: Boolean? = this.closeObjectPanel,
      viewMode: Boolean? = this.viewMode,
      disableModeSwitcher: Boolean? = this.disableModeSwitcher,
      signaturePanelTabOnLoad: SignaturePanelTab? = this.signaturePanelTabOnLoad,
      signatureUploadMediaId: String? = this.signatureUploadMediaId,
      openVideoVolumePanelOnLoad: Boolean? = this.openVideoVolumePanelOnLoad,
      openPageManagerOnLoad: Boolean? = this.openPageManagerOnLoad
    ): EditingUiState = copy(
        apps = apps,
        collaboration = collaboration,
        commenting = commenting,
        quickActions = quickActions,
        accessibilityChecker = accessibilityChecker,
        adding = adding,
        altText = altText,
        animating = animating,
        dataMapping = dataMapping,
        resizingMenu = resizingMenu,
        photoEditing = photoEditing,
        translating = translating,
        videoEditing = videoEditing,
        replacing = replacing,
        selection = selection,
        fontSelector = fontSelector,
        designAutomation = designAutomation,
        pageContentEditing = pageContentEditing,
        selectedMediaId = selectedMediaId,
        selectedFirstElement = selectedFirstElement,
        selectedPage = selectedPage,
        selectedPageId = selectedPageId,
        closeObjectPanel = closeObjectPanel,
        viewMode = viewMode,
        disableModeSwitcher = disableModeSwitcher,
        signaturePanelTabOnLoad = signaturePanelTabOnLoad,
        signatureUploadMediaId = signatureUploadMediaId,
        openVideoVolumePanelOnLoad = openVideoVolumePanelOnLoad,
        openPageManagerOnLoad = openPageManagerOnLoad
      )
  }
}
