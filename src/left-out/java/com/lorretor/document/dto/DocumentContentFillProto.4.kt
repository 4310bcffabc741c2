package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

/**
 * Groups the fill-related DTOs; every field is written under a single-letter JSON key.
 */
class DocumentContentFillProto {

  /**
   * The constructor is private, so instances come only from fromJson, invoke or copySafe.
   */
  data class PlaceholderConfigProto private constructor (
    @get:JsonProperty("A")  val replaceableId: String
  ) {
    fun copySafe (
      replaceableId: String = this.replaceableId
    ): PlaceholderConfigProto {
      return this.copy(replaceableId)
    }
    companion object {
      /**
       * Builds the object from the "A" key when Jackson reads JSON.
       */
      @JvmStatic @JsonCreator fun fromJson (
        @JsonProperty("A")  replaceableId: String
      ): PlaceholderConfigProto {
        return PlaceholderConfigProto(replaceableId)
      }
      operator fun invoke (
        replaceableId: String
      ): PlaceholderConfigProto {
        return PlaceholderConfigProto(replaceableId)
      }
    }
  }

  data class ImageFilterProto private constructor (
    @get:JsonProperty("I")  val preset: ImageFilterPresetProto?,
    @get:JsonProperty("A"/* brightness */)  val brightness: Double,
    @get:JsonProperty("B"/* contrast */)  val contrast: Double,
    @get:JsonProperty("C"/* saturation */)  val saturation: Double,
    @get:JsonProperty("D"/* tint */)  val tint: Double,
    @get:JsonProperty("E"/* tintAmount */)  val tintAmount: Double,
    @get:JsonProperty("F"/* blur */)  val blur: Double,
    @get:JsonProperty("H"/* xpro */)  val xpro: Double,
    @get:JsonProperty("J"/* warmth */)  val warmth: Double,
    @get:JsonProperty("K"/* clarity */)  val clarity: Double,
    @get:JsonProperty("L"/* vibrance */)  val vibrance: Double,
    @get:JsonProperty("M"/* highlights */)  val highlights: Double,
    @get:JsonProperty("N"/* shadows */)  val shadows: Double,
    @get:JsonProperty("G"/* vignette */)  val vignette: Double,
    @get:JsonProperty("O"/* fade */)  val fade: Double
  ) {
    /**
     * Each argument defaults to the current value, so naming one field, e.g. copySafe(blur = 2.0),
     * returns a copy with only blur changed and the other fourteen values kept.
     */
    fun copySafe (
      preset: ImageFilterPresetProto? = this.preset,
      brightness: Double = this.brightness,
      contrast: Double = this.contrast,
      saturation: Double = this.saturation,
      tint: Double = this.tint,
      tintAmount: Double = this.tintAmount,
      blur: Double = this.blur,
      xpro: Double = this.xpro,
      warmth: Double = this.warmth,
      clarity: Double = this.clarity,
      vibrance: Double = this.vibrance,
      highlights: Double = this.highlights,
      shadows: Double = this.shadows,
      vignette: Double = this.vignette,
      fade: Double = this.fade
    ): ImageFilterProto {
      // Arguments are passed by position, so their order must follow the constructor's declaration
      // order, not the alphabetical order of the wire letters.
      return this.copy(
          preset,
          brightness,
          contrast,
          saturation,
          tint,
          tintAmount,
          blur,
          xpro,
          warmth,
          clarity,
          vibrance,
          highlights,
          shadows,
          vignette,
          fade
      )
    }
    companion object {
      /**
       * Jackson calls this creator; any adjustment key absent from the input has no default here,
       * unlike invoke, so all fifteen letters plus "I" must be mapped to these parameters.
       */
      @JvmStatic @JsonCreator fun fromJson (
        @JsonProperty("I")  preset: ImageFilterPresetProto?,
        @JsonProperty("A"/* brightness */)  brightness: Double,
        @JsonProperty("B"/* contrast */)  contrast: Double,
        @JsonProperty("C"/* saturation */)  saturation: Double,
        @JsonProperty("D"/* tint */)  tint: Double,
        @JsonProperty("E"/* tintAmount */)  tintAmount: Double,
        @JsonProperty("F"/* blur */)  blur: Double,
        @JsonProperty("H"/* xpro */)  xpro: Double,
        @JsonProperty("J"/* warmth */)  warmth: Double,
        @JsonProperty("K"/* clarity */)  clarity: Double,
        @JsonProperty("L"/* vibrance */)  vibrance: Double,
        @JsonProperty("M"/* highlights */)  highlights: Double,
        @JsonProperty("N"/* shadows */)  shadows: Double,
        @JsonProperty("G"/* vignette */)  vignette: Double,
        @JsonProperty("O"/* fade */)  fade: Double
      ): ImageFilterProto {
        return ImageFilterProto(
            preset,
            brightness,
            contrast,
            saturation,
            tint,
            tintAmount,
            blur,
            xpro,
            warmth,
            clarity,
            vibrance,
            highlights,
            shadows,
            vignette,
            fade
        )
      }
      /**
       * Every adjustment defaults to 0.0 and the preset to null, so a filter built with no
       * arguments carries no preset and all-zero values.
       */
      operator fun invoke (
        preset: ImageFilterPresetProto? = null,
        brightness: Double = 0.0,
        contrast: Double = 0.0,
        saturation: Double = 0.0,
        tint: Double = 0.0,
        tintAmount: Double = 0.0,
        blur: Double = 0.0,
        xpro: Double = 0.0,
        warmth: Double = 0.0,
        clarity: Double = 0.0,
        vibrance: Double = 0.0,
        highlights: Double = 0.0,
        shadows: Double = 0.0,
        vignette: Double = 0.0,
        fade: Double = 0.0
      ): ImageFilterProto {
        return ImageFilterProto(
            preset,
            brightness,
            contrast,
            saturation,
            tint,
            tintAmount,
            blur,
            xpro,
            warmth,
            clarity,
            vibrance,
            highlights,
            shadows,
            vignette,
            fade
        )
      }
    }
  }
}
