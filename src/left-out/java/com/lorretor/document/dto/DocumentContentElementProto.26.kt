/*
 * Defines the JSON shape of document content elements for Jackson. A sealed base class carries the
 * placement, timing, effect, lock, comment and anchor fields shared by every element. On read, the
 * value under the "A?" key picks which registered subtype to build. The sheet element writes each
 * field under a short key through its getter annotations and reads it back through a static
 * creator that fills absent collections with empty ones. copySafe gives a named-argument copy that
 * forwards by position to the generated data class copy, so its argument order must track the
 * constructor.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentSheetProto.SheetConfigProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and only serves as the enclosing scope for the element hierarchy.
 */
class DocumentContentElementProto {
  // --- ALL ElementProto children
// NOTE: Every subclass must be listed here (nested proto DTOs are not auto-scanned).
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  value = [
    JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class),
    JsonSubTypes.Type(name = "U", value = ElementProto.LineElementProto::class),
    JsonSubTypes.Type(name = "H", value = ElementProto.GroupElementProto::class),
    JsonSubTypes.Type(name = "I", value = ElementProto.RectElementProto::class),
    JsonSubTypes.Type(name = "J", value = ElementProto.ShapeElementProto::class),
    JsonSubTypes.Type(name = "K", value = ElementProto.TextElementProto::class),
    JsonSubTypes.Type(name = "L", value = ElementProto.GridElementProto::class),
    JsonSubTypes.Type(name = "M", value = ElementProto.ChartElementProto::class),
    JsonSubTypes.Type(name = "V", value = ElementProto.TableElementProto::class),
    JsonSubTypes.Type(name = "4", value = ElementProto.SheetElementProto::class),
    JsonSubTypes.Type(name = "6", value = ElementProto.LayoutElementProto::class),
    JsonSubTypes.Type(name = "BC", value = ElementProto.ControlledElementProto::class),
  ]
)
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

  open val effects: List<@JvmSuppressWildcards Any>,

  open val effectTombstones: List<Int>,

  open val videoEffects: List<@JvmSuppressWildcards Any>,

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

  // Its twelve constants match, by name, the twelve subtypes registered on ElementProto. Nothing
  // shown here maps between these constants and the "A?" names, so a new subtype has to be added
  // to both by hand.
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

// ---------------------------------------------------------------------------
// SHEET elements
// ---------------------------------------------------------------------------
  data class SheetElementProto(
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
        override val effects: List<@JvmSuppressWildcards Any>,
        @get:JsonProperty("BE")
        override val effectTombstones: List<Int>,
        @get:JsonProperty("BA")
        override val videoEffects: List<@JvmSuppressWildcards Any>,
        @get:JsonProperty("BB")
        override val videoEffectTombstones: List<Int>,
        @get:JsonProperty("X")
        override val animation: ElementAnimationProto?,
        @get:JsonProperty("3")
        override val repeatingAnimations: RepeatingAnimationsProto?,
        @get:JsonProperty("G")
        override val link: String?,
        @get:JsonProperty("Q")
        override val locked: Boolean,
        @get:JsonProperty("R")
        override val unlockedAspects: UnlockedAspectsProto?,
        @get:JsonProperty("S")
        override val preventUnlock: Boolean,
        @get:JsonProperty("N")
        override val contentRole: String?,
        @get:JsonProperty("2")
        override val altText: AltTextProto?,
        @get:JsonProperty("Y")
        override val actionGroup: String?,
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
        @get:JsonProperty("_")
        val id: String,
        @get:JsonProperty("a")
        val config: SheetConfigProto,
        @get:JsonProperty("b")
        val cells: List<@JvmSuppressWildcards Any>,
      ) : ElementProto(
        top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
        effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole,
        altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
      ) {

    // A named-argument wrapper over the generated copy. Each parameter defaults to the current
    // value, so copySafe(locked = true) returns an element equal to this one except for locked.
    // The body hands arguments to copy by position, in primary constructor order. Many neighbours
    // share a type, such as the Double run top, left, width, height, so two arguments placed out
    // of order would still compile but silently swap values. Lists and maps are passed by
    // reference, so the copy shares them with the original.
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
      effects: List<@JvmSuppressWildcards Any> = this.effects,
      effectTombstones: List<Int> = this.effectTombstones,
      videoEffects: List<@JvmSuppressWildcards Any> = this.videoEffects,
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
      id: String = this.id,
      config: SheetConfigProto = this.config,
      cells: List<@JvmSuppressWildcards Any> = this.cells,
    ): SheetElementProto = copy(
      top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
      effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
      repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole,
      altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors,
      id, config, cells
    )

    // @JvmStatic turns fromJson into a real static method that Jackson can use as the creator in
    // place of the constructor. Each creator key must equal the matching getter key above, for
    // example "D" for width on both sides; otherwise a written value would not read back into the
    // same field. The collection parameters are nullable, so an explicit JSON null in "BD", "P",
    // "5" or "b" also becomes empty, which keeps the constructor's non-null collections valid. id
    // and config stay non-null, and Kotlin checks non-null parameters of this public function, so
    // a missing "_" or "a" makes the call throw and deserialization fail.
    companion object {
      // Collections absent from the JSON become empty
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
        @JsonProperty("BD") effects: List<@JvmSuppressWildcards Any>?,
        @JsonProperty("BE") effectTombstones: List<Int>?,
        @JsonProperty("BA") videoEffects: List<@JvmSuppressWildcards Any>?,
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
        @JsonProperty("_") id: String,
        @JsonProperty("a") config: SheetConfigProto,
        @JsonProperty("b") cells: List<@JvmSuppressWildcards Any>?,
      ): SheetElementProto = SheetElementProto(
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
        config = config,
        cells = cells ?: emptyList(),
      )
    }
  }
}
}
