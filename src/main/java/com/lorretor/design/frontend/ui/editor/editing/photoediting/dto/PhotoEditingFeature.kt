/*
 * Models which photo-editing tool is active as a sealed hierarchy that Jackson writes and reads
 * polymorphically. Each subclass passes its own Type to the base constructor, and the class
 * annotations map each subclass to a short name kept in a discriminator property. Tools without
 * input are singleton objects. Tools with input are data classes whose private constructor is
 * reached only through invoke, fromJson or copySafe.
 */
package com.lorretor.design.frontend.ui.editor.editing.photoediting.dto

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes the subclass's registered name into the property named here and reads it back to
 * choose the subclass, so a new subclass needs an entry in JsonSubTypes as well as its own Type
 * entry.
 */
@com.fasterxml.jackson.`annotation`.JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
/**
 * Names must stay unique and unchanged, because stored JSON is decoded by them; for example
 * BackgroundGenerationUiState("sky") is written with N as its type name and "sky" under A.
 */
@com.fasterxml.jackson.`annotation`.JsonSubTypes(value = [JsonSubTypes.Type(name = "A", value = PhotoEditingFeature.EditPanelUiState::class), JsonSubTypes.Type(name = "B", value = PhotoEditingFeature.CroppingUiState::class), JsonSubTypes.Type(name = "C", value = PhotoEditingFeature.AdjustmentsUiState::class), JsonSubTypes.Type(name = "D", value = PhotoEditingFeature.BackgroundRemoverUiState::class), JsonSubTypes.Type(name = "E", value = PhotoEditingFeature.InpaintingUiState::class), JsonSubTypes.Type(name = "F", value = PhotoEditingFeature.TextBasedEditingUiState::class), JsonSubTypes.Type(name = "G", value = PhotoEditingFeature.TextBreakoutUiState::class), JsonSubTypes.Type(name = "H", value = PhotoEditingFeature.PhotoBreakoutUiState::class), JsonSubTypes.Type(name = "I", value = PhotoEditingFeature.OutpaintingUiState::class), JsonSubTypes.Type(name = "J", value = PhotoEditingFeature.BlurUiState::class), JsonSubTypes.Type(name = "K", value = PhotoEditingFeature.ShadowsUiState::class), JsonSubTypes.Type(name = "L", value = PhotoEditingFeature.ImageMergeUiState::class), JsonSubTypes.Type(name = "M", value = PhotoEditingFeature.SelectiveColorAdjustmentUiState::class), JsonSubTypes.Type(name = "N", value = PhotoEditingFeature.BackgroundGenerationUiState::class), JsonSubTypes.Type(name = "O", value = PhotoEditingFeature.PerspectiveTransformUiState::class), JsonSubTypes.Type(name = "P", value = PhotoEditingFeature.SelectionFirstUiState::class), JsonSubTypes.Type(name = "Q", value = PhotoEditingFeature.FaceRetouchUiState::class), JsonSubTypes.Type(name = "R", value = PhotoEditingFeature.ImageToVideoUiState::class), JsonSubTypes.Type(name = "S", value = PhotoEditingFeature.AutoFocusUiState::class), JsonSubTypes.Type(name = "T", value = PhotoEditingFeature.InvertColorUiState::class), JsonSubTypes.Type(name = "U", value = PhotoEditingFeature.UpscaleUiState::class), JsonSubTypes.Type(name = "V", value = PhotoEditingFeature.PhotoDecompositionUiState::class)])
/**
 * The private constructor keeps all subclasses inside this class body. The type field is left out
 * of JSON, so on reading it comes from whichever subclass the discriminator selects.
 */
