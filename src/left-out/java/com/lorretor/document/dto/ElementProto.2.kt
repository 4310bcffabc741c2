/*
 * Describes how document elements are read from and written to JSON with Jackson. The sealed base
 * declares the geometry, timing, effect, animation, locking and collaboration fields that every
 * element exposes, and a type-name property chooses which subclass an incoming object becomes.
 * DesignElementProto maps each field to a short JSON key through getter annotations when writing.
 * When reading, it goes through a static factory that turns absent or null collections into empty
 * ones, so a built instance never holds a null list or map. The copySafe helper passes every field
 * to the data-class copy, and any argument left out keeps its current value.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * On reading, the value of the "A?" property is compared with these names to pick the class; for
 * example, an object carrying "A?":"9" becomes a DesignElementProto. There are thirteen entries,
 * and each name must stay unique because it selects exactly one class.
 */
@JsonSubTypes(
  JsonSubTypes.Type(value = ElementProto.DesignElementProto::class, name = "9"),
  JsonSubTypes.Type(value = ElementProto.GroupElementProto::class, name = "H"),
  JsonSubTypes.Type(value = ElementProto.ControlledElementProto::class, name = "BC"),
  JsonSubTypes.Type(value = ElementProto.ChartElementProto::class, name = "M"),
  JsonSubTypes.Type(value = ElementProto.GridElementProto::class, name = "L"),
  JsonSubTypes.Type(value = ElementProto.LayoutElementProto::class, name = "6"),
  JsonSubTypes.Type(value = ElementProto.TableElementProto::class, name = "V"),
  JsonSubTypes.Type(value = ElementProto.SheetElementProto::class, name = "4"),
  JsonSubTypes.Type(value = ElementProto.LineElementProto::class, name = "U"),
  JsonSubTypes.Type(value = ElementProto.RectElementProto::class, name = "I"),
  JsonSubTypes.Type(value = ElementProto.ShapeElementProto::class, name = "J"),
  JsonSubTypes.Type(value = ElementProto.TextElementProto::class, name = "K"),
  JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O")
)
/**
 * The type name is written as an extra "A?" key inside the element's own object, not as a wrapper
 * around it. On writing, Jackson emits the name registered for the runtime class. The key must not
 * clash with any field key, and it differs from the top key "A" only by the question mark.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * Because the class is sealed, a Kotlin when over ElementProto can be exhaustive without an else
 * branch. Code that holds only the base type can still read every property declared below without
 * knowing the subclass.
 */
sealed class ElementProto {
  /**
   * Thirteen constants, the same number as the registered subtypes; reordering them changes their
   * ordinal() values.
   */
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

  /**
   * The factory below applies no range checks to position and size, so values are stored exactly
   * as read.
   */
  abstract val top: Double
  abstract val left: Double
  /**
   * In DesignElementProto, width uses key "D" and height uses key "C", which is the reverse of
   * alphabetical order, so keep them swapped when editing the mappings.
   */
  abstract val width: Double
  abstract val height: Double
  abstract val rotation: Double
  abstract val transparency: Double
  /**
   * This value is nullable and is null when its key ("8" in DesignElementProto) is missing or null
   * in the JSON.
   */
  abstract val sourceRef: String?
  abstract val startUs: Double?
  abstract val durationUs: Double?
  abstract val effects: List<Any?>
  /**
   * The factory replaces a missing or null list with emptyList(), so callers can iterate without a
   * null check.
   */
  abstract val effectTombstones: List<Int>
  /**
   * The factory falls back to an empty list here too, as it does for effects and effectTombstones.
   */
  abstract val videoEffects: List<Any?>
  abstract val videoEffectTombstones: List<Int>
  /**
   * A missing "X" key leaves this null, because the factory supplies no default.
   */
  abstract val animation: DocumentContentAnimationProto.ElementAnimationProto?
  abstract val repeatingAnimations:
      DocumentContentAnimationProto.RepeatingAnimationsProto?
  abstract val link: String?
  abstract val locked: Boolean
  /**
   * This value stays nullable; unlike the collections, it gets no fallback value when absent.
   */
  abstract val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?
  abstract val preventUnlock: Boolean
  abstract val contentRole: String?
  abstract val altText: DocumentContentBaseWeb2Proto.AltTextProto?
  abstract val commentIds: List<String>
  /**
   * This map and selectedBy are never null after reading: a missing or null "5" or "T" becomes
   * emptyMap().
   */
  abstract val reactionSetIds: Map<String, Int>
  abstract val selectedBy: Map<String, Int>
  /**
   * A single anchor may be null, while clientAnchors is always a map, empty when "W" is absent.
   */
  abstract val anchor: String?
  abstract val clientAnchors: Map<String, String>

