package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holder class with no state of its own. It groups the page-level element types so they are
 * referenced as DocumentContentPageProto.ElementProto and its nested subtypes.
 */
class DocumentContentPageProto {

  /**
   * A high-level representation of a single element in a design
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "9", value = ElementProto.DesignElementProto::class),
    JsonSubTypes.Type(name = "H", value = ElementProto.GroupElementProto::class),
    JsonSubTypes.Type(name = "BC", value = ElementProto.ControlledElementProto::class),
    JsonSubTypes.Type(name = "M", value = ElementProto.ChartElementProto::class),
    JsonSubTypes.Type(name = "L", value = ElementProto.GridElementProto::class),
    JsonSubTypes.Type(name = "6", value = ElementProto.LayoutElementProto::class),
    JsonSubTypes.Type(name = "V", value = ElementProto.TableElementProto::class),
    JsonSubTypes.Type(name = "4", value = ElementProto.SheetElementProto::class),
    JsonSubTypes.Type(name = "U", value = ElementProto.LineElementProto::class),
    JsonSubTypes.Type(name = "I", value = ElementProto.RectElementProto::class),
    JsonSubTypes.Type(name = "J", value = ElementProto.ShapeElementProto::class),
    JsonSubTypes.Type(name = "K", value = ElementProto.TextElementProto::class),
    JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class)
  )
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ElementProto(
    /**
     * The distance in pixels between the top edge of the element and the top edge of the page
     */
    open val top: Double,

    /**
     * The distance in pixels between the left edge of the element and the left edge of the page
     */
    open val left: Double,

    /**
     * The width of the content area of the element in pixels
     */
    open val width: Double,

    /**
     * The height of the content area of the element in pixels
     */
    open val height: Double,

    /**
     * The rotation of the element in degrees
     */
    open val rotation: Double,

    /**
     * The transparency applied to the element
     */
    open val transparency: Double,

    /**
     * The reference for this element's source if there is one
     */
    open val sourceRef: String?,

    /**
     * The starting time in microseconds, for timed elements
     */
    open val startUs: Double?,

    /**
     * The duration of the element in microseconds, for timed elements
     */
    open val durationUs: Double?,

    open val effects: List<Any>,

    /**
     * A list of known deleted effectIndex values
     */
    open val effectTombstones: List<Int>,

    open val videoEffects: List<Any>,

    /**
     * A list of known deleted videoEffectIndex values
     */
    open val videoEffectTombstones: List<Int>,

    /**
     * The animations to run on this element
     */
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,

    /**
     * The animation to run on an element on a loop. eg: a flashing element
     */
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

    /**
     * The link applied to this element
     */
    open val link: String?,

    /**
     * Whether this element is locked
     */
    open val locked: Boolean,

    /**
     * The collaborative lock status of an element
     */
    open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,

    open val preventUnlock: Boolean,

    /**
     * The role of the element
     */
    open val contentRole: String?,

    /**
     * The alt text for this element
     */
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

    /**
     * A list of collaborative comment ids related to an element
     */
    open val commentIds: List<String>,

    /**
     * A map of reaction set ids related to an element
     */
    open val reactionSetIds: Map<String, Int>,

    /**
     * A map of users who have selected an element
     */
    open val selectedBy: Map<String, Int>,

    /**
     * Anchors element contents to the document
     */
    open val anchor: String?,

