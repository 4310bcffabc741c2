/*
 * Wraps the active PhotoEditingFeature in a UI state that Jackson reads and writes under key D. It
 * uses the same private constructor with invoke, fromJson and copySafe as the feature classes.
 */
package com.lorretor.design.frontend.ui.editor.editing.photoediting.dto

/**
 * The private constructor means this class only serves as a namespace for PhotoEditingUiState.
 */
class PhotoEditingUiStateProto private constructor() {
@ConsistentCopyVisibility
public data class PhotoEditingUiState private constructor(
  /**
   * The editing feature the user is interacting with.
   */
  @get:com.fasterxml.jackson.`annotation`.JsonProperty("D")
  public val feature: PhotoEditingFeature,
) {
  public fun copySafe(feature: PhotoEditingFeature = this.feature): PhotoEditingUiState = copy(feature)

  public companion object {
    @JvmStatic
    @com.fasterxml.jackson.`annotation`.JsonCreator
    public fun fromJson(
      @com.fasterxml.jackson.`annotation`.JsonProperty("D")
      feature: PhotoEditingFeature,
    ): PhotoEditingUiState = PhotoEditingUiState(feature)

    public operator fun invoke(feature: PhotoEditingFeature): PhotoEditingUiState = PhotoEditingUiState(feature)
  }
}
}
