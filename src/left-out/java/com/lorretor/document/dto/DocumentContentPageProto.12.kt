/*
 * Turns compact JSON objects with short keys into a tree of immutable page-element objects.
 * Jackson reads the "A?" property on each object to choose a concrete ElementProto subclass, then
 * builds it through that subclass's creator, which maps the short keys to named fields. A group's
 * contents is a list of ElementProto, so every child passes through the same type dispatch, and
 * groups can nest to any depth. The properties every element shares are declared once on the
 * sealed base and overridden by each subclass's constructor.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

// Page element protos: the polymorphic ElementProto base type with its JSON type mapping,
// the element type enum, and the group element.
class DocumentContentPageProto {

  /**
   * The type id is a logical name stored as an ordinary property, "A?", inside the element's own
   * object, not a Java class name. "A?" is a different key from "A", which GroupElementProto reads
   * as top, so the two do not clash.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Maps each name to one subclass for both reading and writing. For example, an object whose "A?"
   * is "H" is built with GroupElementProto.fromJson, and writing a GroupElementProto emits "H". A
   * new subclass needs its own entry here, with a name not already used, before it can be resolved
   * by name.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "9", value = DesignElementProto::class),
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
    JsonSubTypes.Type(name = "O", value = EmbedElementProto::class)
  )
  /**
   * The base only holds these shared values. They are open so that each data subclass can
   * redeclare them as constructor properties, which brings them into that subclass's generated
   * equals, hashCode and toString. Each tombstone list sits beside the collection it names.
   */
  sealed class ElementProto(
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
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
  ) {
    // Lists the same thirteen element kinds as the subtype mapping above, in the same order.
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

    // The constructor is private, and this annotation gives the generated copy the same
    // visibility, so outside code can only get instances from fromJson. Equality covers all 35
    // constructor properties. Because contents holds other elements, comparing two groups also
    // compares their whole nested trees.
    @ConsistentCopyVisibility
    data class GroupElementProto private constructor(
      override val top: Double,
      override val left: Double,
      override val width: Double,
      override val height: Double,
      override val rotation: Double,
      override val transparency: Double,
      override val sourceRef: String?,
      override val startUs: Double?,
      override val durationUs: Double?,
      override val effects: List<Any>,
      override val effectTombstones: List<Int>,
      override val videoEffects: List<Any>,
      override val videoEffectTombstones: List<Int>,
      override val animation: ElementAnimationProto?,
      override val repeatingAnimations: RepeatingAnimationsProto?,
      override val link: String?,
      override val locked: Boolean,
      override val unlockedAspects: UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: AltTextProto?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,

      val id: String?,
      val contentWidth: Double,
      val contentHeight: Double,
      val appConfig: AppConfigProto?,
      val blueprintConfig: BlueprintConfigProto?,
      val appData: Map<String, Any>,
      val variables: Map<String, Any>,

      val contents: List<ElementProto>,
      val contentTombstones: List<Int>,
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
      // Maps JSON keys to parameters. The key letters do not follow field order: width is "D" and
      // height is "C", so check the annotation and not the position when editing. Lower-case keys
      // such as "a", "b" and "c" are separate keys from "A", "B" and "C". As an example,
      // {"A?":"H","A":10,"D":100,"C":50,"c":[]} gives top 10.0, width 100.0, height 50.0 and an
      // empty contents list. Had "c" been missing, contents would still be an empty list, never
      // null.
      companion object {
        // Jackson entry point; absent collections are stored as empty ones.
        @JsonCreator
        @JvmStatic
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
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("b") contentWidth: Double,
          @JsonProperty("a") contentHeight: Double,
          @JsonProperty("z") appConfig: AppConfigProto?,
          @JsonProperty("t") blueprintConfig: BlueprintConfigProto?,
          @JsonProperty("y") appData: Map<String, Any>?,
          @JsonProperty("e") variables: Map<String, Any>?,
          @JsonProperty("c") contents: List<ElementProto>?,
          @JsonProperty("d") contentTombstones: List<Int>?
        ): GroupElementProto = GroupElementProto(
          top,
          left,
          width,
          height,
          rotation,
          transparency,
          sourceRef,
          startUs,
          durationUs,
          effects ?: emptyList(),
          effectTombstones ?: emptyList(),
          videoEffects ?: emptyList(),
          videoEffectTombstones ?: emptyList(),
          animation,
          repeatingAnimations,
          link,
          locked,
          unlockedAspects,
          preventUnlock,
          contentRole,
          altText,
          commentIds ?: emptyList(),
          reactionSetIds ?: emptyMap(),
          selectedBy ?: emptyMap(),
          anchor,
          clientAnchors ?: emptyMap(),
          id,
          contentWidth,
          contentHeight,
          appConfig,
          blueprintConfig,
          appData ?: emptyMap(),
          variables ?: emptyMap(),
          contents ?: emptyList(),
          contentTombstones ?: emptyList()
        )
      }
    }
  }
}