    /**
     * Anchors element contents to the document. This is an extension of anchoring which supports
     * non Shapes
     */
    open val clientAnchors: Map<String, String>
  ) {

    // Kinds of element, in the same order as the @JsonSubTypes entries above. Jackson does not
    // read this enum when choosing a subtype; that choice comes only from the type names, so
    // keeping the two lists aligned is a manual rule.
    enum class Type {
      DESIGN,
      GROUP,
      CONTROLLED,
      CHART,
      GRID,
      LAYOUT,
      TABLE,
      SHEET,
      LINE,
      RECT,
      SHAPE,
      TEXT,
      EMBED
    }

    // Layout element: the shared element fields plus layout, padding, content size, direction,
    // fill, border, corner rounding and an optional app config. Every property is stored under a
    // short key, and the keys do not follow field order: width is "D" and height is "C". A key
    // must never be reused for another field in this class, nor may it clash with the "A?" type
    // property. Besides the generated copy, copySafe offers every field except id as a parameter,
    // so a change made through it always keeps this element's id. When a new field is added, it
    // must be added to the constructor, to copySafe (parameter and forwarding) and to fromJson, or
    // it is dropped or reset on those paths.
    data class LayoutElementProto(

      /**
       * The distance in pixels between the top edge of the element and the top edge of the page
       */
      @JsonProperty("A")
      override val top: Double,

      /**
       * The distance in pixels between the left edge of the element and the left edge of the page
       */
      @JsonProperty("B")
      override val left: Double,

      /**
       * The width of the content area of the element in pixels
       */
      @JsonProperty("D")
      override val width: Double,

      /**
       * The height of the content area of the element in pixels
       */
      @JsonProperty("C")
      override val height: Double,

      /**
       * The rotation of the element in degrees
       */
      @JsonProperty("E")
      override val rotation: Double,

      /**
       * The transparency applied to the element
       */
      @JsonProperty("F")
      override val transparency: Double,

      /**
       * The reference for this element's source if there is one
       */
      @JsonProperty("8")
      override val sourceRef: String?,

      /**
       * The starting time in microseconds, for timed elements
       */
      @JsonProperty("0")
      override val startUs: Double?,

      /**
       * The duration of the element in microseconds, for timed elements
       */
      @JsonProperty("1")
      override val durationUs: Double?,

      @JsonProperty("BD")
      override val effects: List<Any>,

      /**
       * A list of known deleted effectIndex values
       */
      @JsonProperty("BE")
      override val effectTombstones: List<Int>,

      @JsonProperty("BA")
      override val videoEffects: List<Any>,

      /**
       * A list of known deleted videoEffectIndex values
       */
      @JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,

      /**
       * The animations to run on this element
       */
      @JsonProperty("X")
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,

      /**
       * The animation to run on an element on a loop. eg: a flashing element
       */
      @JsonProperty("3")
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

      /**
       * The link applied to this element
       */
      @JsonProperty("G")
      override val link: String?,

      /**
       * Whether this element is locked
       */
      @JsonProperty("Q")
      override val locked: Boolean,

      /**
       * The collaborative lock status of an element
       */
      @JsonProperty("R")
      override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,

      @JsonProperty("S")
      override val preventUnlock: Boolean,

      /**
       * The role of the element
       */
      @JsonProperty("N")
      override val contentRole: String?,

      /**
       * The alt text for this element
       */
      @JsonProperty("2")
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

      /**
       * A list of collaborative comment ids related to an element
       */
      @JsonProperty("P")
      override val commentIds: List<String>,

      /**
       * A map of reaction set ids related to an element
       */
      @JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,

      /**
       * A map of users who have selected an element
       */
      @JsonProperty("T")
      override val selectedBy: Map<String, Int>,

      /**
       * Anchors element contents to the document
       */
      @JsonProperty("Z")
      override val anchor: String?,

      /**
       * Anchors element contents to the document. This is an extension of anchoring which supports
       * non Shapes
       */
      @JsonProperty("W")
      override val clientAnchors: Map<String, String>,

      @JsonProperty("_")
      val id: String?,

      @JsonProperty("a")
      val layout: DocumentContentPageProto.LayoutElementLayoutProto,

      @JsonProperty("b")
      val padding: DocumentContentPageProto.LayoutElementPaddingProto,

      @JsonProperty("c")
      val contentWidth: Double,

      @JsonProperty("d")
      val contentHeight: Double,

      @JsonProperty("e")
      val direction: DocumentContentLayoutProto.LayoutDirection,

      @JsonProperty("f")
      val fill: DocumentContentFillProto.FillProto,

      @JsonProperty("g")
      val border: DocumentContentLayoutProto.LayoutBorderProto,

      @JsonProperty("h")
      val cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,

      @JsonProperty("z")
      val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
    ) : ElementProto(
      top,
      left,
      width,
      height,
      rotation,
      transparency,
      sourceRef,
      startUs,
      durationUs,
      effects,
      effectTombstones,
      videoEffects,
      videoEffectTombstones,
      animation,
      repeatingAnimations,
      link,
      locked,
      unlockedAspects,
      preventUnlock,
      contentRole,
      altText,
      commentIds,
      reactionSetIds,
      selectedBy,
      anchor,
      clientAnchors
    ) {

      /**
       * Copies this element while keeping its id.
       */
      fun copySafe(
        top: Double = this.top,
        left: Double = this.left,
        width: Double = this.width,
        height: Double = this.height,
        rotation: Double = this.rotation,
        transparency: Double = this.transparency,
        sourceRef: String? = this.sourceRef,
        startUs: Double? = this.startUs,
        durationUs: Double? = this.durationUs,
        effects: List<Any> = this.effects,
        effectTombstones: List<Int> = this.effectTombstones,
        videoEffects: List<Any> = this.videoEffects,
        videoEffectTombstones: List<Int> = this.videoEffectTombstones,
        animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        layout: DocumentContentPageProto.LayoutElementLayoutProto = this.layout,
        padding: DocumentContentPageProto.LayoutElementPaddingProto = this.padding,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight,
        direction: DocumentContentLayoutProto.LayoutDirection = this.direction,
        fill: DocumentContentFillProto.FillProto = this.fill,
        border: DocumentContentLayoutProto.LayoutBorderProto = this.border,
        cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto = this.cornerRounding,
        appConfig: DocumentContentBaseWeb2Proto.AppConfigProto? = this.appConfig
      ): LayoutElementProto = copy(
        top = top,
        left = left,
        width = width,
        height = height,
        rotation = rotation,
        transparency = transparency,
        sourceRef = sourceRef,
        startUs = startUs,
        durationUs = durationUs,
        effects = effects,
        effectTombstones = effectTombstones,
        videoEffects = videoEffects,
        videoEffectTombstones = videoEffectTombstones,
        animation = animation,
        repeatingAnimations = repeatingAnimations,
        link = link,
        locked = locked,
        unlockedAspects = unlockedAspects,
        preventUnlock = preventUnlock,
        contentRole = contentRole,
        altText = altText,
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor = anchor,
        clientAnchors = clientAnchors,
        layout = layout,
        padding = padding,
        contentWidth = contentWidth,
        contentHeight = contentHeight,
        direction = direction,
        fill = fill,
        border = border,
        cornerRounding = cornerRounding,
        appConfig = appConfig
      )

      // Jackson builds this type through fromJson, not the primary constructor. That lets the list
      // and map fields arrive as null or be absent, and each becomes an empty list or map; for
      // example, a payload with no "P" key yields commentIds = emptyList(). The non-collection
      // nullable fields (sourceRef, startUs, durationUs, animation, link, id, appConfig and the
      // like) stay null when absent. Object parameters declared non-null, such as layout "a",
      // padding "b", direction "e", fill "f", border "g" and cornerRounding "h", get Kotlin's
      // runtime null check, so a payload without them fails to deserialize and no element is
      // built. When a field's nullability is changed here, the constructor and copySafe defaults
      // must be kept consistent with it.
      companion object {

        /**
         * Creates the element from its serialised keys; missing collections become empty.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") top: Double,
          @JsonProperty("B") left: Double,
          @JsonProperty("D") width: Double,
          @JsonProperty("C") height: Double,
          @JsonProperty("E") rotation: Double,
          @JsonProperty("F") transparency: Double,
          @JsonProperty("8") sourceRef: String?,
          @JsonProperty("0") startUs: Double?,
          @JsonProperty("1") durationUs: Double?,
          @JsonProperty("BD") effects: List<Any>?,
          @JsonProperty("BE") effectTombstones: List<Int>?,
          @JsonProperty("BA") videoEffects: List<Any>?,
          @JsonProperty("BB") videoEffectTombstones: List<Int>?,
          @JsonProperty("X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") layout: DocumentContentPageProto.LayoutElementLayoutProto,
          @JsonProperty("b") padding: DocumentContentPageProto.LayoutElementPaddingProto,
          @JsonProperty("c") contentWidth: Double,
          @JsonProperty("d") contentHeight: Double,
          @JsonProperty("e") direction: DocumentContentLayoutProto.LayoutDirection,
          @JsonProperty("f") fill: DocumentContentFillProto.FillProto,
          @JsonProperty("g") border: DocumentContentLayoutProto.LayoutBorderProto,
          @JsonProperty("h") cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,
          @JsonProperty("z") appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
        ): LayoutElementProto = LayoutElementProto(
          top = top,
          left = left,
          width = width,
          height = height,
          rotation = rotation,
          transparency = transparency,
          sourceRef = sourceRef,
          startUs = startUs,
          durationUs = durationUs,
          effects = effects ?: emptyList(),
          effectTombstones = effectTombstones ?: emptyList(),
          videoEffects = videoEffects ?: emptyList(),
          videoEffectTombstones = videoEffectTombstones ?: emptyList(),
          animation = animation,
          repeatingAnimations = repeatingAnimations,
          link = link,
          locked = locked,
          unlockedAspects = unlockedAspects,
          preventUnlock = preventUnlock,
          contentRole = contentRole,
          altText = altText,
          commentIds = commentIds ?: emptyList(),
          reactionSetIds = reactionSetIds ?: emptyMap(),
          selectedBy = selectedBy ?: emptyMap(),
          anchor = anchor,
          clientAnchors = clientAnchors ?: emptyMap(),
          id = id,
          layout = layout,
          padding = padding,
          contentWidth = contentWidth,
          contentHeight = contentHeight,
          direction = direction,
          fill = fill,
          border = border,
          cornerRounding = cornerRounding,
          appConfig = appConfig
        )
      }
    }
  }
}
