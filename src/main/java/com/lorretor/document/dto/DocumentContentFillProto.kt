/*
 * Defines the immutable JSON shapes for how document content is filled and stroked: a fill with
 * optional image, video, gradient or color parts, plus the image box, filter, preset, placeholder,
 * variable binding and stroke types it relies on. Every type has a private constructor, so
 * instances come only from two companion factories: invoke, which supplies Kotlin defaults, and
 * fromJson, which Jackson calls as the creator when reading JSON keyed by the short letters in the
 * JsonProperty annotations. Writing goes the other way through the annotated getters, so the
 * letter on a getter and on the matching fromJson parameter must stay identical or a written value
 * would not be read back into the same field. Changes are made with copySafe, which returns a new
 * instance with selected fields replaced and leaves the original as it was. Gradients are
 * polymorphic, and Jackson picks the linear or radial subtype from a type name written beside the
 * gradient's own fields.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

/**
 * Acts only as a namespace with no state of its own; the protos below are nested in it, so outside
 * code names them as DocumentContentFillProto.FillProto and so on.
 */
class DocumentContentFillProto {

  /**
   * Describes how one content area is filled. The image, video, gradient and color parts are all
   * optional, and nothing here checks how many of them are set, while transparency has no default
   * and must always be given. ConsistentCopyVisibility keeps the generated copy as private as the
   * constructor, which is why copySafe exists.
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
     * Every parameter defaults to the current value, so a caller names only what changes; for
     * example fill.copySafe(locked = true) returns a new fill that differs only in locked.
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
     * Holds the only ways to build a FillProto from outside, since the constructor is private.
     */
    companion object {
      // Lets Kotlin callers write FillProto(transparency = 1.0) as if calling a constructor; every
      // other part defaults to null or false, so that call yields a fill with no image, video,
      // gradient or color, unlocked, unflipped and with preventUnlock false.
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

      // Jackson's entry point for reading a FillProto: each parameter is bound from the JSON key
      // in its annotation and passed on unchanged, with no defaults filled in, so absent nullable
      // parts stay null. JvmStatic makes it a real static method on the JVM, which Jackson needs
      // for a factory creator.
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


  /** Proto for GradientFill. */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Maps each JSON type name to a subtype; on reading, the name found in the type property decides
   * whether a linear or a radial gradient is built, and on writing, the name for the instance's
   * class is emitted.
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
   * Only the two nested subclasses can call the private constructor, so a gradient is always
   * linear or radial; each passes its fixed Type, and JsonIgnore keeps that field out of the JSON
   * because the subtype name already carries the same fact.
   */
  sealed class GradientFillProto private constructor(
    @field:JsonIgnore val type: Type
  ) {
    /**
     * Gives the subtype as a value: LinearGradientFillProto always reports LINEAR and
     * RadialGradientFillProto always reports RADIAL.
     */
    enum class Type {
      LINEAR,
      RADIAL
    }

    /**
     * A gradient along a direction set by rotation. The stops list is untyped, so Jackson binds
     * its elements as plain maps, lists or scalars, and nothing here checks their shape.
     */
    @ConsistentCopyVisibility
    data class LinearGradientFillProto private constructor(
      @get:JsonProperty(value = "A")
      val stops: List<Any>,
      @get:JsonProperty(value = "B")
      val rotation: Double
    ) :
      GradientFillProto(type = Type.LINEAR) {

      /**
       * Replaces only the named fields; called with no arguments it returns a copy equal to this
       * one.
       */
      fun copySafe(
        stops: List<Any> = this.stops,
        rotation: Double = this.rotation
      ): LinearGradientFillProto = copy(stops, rotation)

      companion object {
        // Turns a missing or null stops list into an empty one, so JSON carrying only B: 90.0
        // reads back as an empty stops list with rotation 90.0.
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

        // Needs only a rotation; stops defaults to an empty list, so the field is never null.
        operator fun invoke(
          stops: List<Any> = emptyList(),
          rotation: Double
        ): LinearGradientFillProto = LinearGradientFillProto(stops, rotation)
      }
    }

    /**
     * A gradient spreading out from center. Its stops use the same key and the same untyped
     * handling as the linear form.
     */
    @ConsistentCopyVisibility
    data class RadialGradientFillProto private constructor(
      @get:JsonProperty(value = "A")
      val stops: List<Any>,
      @get:JsonProperty(value = "B")
      val center: DocumentContentBaseWeb2Proto.PointProto
    ) :
      GradientFillProto(type = Type.RADIAL) {

      /**
       * Copies with stops or center replaced and the other field kept.
       */
      fun copySafe(
        stops: List<Any> = this.stops,
        center: DocumentContentBaseWeb2Proto.PointProto = this.center
      ): RadialGradientFillProto = copy(stops, center)

      companion object {
        // As in the linear case, a null stops list becomes empty, but center is non-null, so JSON
        // without a usable B value cannot produce an instance.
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

        // Requires a center; stops again defaults to empty.
        operator fun invoke(
          stops: List<Any> = emptyList(),
          center: DocumentContentBaseWeb2Proto.PointProto
        ): RadialGradientFillProto = RadialGradientFillProto(stops, center)
      }
    }
  }

  /**
   * Holds optional variable bindings for the two halves of a fill, one for the image or video
   * media and one for the color or gradient; either or both may be null. Its keys start at B, and
   * no A key is read or written.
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

    /**
     * Returns a copy with the chosen bindings replaced; passing null explicitly clears a binding,
     * while leaving the argument out keeps it.
     */
    fun copySafe(
      imageOrVideo:
      DocumentContentBaseWeb2Proto.VariableBindingProto? = this.imageOrVideo,
      colorOrGradient:
      DocumentContentBaseWeb2Proto.VariableBindingProto? = this.colorOrGradient
    ): FillVariableReferencesProto = copy(imageOrVideo, colorOrGradient)

    companion object {
      // Passes both bindings through unchanged, so keys missing from the JSON leave them null.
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

      // With no arguments this builds an instance whose two bindings are both null.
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
     * Copies the box with selected values changed; for example copySafe(rotation = 0.0) keeps top,
     * left, width and height.
     */
    fun copySafe(
      top: Double = this.top,
      left: Double = this.left,
      width: Double = this.width,
      height: Double = this.height,
      rotation: Double = this.rotation
    ): ImageBoxProto = copy(top, left, width, height, rotation)

    companion object {
      // Reads the five box values by key. Width is D and height is C, so the key order differs
      // from the parameter order, and swapping either annotation would exchange width and height
      // on read.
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

      // Has no defaults, so all five values must be given, and none of them is range-checked.
      operator fun invoke(
        top: Double,
        left: Double,
        width: Double,
        height: Double,
        rotation: Double
      ): ImageBoxProto = ImageBoxProto(top, left, width, height, rotation)
    }
  }


  /**
   * Describes an image fill: media is the only required reference, while derivedMedia, imageBox,
   * filter and altText are optional, and recoloring maps strings to strings and is never null.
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
       * Builds an image fill from its media alone if needed; transparency defaults to 0.0 and
       * recoloring to an empty map.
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
     * Copies with chosen fields replaced. The recoloring map itself is not duplicated, so the copy
     * and the original refer to the same map unless a new one is passed.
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
   * Names a filter preset by its id together with the intensity it applies at; both values are
   * required.
   */
  data class ImageFilterPresetProto private constructor(
    /*  A */ @get:JsonProperty("A") val id: String,
    /*  B */ @get:JsonProperty("B") val intensity: Double
  ) {
    companion object {
      /**
       * Plain factory with no defaults.
       */
      operator fun invoke(
        id: String,
        intensity: Double
      ): ImageFilterPresetProto = ImageFilterPresetProto(
        id,
        intensity
      )

      /**
       * Takes both values as given. Because id is a non-null String, a missing or null A value
       * stops deserialization instead of producing a preset.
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

    /**
     * Returns a copy with id or intensity changed; for example copySafe(intensity = 0.5) keeps the
     * id.
     */
    fun copySafe(
      id: String = this.id,
      intensity: Double = this.intensity
    ): ImageFilterPresetProto = copy(
      id,
      intensity
    )
  }


  /**
   * Wraps a single required replaceableId, read from and written to key A.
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
       * As with the preset, a missing or null A value cannot become a non-null replaceableId, so
       * reading fails rather than yielding a config.
       */
      @JvmStatic @JsonCreator fun fromJson (
        @JsonProperty("A")  replaceableId: String
      ): PlaceholderConfigProto {
        return PlaceholderConfigProto(replaceableId)
      }
      /**
       * Kotlin-side factory; it does not check the id's content.
       */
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
     * Copies with any subset of the adjustments changed, keeping the preset unless a new one is
     * passed.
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
      // Arguments go to copy by position, so this list must stay in constructor order; two Doubles
      // swapped here would still compile but would exchange their values.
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
       * Every adjustment is a non-null Double passed straight through; unlike the image and video
       * fills, this creator fills in no defaults.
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
       * With no arguments this gives a filter with no preset and every adjustment at 0.0; for
       * example ImageFilterProto(blur = 2.0) changes blur alone.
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


	/**
	 * Describes a video fill. The video string and imageBox are required, the effect lists pair
	 * with tombstone lists of Int, and trim, playbackRate, altText and audioFade may be absent.
	 */
	@ConsistentCopyVisibility
	data class VideoFillProto private constructor(
		@get:JsonProperty("A")
		val video: String,
		@get:JsonProperty("M")
		val id: String?,
		@get:JsonProperty("B")
		val imageBox: ImageBoxProto,
		@get:JsonProperty("C")
		val transparency: Double,
		@get:JsonProperty("J")
		val recoloring: Map<String, String>,
		@get:JsonProperty("D")
		val filter: ImageFilterProto?,
		@get:JsonProperty("N")
		val videoEffects: List<Any>,
		@get:JsonProperty("O")
		val videoEffectTombstones: List<Int>,
		@get:JsonProperty("Q")
		val audioEffects: List<Any>,
		@get:JsonProperty("R")
		val audioEffectTombstones: List<Int>,
		@get:JsonProperty("E")
		val trim: VideoTrimProto?,
		@get:JsonProperty("F")
		val presentationLoop: DocumentContentBaseWeb2Proto.LoopMode,
		@get:JsonProperty("I")
		val autoplay: Boolean,
		@get:JsonProperty("K")
		val playbackRate: Double?,
		@get:JsonProperty("G")
		val volume: Double,
		@get:JsonProperty("L")
		val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
		@get:JsonProperty("P")
		val audioFade: DocumentContentAudioProto.AudioFadeProto?
	) {

		/**
		 * Each argument defaults to the current value, so for example copySafe(volume = 0.0) keeps
		 * autoplay, trim and all four lists; those lists are shared with the original, not
		 * duplicated.
		 */
		fun copySafe(
			video: String = this.video,
			id: String? = this.id,
			imageBox: ImageBoxProto = this.imageBox,
			transparency: Double = this.transparency,
			recoloring: Map<String, String> = this.recoloring,
			filter: ImageFilterProto? = this.filter,
			videoEffects: List<Any> = this.videoEffects,
			videoEffectTombstones: List<Int> = this.videoEffectTombstones,
			audioEffects: List<Any> = this.audioEffects,
			audioEffectTombstones: List<Int> = this.audioEffectTombstones,
			trim: VideoTrimProto? = this.trim,
			presentationLoop: DocumentContentBaseWeb2Proto.LoopMode = this.presentationLoop,
			autoplay: Boolean = this.autoplay,
			playbackRate: Double? = this.playbackRate,
			volume: Double = this.volume,
			altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
			audioFade: DocumentContentAudioProto.AudioFadeProto? = this.audioFade
		): VideoFillProto {
			// Arguments go to copy by position, so their order must follow the constructor's
			// seventeen fields.
			return copy(
				video,
				id,
				imageBox,
				transparency,
				recoloring,
				filter,
				videoEffects,
				videoEffectTombstones,
				audioEffects,
				audioEffectTombstones,
				trim,
				presentationLoop,
				autoplay,
				playbackRate,
				volume,
				altText,
				audioFade
			)
		}

		/**
		 * Keeps the two build paths apart: JSON reading uses fromJson, and Kotlin code uses invoke
		 * with its defaults.
		 */
		companion object {
			// Missing collections in the JSON fall back to empty ones.
			@JvmStatic
			@JsonCreator
			fun fromJson(
				@JsonProperty("A")
				video: String,
				@JsonProperty("M")
				id: String?,
				@JsonProperty("B")
				imageBox: ImageBoxProto,
				@JsonProperty("C")
				transparency: Double,
				@JsonProperty("J")
				recoloring: Map<String, String>?,
				@JsonProperty("D")
				filter: ImageFilterProto?,
				@JsonProperty("N")
				videoEffects: List<Any>?,
				@JsonProperty("O")
				videoEffectTombstones: List<Int>?,
				@JsonProperty("Q")
				audioEffects: List<Any>?,
				@JsonProperty("R")
				audioEffectTombstones: List<Int>?,
				@JsonProperty("E")
				trim: VideoTrimProto?,
				@JsonProperty("F")
				presentationLoop: DocumentContentBaseWeb2Proto.LoopMode,
				@JsonProperty("I")
				autoplay: Boolean,
				@JsonProperty("K")
				playbackRate: Double?,
				@JsonProperty("G")
				volume: Double,
				@JsonProperty("L")
				altText: DocumentContentBaseWeb2Proto.AltTextProto?,
				@JsonProperty("P")
				audioFade: DocumentContentAudioProto.AudioFadeProto?
			): VideoFillProto {
				// Only the recoloring map and the four lists get fallbacks. The non-null reference
				// inputs video and imageBox have none, so JSON lacking either of them cannot
				// produce a video fill.
				return VideoFillProto(
					video,
					id,
					imageBox,
					transparency,
					recoloring ?: emptyMap(),
					filter,
					videoEffects ?: emptyList(),
					videoEffectTombstones ?: emptyList(),
					audioEffects ?: emptyList(),
					audioEffectTombstones ?: emptyList(),
					trim,
					presentationLoop,
					autoplay,
					playbackRate,
					volume,
					altText,
					audioFade
				)
			}

			/**
			 * Only video and imageBox are required; the rest default to a fill that autoplays at
			 * volume 1.0 with loop mode NONE, transparency 0.0 and empty effect lists, so
			 * invoke(video = v, imageBox = box) yields exactly that.
			 */
			operator fun invoke(
				video: String,
				id: String? = null,
				imageBox: ImageBoxProto,
				transparency: Double = 0.0,
				recoloring: Map<String, String> = emptyMap(),
				filter: ImageFilterProto? = null,
				videoEffects: List<Any> = emptyList(),
				videoEffectTombstones: List<Int> = emptyList(),
				audioEffects: List<Any> = emptyList(),
				audioEffectTombstones: List<Int> = emptyList(),
				trim: VideoTrimProto? = null,
				presentationLoop: DocumentContentBaseWeb2Proto.LoopMode = DocumentContentBaseWeb2Proto.LoopMode.NONE,
				autoplay: Boolean = true,
				playbackRate: Double? = null,
				volume: Double = 1.0,
				altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
				audioFade: DocumentContentAudioProto.AudioFadeProto? = null
			): VideoFillProto {
				return VideoFillProto(
					video,
					id,
					imageBox,
					transparency,
					recoloring,
					filter,
					videoEffects,
					videoEffectTombstones,
					audioEffects,
					audioEffectTombstones,
					trim,
					presentationLoop,
					autoplay,
					playbackRate,
					volume,
					altText,
					audioFade
				)
			}
		}
	}
/**
 * Describes an outline. Weight is required, while its paint can come from a plain color string, a
 * full FillProto, or neither, and nothing here forces a choice; dashPattern is a list of Int and
 * is never null.
 */
data class StrokeProto private constructor(
    @get:JsonProperty("A") val weight: Double,
    @get:JsonProperty("B") val color: String?,
    @get:JsonProperty("E") val fill: FillProto?,
    @get:JsonProperty("C") val dashPattern: List<Int>,
    @get:JsonProperty("f") val flatCaps: Boolean
) {
    // Public counterpart of the private data class copy
    fun copySafe(
        weight: Double = this.weight,
        color: String? = this.color,
        fill: FillProto? = this.fill,
        dashPattern: List<Int> = this.dashPattern,
        flatCaps: Boolean = this.flatCaps
    ): StrokeProto = copy(weight, color, fill, dashPattern, flatCaps)

    companion object {
        // StrokeProto(weight = 1.5) yields a stroke with no color, no fill, an empty dashPattern
        // and flatCaps false.
        operator fun invoke(
            weight: Double,
            color: String? = null,
            fill: FillProto? = null,
            dashPattern: List<Int> = emptyList(),
            flatCaps: Boolean = false
        ): StrokeProto = StrokeProto(weight, color, fill, dashPattern, flatCaps)

        // A missing or null C becomes an empty dashPattern. The flatCaps key is the lowercase f,
        // and Jackson matches property names by exact case by default, so it must stay lowercase
        // on both the getter and this parameter.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") weight: Double,
            @JsonProperty("B") color: String?,
            @JsonProperty("E") fill: FillProto?,
            @JsonProperty("C") dashPattern: List<Int>?,
            @JsonProperty("f") flatCaps: Boolean
        ): StrokeProto = StrokeProto(
            weight = weight,
            color = color,
            fill = fill,
            dashPattern = dashPattern ?: emptyList(),
            flatCaps = flatCaps
        )
    }
}
}
