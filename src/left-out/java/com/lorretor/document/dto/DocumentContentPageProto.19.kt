/*
 * Defines the JSON shape of page elements for Jackson, with every field mapped to a short key such
 * as "A" or "BD". Reading starts at the sealed base class. Jackson reads the "A?" type id and
 * picks a concrete element class from the subtype table. It then builds that class through its
 * creator method. For rectangles, RectElementProto.fromJson turns absent or null collections into
 * empty ones and hands all values to the private constructor, which passes the shared fields up to
 * the base class. Writing goes the other way, emitting each property under its key through the
 * annotated getters.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves as a namespace for the element types; it holds no state of its own.
 */
class DocumentContentPageProto {

  /**
   * Maps each type id string to a concrete class; for example, an element whose "A?" value is "I"
   * is read as a RectElementProto. Every id must stay unique. Renaming or removing one stops
   * existing JSON that uses it from being read.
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
  /**
   * The type id is stored in its own property, "A?", inside the element object, next to the data
   * fields. It is separate from "A", which carries top. Renaming either key changes the wire
   * format for every subtype at once.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ElementProto(
    @get:JsonProperty("A")
    open val top: Double,

    @get:JsonProperty("B")
    open val left: Double,

    @get:JsonProperty("D")
    open val width: Double,

    @get:JsonProperty("C")
    open val height: Double,

    @get:JsonProperty("E")
    open val rotation: Double,

    @get:JsonProperty("F")
    open val transparency: Double,

    @get:JsonProperty("8")
    open val sourceRef: String?,

    @get:JsonProperty("0")
    open val startUs: Double?,

    @get:JsonProperty("1")
    open val durationUs: Double?,

    @get:JsonProperty("BD")
    open val effects: List<Any>,

    @get:JsonProperty("BE")
    open val effectTombstones: List<Int>,

    @get:JsonProperty("BA")
    open val videoEffects: List<Any>,

    @get:JsonProperty("BB")
    open val videoEffectTombstones: List<Int>,

    @get:JsonProperty("X")
    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,

    @get:JsonProperty("3")
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

    @get:JsonProperty("G")
    open val link: String?,

    @get:JsonProperty("Q")
    open val locked: Boolean,

    @get:JsonProperty("R")
    open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,

    @get:JsonProperty("S")
    open val preventUnlock: Boolean,

    @get:JsonProperty("N")
    open val contentRole: String?,

    @get:JsonProperty("2")
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

    @get:JsonProperty("P")
    open val commentIds: List<String>,

    @get:JsonProperty("5")
    open val reactionSetIds: Map<String, Int>,

    @get:JsonProperty("T")
    open val selectedBy: Map<String, Int>,

    @get:JsonProperty("Z")
    open val anchor: String?,

    @get:JsonProperty("W")
    open val clientAnchors: Map<String, String>
  ) {
    enum class Type {
      DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE,
      SHEET, LINE, RECT, SHAPE, TEXT, EMBED
    }

    // A rectangle element that carries the common element fields plus five fields of its own under
    // lowercase or underscore keys: "_", "a", "d", "e" and "f". The constructor is private, so
    // code outside the class cannot call it and must build instances through fromJson. Every
    // inherited value is passed straight to the base constructor, so the base getters and these
    // overrides report the same data.
    data class RectElementProto @Suppress("LongParameterList") private constructor(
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
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3")
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G")
      override val link: String?,
      @JsonProperty("Q")
      override val locked: Boolean,
      @JsonProperty("R")
      override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
      @JsonProperty("S")
      override val preventUnlock: Boolean,
      @JsonProperty("N")
      override val contentRole: String?,
      @JsonProperty("2")
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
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
      val fill: DocumentContentFillProto.FillProto,
      @JsonProperty("d")
      val stroke: DocumentContentFillProto.StrokeProto?,
      @JsonProperty("e")
      val cornerRounding: List<Double>,
      @JsonProperty("f")
      val variableReferences: RectElementVariableReferencesProto?
    ) : ElementProto(
      top, left, width, height, rotation, transparency,

      sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects,
      videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects,
      preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor,
      clientAnchors
    ) {
      // Holds the only creator Jackson uses for this class. Collection parameters are nullable
      // here, while the matching constructor properties are not. The ?: fallbacks below close that
      // gap, so a JSON null and a missing key give the same result. For example, input with
      // "A?":"I" and "a" present but no "BD", "P" or "e" yields an element whose effects,
      // commentIds and cornerRounding are all empty lists. Because fill has a non-null type, input
      // where "a" is absent or null fails to deserialize instead of producing an element. Adding a
      // constructor field means adding a matching annotated parameter here as well, in the same
      // position in the call.
      companion object {
        // Jackson entry point; missing collections become empty ones.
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
          @JsonProperty("a") fill: DocumentContentFillProto.FillProto,
          @JsonProperty("d") stroke: DocumentContentFillProto.StrokeProto?,
          @JsonProperty("e") cornerRounding: List<Double>?,
          @JsonProperty("f") variableReferences: RectElementVariableReferencesProto?
        ): RectElementProto = RectElementProto(
          top, left, width, height, rotation, transparency,
          sourceRef, startUs, durationUs,
          effects ?: emptyList(),
          effectTombstones ?: emptyList(),
          videoEffects ?: emptyList(),
          videoEffectTombstones ?: emptyList(),
          animation, repeatingAnimations, link, locked, unlockedAspects,
          preventUnlock, contentRole, altText,
          commentIds ?: emptyList(),
          reactionSetIds ?: emptyMap(),
          selectedBy ?: emptyMap(),
          anchor,
          clientAnchors ?: emptyMap(),
          id, fill, stroke,
          cornerRounding ?: emptyList(),
          variableReferences
        )
      }
    }
  }
}
