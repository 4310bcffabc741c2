package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

class DocumentContentFillProto {

  /**
   * The constructor is private so instances come only from invoke, fromJson or copySafe. JSON keys
   * are single letters that differ from the field names, so both the getters and fromJson must
   * keep the same letter for each field.
   */
  data class ImageFillProto private constructor(
    /*  A */ @get:JsonProperty("A") val media: DocumentContentBaseWeb2Proto.ResourceRefProto,
    /*  I */ @get:JsonProperty("I") val derivedMedia: DocumentContentBaseWeb2Proto.ResourceRefProto?,
    /*  B */ @get:JsonProperty("B") val imageBox: DocumentContentFillProto.ImageBoxProto?,
    /*  E */ @get:JsonProperty("E") val transparency: Double,
    /*  C */ @get:JsonProperty("C") val recoloring: Map<String, String>,
    /*  D */ @get:JsonProperty("D") val filter: DocumentContentFillProto.ImageFilterProto?,
    /*  J */ @get:JsonProperty("J") val altText: DocumentContentBaseWeb2Proto.AltTextProto?
  ) {
    companion object {
      /**
       * Calls without a derived media, box, filter or alt text get null, transparency defaults to
       * 0.0 and recoloring to an empty map. Unlike fromJson, recoloring here is never null.
       */
      operator fun invoke(
        media: DocumentContentBaseWeb2Proto.ResourceRefProto,
        derivedMedia: DocumentContentBaseWeb2Proto.ResourceRefProto? = null,
        imageBox: DocumentContentFillProto.ImageBoxProto? = null,
        transparency: Double = 0.0,
        recoloring: Map<String, String> = emptyMap(),
        filter: DocumentContentFillProto.ImageFilterProto? = null,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = null
      ): ImageFillProto = ImageFillProto(
        media,
        derivedMedia,
        imageBox,
        transparency,
        recoloring,
        filter,
        altText
      )

      // A missing recoloring map is read as an empty one
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") media: DocumentContentBaseWeb2Proto.ResourceRefProto,
        @JsonProperty("I") derivedMedia: DocumentContentBaseWeb2Proto.ResourceRefProto?,
        @JsonProperty("B") imageBox: DocumentContentFillProto.ImageBoxProto?,
        @JsonProperty("E") transparency: Double,
        @JsonProperty("C") recoloring: Map<String, String>?,
        @JsonProperty("D") filter: DocumentContentFillProto.ImageFilterProto?,
        @JsonProperty("J") altText: DocumentContentBaseWeb2Proto.AltTextProto?
      ): ImageFillProto = ImageFillProto(
        media,
        derivedMedia,
        imageBox,
        transparency,
        recoloring ?: emptyMap(),
        filter,
        altText
      )
    }

    /**
     * Gives the same result as copy with named arguments, but is public while the constructor is
     * private; every field defaults to its current value, so only the named ones change.
     */
    fun copySafe(
      media: DocumentContentBaseWeb2Proto.ResourceRefProto = this.media,
      derivedMedia: DocumentContentBaseWeb2Proto.ResourceRefProto? = this.derivedMedia,
      imageBox: DocumentContentFillProto.ImageBoxProto? = this.imageBox,
      transparency: Double = this.transparency,
      recoloring: Map<String, String> = this.recoloring,
      filter: DocumentContentFillProto.ImageFilterProto? = this.filter,
      altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText
    ): ImageFillProto = copy(
      media,
      derivedMedia,
      imageBox,
      transparency,
      recoloring,
      filter,
      altText
    )
  }

  /**
   * Pairs a preset id with an intensity; nothing here limits the intensity's range.
   */
  data class ImageFilterPresetProto private constructor(
    /*  A */ @get:JsonProperty("A") val id: String,
    /*  B */ @get:JsonProperty("B") val intensity: Double
  ) {
    companion object {
      operator fun invoke(
        id: String,
        intensity: Double
      ): ImageFilterPresetProto = ImageFilterPresetProto(
        id,
        intensity
      )

      /**
       * Both keys are required in JSON here; there is no defaulting, unlike the image fill reader.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") id: String,
        @JsonProperty("B") intensity: Double
      ): ImageFilterPresetProto = ImageFilterPresetProto(
        id,
        intensity
      )
    }

    fun copySafe(
      id: String = this.id,
      intensity: Double = this.intensity
    ): ImageFilterPresetProto = copy(
      id,
      intensity
    )
  }
}
