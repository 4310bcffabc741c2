/*
 * Holds the video editor's UI flags and its open panel as an immutable value whose constructor and
 * copy are private, so instances come only from the companion's factories or copySafe. Getters and
 * the JSON creator share the keys A to G, so a written state reads back into the same fields.
 * Every field is nullable, and keys missing from JSON read as null.
 */
package com.lorretor.design.frontend.ui.editor.editing.videoediting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

class VideoEditingUiStateProto private constructor() {
/**
 * This annotation makes the generated copy as private as the constructor, which is why copySafe is
 * the public way to copy.
 */
@ConsistentCopyVisibility
data class VideoEditingUiState private constructor(
  @get:JsonProperty("A") val openBeatSyncPanel: Boolean?,
  @get:JsonProperty("B") val openMagicVideo: Boolean?,
  @get:JsonProperty("C") val applyVideoBackgroundRemover: Boolean?,
  @get:JsonProperty("D") val openHighlightsPanel: Boolean?,
  @get:JsonProperty("E") val openAutoTrimPanel: Boolean?,
  @get:JsonProperty("F") val openEnhanceAudioPanel: Boolean?,
  @get:JsonProperty("G") val openedPanel: OpenedPanelUiState?
) {

  /**
   * Each argument defaults to the current value, so copySafe(openMagicVideo = true) changes only
   * that flag and keeps the rest, openedPanel included.
   */
  fun copySafe(
    openBeatSyncPanel: Boolean? = this.openBeatSyncPanel,
    openMagicVideo: Boolean? = this.openMagicVideo,
    applyVideoBackgroundRemover: Boolean? = this.applyVideoBackgroundRemover,
    openHighlightsPanel: Boolean? = this.openHighlightsPanel,
    openAutoTrimPanel: Boolean? = this.openAutoTrimPanel,
    openEnhanceAudioPanel: Boolean? = this.openEnhanceAudioPanel,
    openedPanel: OpenedPanelUiState? = this.openedPanel
  ): VideoEditingUiState = copy(
    openBeatSyncPanel = openBeatSyncPanel,
    openMagicVideo = openMagicVideo,
    applyVideoBackgroundRemover = applyVideoBackgroundRemover,
    openHighlightsPanel = openHighlightsPanel,
    openAutoTrimPanel = openAutoTrimPanel,
    openEnhanceAudioPanel = openEnhanceAudioPanel,
    openedPanel = openedPanel
  )

  companion object {
    // This is Jackson's creator for reading; JvmStatic exposes it as a static method on the class,
    // where Jackson looks for it.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") openBeatSyncPanel: Boolean?,
      @JsonProperty("B") openMagicVideo: Boolean?,
      @JsonProperty("C") applyVideoBackgroundRemover: Boolean?,
      @JsonProperty("D") openHighlightsPanel: Boolean?,
      @JsonProperty("E") openAutoTrimPanel: Boolean?,
      @JsonProperty("F") openEnhanceAudioPanel: Boolean?,
      @JsonProperty("G") openedPanel: OpenedPanelUiState?
    ): VideoEditingUiState = VideoEditingUiState(
      openBeatSyncPanel,
      openMagicVideo,
      applyVideoBackgroundRemover,
      openHighlightsPanel,
      openAutoTrimPanel,
      openEnhanceAudioPanel,
      openedPanel
    )

    // Lets callers write VideoEditingUiState(...) like a constructor call; omitted arguments are
    // null, so VideoEditingUiState() is the all-unset state.
    operator fun invoke(
      openBeatSyncPanel: Boolean? = null,
      openMagicVideo: Boolean? = null,
      applyVideoBackgroundRemover: Boolean? = null,
      openHighlightsPanel: Boolean? = null,
      openAutoTrimPanel: Boolean? = null,
      openEnhanceAudioPanel: Boolean? = null,
      openedPanel: OpenedPanelUiState? = null
    ): VideoEditingUiState = VideoEditingUiState(
      openBeatSyncPanel,
      openMagicVideo,
      applyVideoBackgroundRemover,
      openHighlightsPanel,
      openAutoTrimPanel,
      openEnhanceAudioPanel,
      openedPanel
    )
  }
}
}
