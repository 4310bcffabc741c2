package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Holder type only. FillProto is nested here and never uses any state from this outer class.
 */
class DocumentContentFillProto {
  /**
   * Because the constructor is private, this annotation also makes the generated copy() private,
   * so no caller can build a FillProto without going through the factories or copySafe below.
   */
  @ConsistentCopyVisibility
  data class FillProto private constructor(
    @get:JsonProperty("A") val dropTarget: Boolean?,
    @get:JsonProperty("B") val image: ImageFillProto?,
    @get:JsonProperty("I") val video: VideoFillProto?,
    @get:JsonProperty("K") val gradient: GradientFillProto?,
    @get:JsonProperty("C") val color: String?,
    @get:JsonProperty("D") val transparency: Double,
    @get:JsonProperty("F") val locked: Boolean,
    @get:JsonProperty("J") val preventUnlock: Boolean,
    @get:JsonProperty("E") val contentRole: String?,
    @get:JsonProperty("L") val datasetFieldId: String?,
    @get:JsonProperty("N") val durationUs: Long?,
    @get:JsonProperty("M") val transition: DocumentContentTransitionProto.TransitionProto?,
    @get:JsonProperty("G") val flipX: Boolean,
    @get:JsonProperty("H") val flipY: Boolean,
    @get:JsonProperty("O") val variableReferences: FillVariableReferencesProto?,
    @get:JsonProperty("P") val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    @get:JsonProperty("Q") val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    @get:JsonProperty("R") val placeholderConfig: PlaceholderConfigProto?,
  ) {
    /**
     * Public replacement for the private copy(). Each parameter defaults to the current value, so
     * callers name only the fields they change. A new constructor field must be added here too, or
     * it cannot be changed through this method.
     */
    fun copySafe(
      dropTarget: Boolean? = this.dropTarget,
      image: ImageFillProto? = this.image,
      video: VideoFillProto? = this.video,
      gradient: GradientFillProto? = this.gradient,
      color: String? = this.color,
      transparency: Double = this.transparency,
      locked: Boolean = this.locked,
      preventUnlock: Boolean = this.preventUnlock,
      contentRole: String? = this.contentRole,
      datasetFieldId: String? = this.datasetFieldId,
      durationUs: Long? = this.durationUs,
      transition: DocumentContentTransitionProto.TransitionProto? = this.transition,
      flipX: Boolean = this.flipX,
      flipY: Boolean = this.flipY,
      variableReferences: FillVariableReferencesProto? = this.variableReferences,
      animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
      repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? =
        this.repeatingAnimations,
      placeholderConfig: PlaceholderConfigProto? = this.placeholderConfig,
    ): FillProto =
      copy(
        dropTarget = dropTarget,
        image = image,
        video = video,
        gradient = gradient,
        color = color,
        transparency = transparency,
        locked = locked,
        preventUnlock = preventUnlock,
        contentRole = contentRole,
        datasetFieldId = datasetFieldId,
        durationUs = durationUs,
        transition = transition,
        flipX = flipX,
        flipY = flipY,
        variableReferences = variableReferences,
        animation = animation,
        repeatingAnimations = repeatingAnimations,
        placeholderConfig = placeholderConfig,
      )

    /**
     * Every way to create an instance goes through the private constructor. That keeps all three
     * parameter lists (copySafe, invoke and fromJson) in step with it, with the same names and the
     * same types.
     */
    companion object {
      // Lets callers write FillProto(...) as if the constructor were public. Transparency is the
      // only argument without a default. The boolean flags default to false, and every optional
      // part defaults to null.
      operator fun invoke(
        dropTarget: Boolean? = null,
        image: ImageFillProto? = null,
        video: VideoFillProto? = null,
        gradient: GradientFillProto? = null,
        color: String? = null,
        transparency: Double,
        locked: Boolean = false,
        preventUnlock: Boolean = false,
        contentRole: String? = null,
        datasetFieldId: String? = null,
        durationUs: Long? = null,
        transition: DocumentContentTransitionProto.TransitionProto? = null,
        flipX: Boolean = false,
        flipY: Boolean = false,
        variableReferences: FillVariableReferencesProto? = null,
        animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
        placeholderConfig: PlaceholderConfigProto? = null,
      ): FillProto =
        FillProto(
          dropTarget = dropTarget,
          image = image,
          video = video,
          gradient = gradient,
          color = color,
          transparency = transparency,
          locked = locked,
          preventUnlock = preventUnlock,
          contentRole = contentRole,
          datasetFieldId = datasetFieldId,
          durationUs = durationUs,
          transition = transition,
          flipX = flipX,
          flipY = flipY,
          variableReferences = variableReferences,
          animation = animation,
          repeatingAnimations = repeatingAnimations,
          placeholderConfig = placeholderConfig,
        )

      // Jackson entry point. Each key must match the getter's @JsonProperty key on the same field,
      // or a serialize and parse round trip will drop or misplace that value. The keys are short
      // wire names and are not in alphabetical order ("I" and "K" sit between "B" and "C").
      // Renaming a key breaks existing serialized data.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") dropTarget: Boolean?,
        @JsonProperty("B") image: ImageFillProto?,
        @JsonProperty("I") video: VideoFillProto?,
        @JsonProperty("K") gradient: GradientFillProto?,
        @JsonProperty("C") color: String?,
        @JsonProperty("D") transparency: Double,
        @JsonProperty("F") locked: Boolean,
        @JsonProperty("J") preventUnlock: Boolean,
        @JsonProperty("E") contentRole: String?,
        @JsonProperty("L") datasetFieldId: String?,
        @JsonProperty("N") durationUs: Long?,
        @JsonProperty("M") transition: DocumentContentTransitionProto.TransitionProto?,
        @JsonProperty("G") flipX: Boolean,
        @JsonProperty("H") flipY: Boolean,
        @JsonProperty("O") variableReferences: FillVariableReferencesProto?,
        @JsonProperty("P")
        animation: DocumentContentAnimationProto.ElementAnimationProto?,
        @JsonProperty("Q")
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        @JsonProperty("R") placeholderConfig: PlaceholderConfigProto?,
      ): FillProto =
        FillProto(
          dropTarget = dropTarget,
          image = image,
          video = video,
          gradient = gradient,
          color = color,
          transparency = transparency,
          locked = locked,
          preventUnlock = preventUnlock,
          contentRole = contentRole,
          datasetFieldId = datasetFieldId,
          durationUs = durationUs,
          transition = transition,
          flipX = flipX,
          flipY = flipY,
          variableReferences = variableReferences,
          animation = animation,
          repeatingAnimations = repeatingAnimations,
          placeholderConfig = placeholderConfig,
        )
    }
  }
}
