/*
 * Defines the JSON shape of elements placed on a document page, for Jackson to read and write.
 * DocumentContentPageProto only groups nested types. ElementProto holds the fields every element
 * shares, each bound to a short JSON key. Jackson reads the "A?" key to pick which subclass to
 * build. LineElementProto overrides every shared field under the same key and adds fields of its
 * own.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The private constructor means the outer class is never instantiated. It only serves as a
 * namespace, which is why the line class refers to LineEndProto and others as
 * DocumentContentPageProto members.
 */
class DocumentContentPageProto private constructor() {

  /**
   * Jackson stores the subtype name in a property "A?" on the element object itself. That key is
   * distinct from "A", which holds top, so the two never collide. Renaming it would stop stored
   * JSON from resolving to any subclass.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
  )
  /**
   * The "A?" value selects the concrete class. For example, {"A?":"U", ...} becomes a
   * LineElementProto and "K" becomes a TextElementProto. By default Jackson rejects a type id that
   * is not listed here. Each name must stay unique and unchanged for existing data to keep
   * resolving.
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
      JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class),
  )
  /**
   * The shared properties are open so each subclass can redeclare them as its own constructor
   * properties and pass them back up. Their keys are uppercase letters, two-letter uppercase pairs
   * or digits. Any subclass adding fields must avoid all of them.
   */
  abstract class ElementProto(
    @get:JsonProperty("A") open val top: Double,
    @get:JsonProperty("B") open val left: Double,
    @get:JsonProperty("D") open val width: Double,
    @get:JsonProperty("C") open val height: Double,
    @get:JsonProperty("E") open val rotation: Double,
    @get:JsonProperty("F") open val transparency: Double,
    @get:JsonProperty("8") open val sourceRef: String?,
    @get:JsonProperty("0") open val startUs: Double?,
    @get:JsonProperty("1") open val durationUs: Double?,
    @get:JsonProperty("BD") open val effects: List<Any>,
    @get:JsonProperty("BE") open val effectTombstones: List<Int>,
    @get:JsonProperty("BA") open val videoEffects: List<Any>,
    @get:JsonProperty("BB") open val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X") open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    @get:JsonProperty("3") open val repeatingAnimations:
        DocumentContentAnimationProto.RepeatingAnimationsProto?,
    @get:JsonProperty("G") open val link: String?,
    @get:JsonProperty("Q") open val locked: Boolean,
    @get:JsonProperty("R") open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
    @get:JsonProperty("S") open val preventUnlock: Boolean,
    @get:JsonProperty("N") open val contentRole: String?,
    @get:JsonProperty("2") open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    @get:JsonProperty("P") open val commentIds: List<String>,
    @get:JsonProperty("5") open val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T") open val selectedBy: Map<String, Int>,
    @get:JsonProperty("Z") open val anchor: String?,
    @get:JsonProperty("W") open val clientAnchors: Map<String, String>
  ) {
    // There are thirteen constants, the same count as the registered subtypes. Jackson, however,
    // matches on the "A?" name strings in JsonSubTypes, not on these constants. Nothing in this
    // class links a constant to a subtype name.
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
      EMBED,
    }

    // The line element overrides all 26 shared properties under the same keys as ElementProto and
    // forwards each one to the base constructor. Its own fields use "_" and lowercase keys, none
    // of which repeats a shared key. A new field needs a key unused in this class, because two
    // properties under one JSON name conflict in Jackson. As a data class, its equals, hashCode
    // and toString cover every constructor parameter, the overridden shared ones included.
    data class LineElementProto private constructor(
        @get:JsonProperty("A") override val top: Double,
        @get:JsonProperty("B") override val left: Double,
        @get:JsonProperty("D") override val width: Double,
        @get:JsonProperty("C") override val height: Double,
        @get:JsonProperty("E") override val rotation: Double,
        @get:JsonProperty("F") override val transparency: Double,
        @get:JsonProperty("8") override val sourceRef: String?,
        @get:JsonProperty("0") override val startUs: Double?,
        @get:JsonProperty("1") override val durationUs: Double?,
        @get:JsonProperty("BD") override val effects: List<Any>,
        @get:JsonProperty("BE") override val effectTombstones: List<Int>,
        @get:JsonProperty("BA") override val videoEffects: List<Any>,
        @get:JsonProperty("BB") override val videoEffectTombstones: List<Int>,
        @get:JsonProperty("X")
        override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        @get:JsonProperty("3")
        override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        @get:JsonProperty("G") override val link: String?,
        @get:JsonProperty("Q") override val locked: Boolean,
        @get:JsonProperty("R")
        override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
        @get:JsonProperty("S") override val preventUnlock: Boolean,
        @get:JsonProperty("N") override val contentRole: String?,
        @get:JsonProperty("2")
        override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        @get:JsonProperty("P") override val commentIds: List<String>,
        @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
        @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
        @get:JsonProperty("Z") override val anchor: String?,
        @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_") val id: String?,
        @get:JsonProperty("a") val weight: Int,
        @get:JsonProperty("b")
        val start: DocumentContentPageProto.LineEndProto,
        @get:JsonProperty("c")
        val end: DocumentContentPageProto.LineEndProto,
        @get:JsonProperty("i")
        val geometry: DocumentContentPageProto.LineGeometryProto?,
        @get:JsonProperty("d") val color: String?,
        @get:JsonProperty("j") val fill: DocumentContentFillProto.FillProto?,
        @get:JsonProperty("e") val dashPattern: List<Int>,
        @get:JsonProperty("f") val flatCaps: Boolean,
        @get:JsonProperty("g")
        val textContents: List<Any>,
        @get:JsonProperty("h")
        val textContentTombstones: List<Int>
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
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor = anchor,
        clientAnchors = clientAnchors
    )
  }
}
