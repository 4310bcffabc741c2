package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** Proto for Fill. */
class DocumentContentFillProto {

  /** Proto for GradientFill. */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * The discriminator is written under the key "A?", separate from the "A" key that holds stops.
   * "B" selects radial and "A" selects linear. Renaming either breaks reading stored JSON.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(
      value = GradientFillProto.RadialGradientFillProto::class,
      name = "B"
    ),
    JsonSubTypes.Type(
      value = GradientFillProto.LinearGradientFillProto::class,
      name = "A"
    )
  )
  /**
   * Type is excluded from JSON. Which subclass is built comes from the "A?" discriminator, and
   * each subclass fixes its own Type.
   */
  sealed class GradientFillProto private constructor(
    @field:JsonIgnore val type: Type
  ) {
    enum class Type {
      LINEAR,
      RADIAL
    }

    @ConsistentCopyVisibility
    data class LinearGradientFillProto private constructor(
      @get:JsonProperty(value = "A")
      val stops: List<Any>,
      @get:JsonProperty(value = "B")
      val rotation: Double
    ) :
      GradientFillProto(type = Type.LINEAR) {

      fun copySafe(
        stops: List<Any> = this.stops,
        rotation: Double = this.rotation
      ): LinearGradientFillProto = copy(stops, rotation)

      companion object {
        // A missing or null "A" becomes an empty list, so stops is never null after reading.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty(value = "A")
          stops: List<Any>?,
          @JsonProperty(value = "B")
          rotation: Double
        ): LinearGradientFillProto =
          LinearGradientFillProto(
              stops = stops ?: listOf(),
              rotation = rotation
          )

        // Lets callers write LinearGradientFillProto(rotation = 1.0) despite the private
        // constructor. stops defaults to empty, as in fromJson.
        operator fun invoke(
          stops: List<Any> = emptyList(),
          rotation: Double
        ): LinearGradientFillProto = LinearGradientFillProto(stops, rotation)
      }
    }

    @ConsistentCopyVisibility
    data class RadialGradientFillProto private constructor(
      @get:JsonProperty(value = "A")
      val stops: List<Any>,
      @get:JsonProperty(value = "B")
      val center: DocumentContentBaseWeb2Proto.PointProto
    ) :
      GradientFillProto(type = Type.RADIAL) {

      fun copySafe(
        stops: List<Any> = this.stops,
        center: DocumentContentBaseWeb2Proto.PointProto = this.center
      ): RadialGradientFillProto = copy(stops, center)

      companion object {
        // A missing or null "A" becomes an empty list. center is not defaulted here.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty(value = "A")
          stops: List<Any>?,
          @JsonProperty(value = "B")
          center: DocumentContentBaseWeb2Proto.PointProto
        ): RadialGradientFillProto =
          RadialGradientFillProto(
              stops = stops ?: listOf(),
              center = center
          )

        operator fun invoke(
          stops: List<Any> = emptyList(),
          center: DocumentContentBaseWeb2Proto.PointProto
        ): RadialGradientFillProto = RadialGradientFillProto(stops, center)
      }
    }
  }

  /**
   * The JSON keys are "B" and "C". No "A" key is read or written for this type.
   */
  @ConsistentCopyVisibility
  data class FillVariableReferencesProto private constructor(
    @get:JsonProperty(value = "B")
    val imageOrVideo:
        DocumentContentBaseWeb2Proto.VariableBindingProto?,
    @get:JsonProperty(value = "C")
    val colorOrGradient:
        DocumentContentBaseWeb2Proto.VariableBindingProto?
  ) {

    fun copySafe(
      imageOrVideo:
      DocumentContentBaseWeb2Proto.VariableBindingProto? = this.imageOrVideo,
      colorOrGradient:
      DocumentContentBaseWeb2Proto.VariableBindingProto? = this.colorOrGradient
    ): FillVariableReferencesProto = copy(imageOrVideo, colorOrGradient)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty(value = "B")
        imageOrVideo:
        DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @JsonProperty(value = "C")
        colorOrGradient:
        DocumentContentBaseWeb2Proto.VariableBindingProto?
      ): FillVariableReferencesProto =
        FillVariableReferencesProto(
          imageOrVideo = imageOrVideo,
          colorOrGradient = colorOrGradient
        )

      // Both bindings default to null, so FillVariableReferencesProto() is a fill with no variable
      // references.
      operator fun invoke(
        imageOrVideo:
        DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
        colorOrGradient:
        DocumentContentBaseWeb2Proto.VariableBindingProto? = null
      ): FillVariableReferencesProto = FillVariableReferencesProto(imageOrVideo, colorOrGradient)
    }
  }

  /** Proto for ImageBox. */
  @ConsistentCopyVisibility
  data class ImageBoxProto private constructor(
    @get:JsonProperty(value = "A")
    val top: Double,
    @get:JsonProperty(value = "B")
    val left: Double,
    @get:JsonProperty(value = "D")
    val width: Double,
    @get:JsonProperty(value = "C")
    val height: Double,
    @get:JsonProperty(value = "E")
    val rotation: Double
  ) {

    /**
     * The public replacement for the private copy(). Any field not passed keeps its current value.
     */
    fun copySafe(
      top: Double = this.top,
      left: Double = this.left,
      width: Double = this.width,
      height: Double = this.height,
      rotation: Double = this.rotation
    ): ImageBoxProto = copy(top, left, width, height, rotation)

    companion object {
      // width is read from "D" and height from "C", matching the getters above. The keys are not
      // in declaration order, so don't reorder them to match the fields.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty(value = "A")
        top: Double,
        @JsonProperty(value = "B")
        left: Double,
        @JsonProperty(value = "D")
        width: Double,
        @JsonProperty(value = "C")
        height: Double,
        @JsonProperty(value = "E")
        rotation: Double
      ): ImageBoxProto =
        ImageBoxProto(
              top = top,
              left = left,
              width = width,
              height = height,
              rotation = rotation
        )

      operator fun invoke(
        top: Double,
        left: Double,
        width: Double,
        height: Double,
        rotation: Double
      ): ImageBoxProto = ImageBoxProto(top, left, width, height, rotation)
    }
  }
}