public sealed class PhotoEditingFeature private constructor(
  @com.fasterxml.jackson.`annotation`.JsonIgnore
  public val type: PhotoEditingFeature.Type,
) {
  // Kotlin-side tag for the active tool, with one entry per subclass, so callers can branch on it
  // in a when expression.
  public enum class Type {
    EDIT_PANEL,
    CROPPING,
    ADJUSTMENTS,
    BACKGROUND_REMOVER,
    INPAINTING,
    TEXT_BASED_EDITING,
    TEXT_BREAKOUT,
    PHOTO_BREAKOUT,
    OUTPAINTING,
    BLUR,
    SHADOWS,
    IMAGE_MERGE,
    SELECTIVE_COLOR_ADJUSTMENT,
    BACKGROUND_GENERATION,
    PERSPECTIVE_TRANSFORM,
    SELECTION_FIRST,
    FACE_RETOUCH,
    IMAGE_TO_VIDEO,
    AUTO_FOCUS,
    INVERT_COLOR,
    UPSCALE,
    PHOTO_DECOMPOSITION,
  }

  // Objects hold no data, so each of these tools has one shared instance and equality is identity.
  public object AdjustmentsUiState : PhotoEditingFeature(Type.ADJUSTMENTS)

  public object AutoFocusUiState : PhotoEditingFeature(Type.AUTO_FOCUS)

  // ConsistentCopyVisibility makes the generated copy as private as the constructor, so outside
  // code creates or changes instances only through the companion functions and copySafe.
  @ConsistentCopyVisibility
  public data class BackgroundGenerationUiState private constructor(
    @get:com.fasterxml.jackson.`annotation`.JsonProperty("A")
    public val prompt: String?,
  ) : PhotoEditingFeature(Type.BACKGROUND_GENERATION) {
    /**
     * Public route to the private copy: omitted arguments keep the current value, and an explicit
     * null clears the prompt.
     */
    public fun copySafe(prompt: String? = this.prompt): BackgroundGenerationUiState = copy(prompt)

    public companion object {
      // Jackson calls this creator when reading. The parameter key A must match the getter's key,
      // or a written prompt would come back as null.
      @JvmStatic
      @com.fasterxml.jackson.`annotation`.JsonCreator
      public fun fromJson(
        @com.fasterxml.jackson.`annotation`.JsonProperty("A")
        prompt: String?,
      ): BackgroundGenerationUiState = BackgroundGenerationUiState(prompt)

      // Lets callers write BackgroundGenerationUiState() or BackgroundGenerationUiState(prompt) as
      // if the constructor were public; prompt defaults to null.
      public operator fun invoke(prompt: String? = null): BackgroundGenerationUiState = BackgroundGenerationUiState(prompt)
    }
  }

  // Same pattern as BackgroundGenerationUiState, but with a nullable Boolean under A, so an unset
  // flag stays distinct from false.
  @ConsistentCopyVisibility
  public data class BackgroundRemoverUiState private constructor(
    @get:com.fasterxml.jackson.`annotation`.JsonProperty("A")
    public val enableFreeBackgroundRemoverUsages: Boolean?,
  ) : PhotoEditingFeature(Type.BACKGROUND_REMOVER) {
    public fun copySafe(enableFreeBackgroundRemoverUsages: Boolean? = this.enableFreeBackgroundRemoverUsages): BackgroundRemoverUiState = copy(enableFreeBackgroundRemoverUsages)

    public companion object {
      @JvmStatic
      @com.fasterxml.jackson.`annotation`.JsonCreator
      public fun fromJson(
        @com.fasterxml.jackson.`annotation`.JsonProperty("A")
        enableFreeBackgroundRemoverUsages: Boolean?,
      ): BackgroundRemoverUiState = BackgroundRemoverUiState(enableFreeBackgroundRemoverUsages)

      // With no argument the flag is null, which means unset rather than false.
      public operator fun invoke(enableFreeBackgroundRemoverUsages: Boolean? = null): BackgroundRemoverUiState = BackgroundRemoverUiState(enableFreeBackgroundRemoverUsages)
    }
  }

  public object BlurUiState : PhotoEditingFeature(Type.BLUR)

  public object CroppingUiState : PhotoEditingFeature(Type.CROPPING)

  public object EditPanelUiState : PhotoEditingFeature(Type.EDIT_PANEL)

  public object FaceRetouchUiState : PhotoEditingFeature(Type.FACE_RETOUCH)

  public object ImageMergeUiState : PhotoEditingFeature(Type.IMAGE_MERGE)

  // Uses the same JSON key A for its prompt as BackgroundGenerationUiState; only the discriminator
  // tells the two apart.
  @ConsistentCopyVisibility
  public data class ImageToVideoUiState private constructor(
    @get:com.fasterxml.jackson.`annotation`.JsonProperty("A")
    public val prompt: String?,
  ) : PhotoEditingFeature(Type.IMAGE_TO_VIDEO) {
    public fun copySafe(prompt: String? = this.prompt): ImageToVideoUiState = copy(prompt)

    public companion object {
      @JvmStatic
      @com.fasterxml.jackson.`annotation`.JsonCreator
      public fun fromJson(
        @com.fasterxml.jackson.`annotation`.JsonProperty("A")
        prompt: String?,
      ): ImageToVideoUiState = ImageToVideoUiState(prompt)

      public operator fun invoke(prompt: String? = null): ImageToVideoUiState = ImageToVideoUiState(prompt)
    }
  }

  public object InpaintingUiState : PhotoEditingFeature(Type.INPAINTING)

  public object InvertColorUiState : PhotoEditingFeature(Type.INVERT_COLOR)

  public object OutpaintingUiState : PhotoEditingFeature(Type.OUTPAINTING)

  public object PerspectiveTransformUiState : PhotoEditingFeature(Type.PERSPECTIVE_TRANSFORM)

  public object PhotoBreakoutUiState : PhotoEditingFeature(Type.PHOTO_BREAKOUT)

  public object PhotoDecompositionUiState : PhotoEditingFeature(Type.PHOTO_DECOMPOSITION)

  public object SelectionFirstUiState : PhotoEditingFeature(Type.SELECTION_FIRST)

  public object SelectiveColorAdjustmentUiState : PhotoEditingFeature(Type.SELECTIVE_COLOR_ADJUSTMENT)

  public object ShadowsUiState : PhotoEditingFeature(Type.SHADOWS)

  public object TextBasedEditingUiState : PhotoEditingFeature(Type.TEXT_BASED_EDITING)

  public object TextBreakoutUiState : PhotoEditingFeature(Type.TEXT_BREAKOUT)

  public object UpscaleUiState : PhotoEditingFeature(Type.UPSCALE)
}
