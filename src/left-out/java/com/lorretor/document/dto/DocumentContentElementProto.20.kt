/*
 * Defines the JSON shape of document content elements for Jackson. An abstract base holds the
 * properties shared by element kinds, and a type property inside each JSON object picks the
 * concrete subclass Jackson builds. RectElementProto is the one subclass defined here. It binds
 * each shared property, plus its own id, fill, stroke and corner rounding, to short JSON keys.
 * Jackson reads the type property first, then calls the rect's static factory, which turns absent
 * collections into empty ones before the private constructor runs; changed rects are then derived
 * through copySafe rather than built directly.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentFillProto.StrokeProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Acts only as an enclosing namespace for the element classes and holds no state or members of its
 * own, so nothing needs to be created from it.
 */
class DocumentContentElementProto {
  /**
   * Maps each type value to the class Jackson creates for it; a value missing from this list is
   * not matched to any class here. For example, an object carrying "A?": "I" is routed to
   * RectElementProto, whose fromJson factory then reads the remaining keys.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "H", value = GroupElementProto::class),
    JsonSubTypes.Type(name = "BC", value = ControlledElementProto::class),
    JsonSubTypes.Type(name = "M", value = ChartElementProto::class),
    JsonSubTypes.Type(name = "L", value = GridElementProto::class),
    JsonSubTypes.Type(name = "6", value = LayoutElementProto::class),
    JsonSubTypes.Type(name = "V", value = TableElementProto::class),
    JsonSubTypes.Type(name = "4", value = SheetElementProto::class),
    JsonSubTypes.Type(name = "U", value = LineElementProto::class),
    JsonSubTypes.Type(name = "I", value = RectElementProto::class),
    JsonSubTypes.Type(name = "J", value = ShapeElementProto::class),
    JsonSubTypes.Type(name = "K", value = TextElementProto::class),
    JsonSubTypes.Type(name = "O", value = EmbedElementProto::class),
  )
  /**
   * The type name is written and read as an ordinary property named "A?" inside the element object
   * itself, next to the field keys. It is a different key from "A", which the rect binds to top,
   * so the two never collide.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
  )
  /**
   * The constructor is internal, so subclasses can only be declared inside this module. Every
   * property is open and carries no JSON annotation at this level. A subclass such as
   * RectElementProto overrides each one in its own constructor and attaches the JSON key there, so
   * the key for a shared property is set by the subclass. Renaming a key means changing the
   * constructor annotation and the fromJson parameter together.
   */
  abstract class ElementProto internal constructor(
    open val top: Double,
    open val left: Double,
    open val width: Double,
    open val height: Double,
    open val rotation: Double,
    open val transparency: Double,
    open val sourceRef: String?,
    open val startUs: Double?,
    open val durationUs: Double?,
    open val effects: List<Any>,
    open val effectTombstones: List<Int>,
    open val videoEffects: List<Any>,
    open val videoEffectTombstones: List<Int>,
    open val animation: ElementAnimationProto?,
    open val repeatingAnimations: RepeatingAnimationsProto?,
    open val link: String?,
    open val locked: Boolean,
    open val unlockedAspects: UnlockedAspectsProto?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: AltTextProto?,
    open val actionGroup: String?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>,
  ) {
    // Lists one constant per registered subtype, in the same order as the @JsonSubTypes entries
    // above, so a new element kind would be added in both places.
    enum class Type {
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
      EMBED,
    }

    // Rectangle element. The constructor is private, so outside this class instances come from
    // fromJson or copySafe. As a data class, its equals, hashCode and toString cover all 31
    // constructor properties, including the overridden shared ones, so two rects with the same id
    // but a different top are unequal. copySafe falls back to the current value for each parameter
    // it is not given: rect.copySafe(width = 200.0) yields a rect equal to the original except for
    // width. Lists and maps are passed on as the same references.
    data class RectElementProto private constructor(
      @JsonProperty("A")
      override val top: Double,
      @JsonProperty("B")
      override val left: Double,
      @JsonProperty("D")
      override val width: Double,
      @JsonProperty("C")
      override val height: Double,
      @JsonProperty("E")
      override val rotation: Double,
      @JsonProperty("F")
      override val transparency: Double,
      @JsonProperty("8")
      override val sourceRef: String?,
      @JsonProperty("0")
      override val startUs: Double?,
      @JsonProperty("1")
      override val durationUs: Double?,
      @JsonProperty("BD")
      override val effects: List<Any>,
      @JsonProperty("BE")
      override val effectTombstones: List<Int>,
      @JsonProperty("BA")
      override val videoEffects: List<Any>,
      @JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,
      @JsonProperty("X")
      override val animation: ElementAnimationProto?,
      @JsonProperty("3")
      override val repeatingAnimations: RepeatingAnimationsProto?,
      @JsonProperty("G")
      override val link: String?,
      @JsonProperty("Q")
      override val locked: Boolean,
      @JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S")
      override val preventUnlock: Boolean,
      @JsonProperty("N")
      override val contentRole: String?,
      @JsonProperty("2")
      override val altText: AltTextProto?,
      @JsonProperty("Y")
      override val actionGroup: String?,
      @JsonProperty("P")
      override val commentIds: List<String>,
      @JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,
      @JsonProperty("T")
      override val selectedBy: Map<String, Int>,
      @JsonProperty("Z")
      override val anchor: String?,
      @JsonProperty("W")
      override val clientAnchors: Map<String, String>,
      @JsonProperty("_")
      val id: String?,
      @JsonProperty("a")
      val fill: FillProto,
      @JsonProperty("d")
      val stroke: StrokeProto?,
      @JsonProperty("e")
      val cornerRounding: List<Double>,
    ) : ElementProto(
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
      actionGroup = actionGroup,
      commentIds = commentIds,
      reactionSetIds = reactionSetIds,
      selectedBy = selectedBy,
      anchor = anchor,
      clientAnchors = clientAnchors,
    ) {
      /**
       * Public copy; the generated data class copy is private.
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
        animation: ElementAnimationProto? = this.animation,
        repeatingAnimations: RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: AltTextProto? = this.altText,
        actionGroup: String? = this.actionGroup,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        id: String? = this.id,
        fill: FillProto = this.fill,
        stroke: StrokeProto? = this.stroke,
        cornerRounding: List<Double> = this.cornerRounding,
      ): RectElementProto = copy(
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
        actionGroup = actionGroup,
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor = anchor,
        clientAnchors = clientAnchors,
        id = id,
        fill = fill,
        stroke = stroke,
        cornerRounding = cornerRounding,
      )

      // Jackson builds a rect through fromJson. @JvmStatic makes it a static method on
      // RectElementProto that Jackson can pick up as the creator, and each parameter's key matches
      // the key on the same constructor property. The nine collection parameters are nullable, so
      // an absent or null key becomes an empty list or map. For example, JSON without "BD" or "e"
      // gives effects = [] and cornerRounding = []. Scalars, nullable references and fill are
      // passed through unchanged.
      companion object {
        /**
         * JsonCreator factory used by jackson to deserialize JSON.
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
          @JsonProperty("X") animation: ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: AltTextProto?,
          @JsonProperty("Y") actionGroup: String?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") fill: FillProto,
          @JsonProperty("d") stroke: StrokeProto?,
          @JsonProperty("e") cornerRounding: List<Double>?,
        ): RectElementProto = RectElementProto(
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
          actionGroup = actionGroup,
          commentIds = commentIds ?: emptyList(),
          reactionSetIds = reactionSetIds ?: emptyMap(),
          selectedBy = selectedBy ?: emptyMap(),
          anchor = anchor,
          clientAnchors = clientAnchors ?: emptyMap(),
          id = id,
          fill = fill,
          stroke = stroke,
          cornerRounding = cornerRounding ?: emptyList(),
        )
      }
    }

  }
}
