/*
 * Models document content elements for JSON mapping with Jackson. A sealed base class holds the
 * geometry, timing, effect, locking and reference fields that every element shares. Jackson reads
 * a discriminator property in each JSON object to choose the concrete subclass. For the embed
 * element, Jackson calls the static fromJson creator, which maps short JSON keys onto constructor
 * parameters and turns absent collections into empty ones before the private constructor runs.
 * Code outside the class derives changed elements through copySafe, which delegates to the data
 * class copy, so collection fields stay non-null on both paths.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * An outer holder with no state of its own. It only namespaces the element hierarchy, so callers
 * refer to types as DocumentContentElementProto.ElementProto and so on.
 */
class DocumentContentElementProto {
  /**
   * With Id.NAME and As.PROPERTY, the subtype name is read from a property inside the same JSON
   * object, under the key given here. The type deserializer consumes that property, so a subclass
   * creator such as fromJson never receives it as a parameter. If the property is missing, or
   * holds a name that is not registered below, the base type cannot be resolved.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Maps each discriminator value to one subclass. For example, an object whose discriminator
   * holds "O" becomes EmbedElementProto through its fromJson creator. Each name must stay unique,
   * because two entries with the same name would make the lookup ambiguous.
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
    JsonSubTypes.Type(name = "O", value = EmbedElementProto::class)
  )
  /**
   * Each subclass overrides every one of these open vals and passes the same values back to this
   * constructor. The base fields therefore mirror the subclass fields, and reads through an
   * ElementProto reference resolve to the subclass override. Because the class is sealed, a when
   * over its subclasses can be exhaustive without an else branch.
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

    open val animation: DocumentContentAnimationProto.ElementAnimationProto?,

    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

    open val link: String?,

    open val locked: Boolean,

    open val unlockedAspects: UnlockedAspectsProto?,

    open val preventUnlock: Boolean,

    open val contentRole: String?,

    open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

    open val actionGroup: String?,

    open val commentIds: List<String>,

    open val reactionSetIds: Map<String, Int>,

    open val selectedBy: Map<String, Int>,

    open val anchor: String?,

    open val clientAnchors: Map<String, String>
  ) {

    // Lists twelve constants, in the same order as the twelve subtype registrations above. Code in
    // this file never converts between a constant and a subclass, so any such mapping must be kept
    // in step by whoever adds a subtype.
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
      EMBED
    }

    // The constructor is private, so instances come from fromJson or from copy. As a data class,
    // it bases equals and hashCode on all 31 constructor properties, which are the 27 inherited
    // overrides plus id, url, contentWidth and contentHeight. As a result, two embeds that differ
    // only in the order of commentIds are not equal.
    data class EmbedElementProto private constructor(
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
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      override val link: String?,
      override val locked: Boolean,
      override val unlockedAspects: UnlockedAspectsProto?,
      override val preventUnlock: Boolean,
      override val contentRole: String?,
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      val id: String?,
      val url: String,
      val contentWidth: Double,
      val contentHeight: Double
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
      actionGroup,
      commentIds,
      reactionSetIds,
      selectedBy,
      anchor,
      clientAnchors
    ) {

      // The fromJson creator reads the embed-specific fields from keys separate from the shared
      // ones. Because url is declared as a non-null String, JSON that omits url or sets it to null
      // fails deserialization instead of producing an element. Scalar fields such as animation or
      // link stay null when absent; only the collection parameters are replaced with empty values
      // before construction.
      companion object {
        // Missing collections in the JSON become empty ones.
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
          @JsonProperty("X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
          @JsonProperty("Y") actionGroup: String?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") url: String,
          @JsonProperty("b") contentWidth: Double,
          @JsonProperty("c") contentHeight: Double
        ): EmbedElementProto = EmbedElementProto(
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
          url = url,
          contentWidth = contentWidth,
          contentHeight = contentHeight
        )
      }

      // Public copy; unset arguments keep this element's values.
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
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        actionGroup: String? = this.actionGroup,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        id: String? = this.id,
        url: String = this.url,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight
      ): EmbedElementProto = copy(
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
        url = url,
        contentWidth = contentWidth,
        contentHeight = contentHeight
      )
    }
  }
}