  // Design elements
  data class DesignElementProto(
    @get:JsonProperty("A")
    override val top: Double,
    @get:JsonProperty("B")
    override val left: Double,
    @get:JsonProperty("D")
    override val width: Double,
    @get:JsonProperty("C")
    override val height: Double,
    @get:JsonProperty("E")
    override val rotation: Double,
    @get:JsonProperty("F")
    override val transparency: Double,
    @get:JsonProperty("8")
    override val sourceRef: String?,
    @get:JsonProperty("0")
    override val startUs: Double?,
    @get:JsonProperty("1")
    override val durationUs: Double?,
    @get:JsonProperty("BD")
    override val effects: List<Any?>,
    @get:JsonProperty("BE")
    override val effectTombstones: List<Int>,
    @get:JsonProperty("BA")
    override val videoEffects: List<Any?>,
    @get:JsonProperty("BB")
    override val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X")
    override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    @get:JsonProperty("3")
    override val repeatingAnimations:
        DocumentContentAnimationProto.RepeatingAnimationsProto?,
    @get:JsonProperty("G")
    override val link: String?,
    @get:JsonProperty("Q")
    override val locked: Boolean,
    @get:JsonProperty("R")
    override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
    @get:JsonProperty("S")
    override val preventUnlock: Boolean,
    @get:JsonProperty("N")
    override val contentRole: String?,
    @get:JsonProperty("2")
    override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    @get:JsonProperty("P")
    override val commentIds: List<String>,
    @get:JsonProperty("5")
    override val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T")
    override val selectedBy: Map<String, Int>,
    @get:JsonProperty("Z")
    override val anchor: String?,
    @get:JsonProperty("W")
    override val clientAnchors: Map<String, String>,
    @get:JsonProperty("_") val id: String,
    @get:JsonProperty("a") val pages: List<Any?>,
    @get:JsonProperty("b") val pageTombstones: List<Int>,
    @get:JsonProperty("c")
    val stroke: DocumentContentFillProto.StrokeProto?,
    @get:JsonProperty("d") val cornerRounding: List<Double>
  ) : ElementProto() {

    // Copies this element; arguments left out keep their current values.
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
      effects: List<Any?> = this.effects,
      effectTombstones: List<Int> = this.effectTombstones,
      videoEffects: List<Any?> = this.videoEffects,
      videoEffectTombstones: List<Int> = this.videoEffectTombstones,
      animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
      repeatingAnimations:
          DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
      link: String? = this.link,
      locked: Boolean = this.locked,
      unlockedAspects:
          DocumentContentPageProto.UnlockedAspectsProto? = this.unlockedAspects,
      preventUnlock: Boolean = this.preventUnlock,
      contentRole: String? = this.contentRole,
      altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
      commentIds: List<String> = this.commentIds,
      reactionSetIds: Map<String, Int> = this.reactionSetIds,
      selectedBy: Map<String, Int> = this.selectedBy,
      anchor: String? = this.anchor,
      clientAnchors: Map<String, String> = this.clientAnchors,
      id: String = this.id,
      pages: List<Any?> = this.pages,
      pageTombstones: List<Int> = this.pageTombstones,
      stroke: DocumentContentFillProto.StrokeProto? = this.stroke,
      cornerRounding: List<Double> = this.cornerRounding
    ): DesignElementProto = copy(top, left, width, height, rotation,
        transparency, sourceRef, startUs, durationUs, effects,
        effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
        contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor,
        clientAnchors, id, pages, pageTombstones, stroke, cornerRounding)

    // The factory passes through the scalars and nullable objects it receives and substitutes
    // empty collections only for the list and map fields. For example, JSON without "BD" and with
    // "P":null produces effects = [] and commentIds = []. The id and the numeric and Boolean
    // fields have no fallback.
    companion object {
      // This makes fromJson a real static method on DesignElementProto, rather than only a method
      // on the Companion instance, so Jackson can find the @JsonCreator factory there.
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
        @JsonProperty("BD") effects: List<Any?>?,
        @JsonProperty("BE") effectTombstones: List<Int>?,
        @JsonProperty("BA") videoEffects: List<Any?>?,
        @JsonProperty("BB") videoEffectTombstones: List<Int>?,
        @JsonProperty("X")
        animation: DocumentContentAnimationProto.ElementAnimationProto?,
        @JsonProperty("3")
        repeatingAnimations:
            DocumentContentAnimationProto.RepeatingAnimationsProto?,
        @JsonProperty("G") link: String?,
        @JsonProperty("Q") locked: Boolean,
        @JsonProperty("R")
        unlockedAspects:
            DocumentContentPageProto.UnlockedAspectsProto?,
        @JsonProperty("S") preventUnlock: Boolean,
        @JsonProperty("N") contentRole: String?,
        @JsonProperty("2")
        altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        @JsonProperty("P") commentIds: List<String>?,
        @JsonProperty("5") reactionSetIds: Map<String, Int>?,
        @JsonProperty("T") selectedBy: Map<String, Int>?,
        @JsonProperty("Z") anchor: String?,
        @JsonProperty("W") clientAnchors: Map<String, String>?,
        @JsonProperty("_") id: String,
        @JsonProperty("a") pages: List<Any?>?,
        @JsonProperty("b") pageTombstones: List<Int>?,
        @JsonProperty("c")
        stroke: DocumentContentFillProto.StrokeProto?,
        @JsonProperty("d") cornerRounding: List<Double>?
      ): DesignElementProto = DesignElementProto(top, left, width, height, rotation,
          transparency, sourceRef, startUs, durationUs, effects ?: emptyList(),
          effectTombstones ?: emptyList(), videoEffects ?: emptyList(),
          videoEffectTombstones ?: emptyList(), animation,
          repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
          contentRole, altText, commentIds ?: emptyList(),
          reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(), anchor,
          clientAnchors ?: emptyMap(), id, pages ?: emptyList(),
          pageTombstones ?: emptyList(), stroke, cornerRounding ?: emptyList())
    }
  }
}
