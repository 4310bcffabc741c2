/*
 * Defines the JSON model for a document's elements: a sealed element base whose shared geometry,
 * timing, effect, lock and collaboration fields map to short keys, with the subtype chosen by the
 * tag in the "A?" property. JSON reading goes through each subtype's fromJson, which turns a null
 * or absent list or map into an empty one before calling the private constructor. Code builds
 * elements through the companion invoke, whose defaults match the constructor's, and
 * GridElementProto's copySafe also goes through invoke. EmbedElementProto and GridElementProto
 * each re-declare every base field under the same key and pass it up to the base constructor.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentGridProto.GridLayoutProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holder class. The element model is the nested sealed ElementProto and its subtypes.
 */
class DocumentContentElementProto {

  /**
   * The type id is written as its own property, "A?", beside the element fields. It must stay
   * distinct from "A" (top) and from every other field key, or the type id and a field would
   * collide in the same JSON object.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Each name here is the wire tag for one subtype; renaming a tag breaks reading of stored
   * documents that carry the old tag. The subtypes are listed in the same order as the constants
   * of Type.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(
      value = ElementProto.GroupElementProto::class,
      name = "H"
    ),
    JsonSubTypes.Type(
      value = ElementProto.ControlledElementProto::class,
      name = "BC"
    ),
    JsonSubTypes.Type(
      value = ElementProto.ChartElementProto::class,
      name = "M"
    ),
    JsonSubTypes.Type(
      value = ElementProto.GridElementProto::class,
      name = "L"
    ),
    JsonSubTypes.Type(
      value = ElementProto.LayoutElementProto::class,
      name = "6"
    ),
    JsonSubTypes.Type(
      value = ElementProto.TableElementProto::class,
      name = "V"
    ),
    JsonSubTypes.Type(
      value = ElementProto.SheetElementProto::class,
      name = "4"
    ),
    JsonSubTypes.Type(
      value = ElementProto.LineElementProto::class,
      name = "U"
    ),
    JsonSubTypes.Type(
      value = ElementProto.RectElementProto::class,
      name = "I"
    ),
    JsonSubTypes.Type(
      value = ElementProto.ShapeElementProto::class,
      name = "J"
    ),
    JsonSubTypes.Type(
      value = ElementProto.TextElementProto::class,
      name = "K"
    ),
    JsonSubTypes.Type(
      value = ElementProto.EmbedElementProto::class,
      name = "O"
    )
  )
  /**
   * Only top, left, width, height, rotation and transparency have no default here; lists and maps
   * default to empty, the two flags to false and the rest to null. Keys are case-sensitive and
   * share one namespace with subtype fields, so "A" (top) and a subtype's "a" are different
   * properties, and width is "D" while height is "C". A shared field added here must also be
   * added, under the same key, to each subtype's constructor, fromJson, invoke, copySafe and super
   * call, or it will not be read, written or copied.
   */
  sealed class ElementProto(
    @JsonProperty("A")
    open val top: Double,

    @JsonProperty("B")
    open val left: Double,

    @JsonProperty("D")
    open val width: Double,

    @JsonProperty("C")
    open val height: Double,

    @JsonProperty("E")
    open val rotation: Double,

    @JsonProperty("F")
    open val transparency: Double,

    /**
     * Reference to an external resource.
     */
    @JsonProperty("8")
    open val sourceRef: String?,

    /**
     * Start time of the element, in microseconds.
     */
    @JsonProperty("0")
    open val startUs: Double?,

    /**
     * Duration of the element, in microseconds.
     */
    @JsonProperty("1")
    open val durationUs: Double?,

    @JsonProperty("BD")
    open val effects: List<Any> = emptyList(),

    /**
     * Tombstones of removed effects.
     */
    @JsonProperty("BE")
    open val effectTombstones: List<Int> = emptyList(),

    /**
     * Video-specific effects.
     */
    @JsonProperty("BA")
    open val videoEffects: List<Any> = emptyList(),

    /**
     * Tombstones of removed video effects.
     */
    @JsonProperty("BB")
    open val videoEffectTombstones: List<Int> = emptyList(),

    @JsonProperty("X")
    open val animation: ElementAnimationProto? = null,

    @JsonProperty("3")
    open val repeatingAnimations: RepeatingAnimationsProto? = null,

    /**
     * A link applied to an element
     */
    @JsonProperty("G")
    open val link: String? = null,

    @JsonProperty("Q")
    open val locked: Boolean = false,

    /**
     * Used to selectively unlock aspects of the element.
     */
    @JsonProperty("R")
    open val unlockedAspects: UnlockedAspectsProto? = null,

    @JsonProperty("S")
    open val preventUnlock: Boolean = false,

    @JsonProperty("N")
    open val contentRole: String? = null,

    /**
     * Alt text of the element.
     */
    @JsonProperty("2")
    open val altText: AltTextProto? = null,

    /**
     * An associated action group ID.
     */
    @JsonProperty("Y")
    open val actionGroup: String? = null,

    /**
     * IDs of all associated comments.
     */
    @JsonProperty("P")
    open val commentIds: List<String> = emptyList(),

    @JsonProperty("5")
    open val reactionSetIds: Map<String, Int> = emptyMap(),

    @JsonProperty("T")
    open val selectedBy: Map<String, Int> = emptyMap(),

    @JsonProperty("Z")
    open val anchor: String? = null,

    @JsonProperty("W")
    open val clientAnchors: Map<String, String> = emptyMap()
  ) {
    // The constants follow the same order as the entries in @JsonSubTypes, GROUP through EMBED.
    enum class Type {
      /**
       * Matched by position with the registered tags, GROUP pairs with "H", CONTROLLED with "BC",
       * LAYOUT with "6" and SHEET with "4". The enum holds no tag itself, so that pairing lasts
       * only while both lists keep the same order, and moving a constant also changes its ordinal.
       */
      GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT,
      /**
       * SHAPE, TEXT and EMBED pair with "J", "K" and "O". These complete twelve constants, one for
       * each of the twelve registered subtypes, so a new subtype needs both a registry entry and a
       * constant here in the matching position.
       */
      SHAPE, TEXT, EMBED
    }

    /**
     * An element embedding external content referenced by [url].
     */
    data class EmbedElementProto private constructor(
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
      override val sourceRef: String? = null,
      @JsonProperty("0")
      override val startUs: Double? = null,
      @JsonProperty("1")
      override val durationUs: Double? = null,
      @JsonProperty("BD")
      override val effects: List<Any> = emptyList(),
      @JsonProperty("BE")
      override val effectTombstones: List<Int> = emptyList(),
      @JsonProperty("BA")
      override val videoEffects: List<Any> = emptyList(),
      @JsonProperty("BB")
      override val videoEffectTombstones: List<Int> = emptyList(),
      @JsonProperty("X")
      override val animation: ElementAnimationProto? = null,
      @JsonProperty("3")
      override val repeatingAnimations: RepeatingAnimationsProto? = null,
      @JsonProperty("G")
      override val link: String? = null,
      @JsonProperty("Q")
      override val locked: Boolean = false,
      @JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto? = null,
      @JsonProperty("S")
      override val preventUnlock: Boolean = false,
      @JsonProperty("N")
      override val contentRole: String? = null,
      @JsonProperty("2")
      override val altText: AltTextProto? = null,
      @JsonProperty("Y")
      override val actionGroup: String? = null,
      @JsonProperty("P")
      override val commentIds: List<String> = emptyList(),
      @JsonProperty("5")
      override val reactionSetIds: Map<String, Int> = emptyMap(),
      @JsonProperty("T")
      override val selectedBy: Map<String, Int> = emptyMap(),
      @JsonProperty("Z")
      override val anchor: String? = null,
      @JsonProperty("W")
      override val clientAnchors: Map<String, String> = emptyMap(),

      @JsonProperty("_")
      val id: String? = null,
      @JsonProperty("a")
      val url: String,
      @JsonProperty("b")
      val extraX: Double,
      @JsonProperty("c")
      val extraY: Double
    ) : ElementProto(top, left, width, height, rotation, transparency,
        sourceRef, startUs, durationUs, effects,
        effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
        contentRole, altText, actionGroup, commentIds, reactionSetIds,
        selectedBy, anchor, clientAnchors) {

      // Jackson builds instances only through fromJson, because the constructor is private.
      // Nullable collection parameters let an absent or explicit-null list or map arrive as null,
      // and fromJson replaces it with an empty one, so the non-null properties never hold null.
      // The url parameter has no such fallback.
      companion object {
        /**
         * Deserialization entry point; missing collections become empty.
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
          @JsonProperty("a") url: String,
          @JsonProperty("b") extraX: Double,
          @JsonProperty("c") extraY: Double
        ): EmbedElementProto = EmbedElementProto(top, left, width, height,
            rotation, transparency, sourceRef, startUs, durationUs,
            effects ?: emptyList(), effectTombstones ?: emptyList(),
            videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(),
            animation, repeatingAnimations, link, locked, unlockedAspects,
            preventUnlock, contentRole, altText, actionGroup,
            commentIds ?: emptyList(), reactionSetIds ?: emptyMap(),
            selectedBy ?: emptyMap(), anchor, clientAnchors ?: emptyMap(), id,
            url, extraX, extraY)

        /**
         * Lets callers write EmbedElementProto(...) even though the constructor is private. The
         * defaults mirror the constructor's, so an instance built in code matches one read from
         * JSON with the same fields left out.
         */
        operator fun invoke(
          top: Double,
          left: Double,
          width: Double,
          height: Double,
          rotation: Double,
          transparency: Double,
          sourceRef: String? = null,
          startUs: Double? = null,
          durationUs: Double? = null,
          effects: List<Any> = emptyList(),
          effectTombstones: List<Int> = emptyList(),
          videoEffects: List<Any> = emptyList(),
          videoEffectTombstones: List<Int> = emptyList(),
          animation: ElementAnimationProto? = null,
          repeatingAnimations: RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: AltTextProto? = null,
          actionGroup: String? = null,
          commentIds: List<String> = emptyList(),
          reactionSetIds: Map<String, Int> = emptyMap(),
          selectedBy: Map<String, Int> = emptyMap(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = emptyMap(),
          id: String? = null,
          url: String,
          extraX: Double,
          extraY: Double
        ): EmbedElementProto = EmbedElementProto(top, left, width, height,
            rotation, transparency, sourceRef, startUs, durationUs, effects,
            effectTombstones, videoEffects, videoEffectTombstones, animation,
            repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
            contentRole, altText, actionGroup, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors, id, url, extraX, extraY)
      }
    }

    /**
     * Holds cell data plus grid-level layout data.
     */
    @ConsistentCopyVisibility
    data class GridElementProto private constructor(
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
      override val sourceRef: String? = null,
      @JsonProperty("0")
      override val startUs: Double? = null,
      @JsonProperty("1")
      override val durationUs: Double? = null,
      @JsonProperty("BD")
      override val effects: List<Any> = emptyList(),
      @JsonProperty("BE")
      override val effectTombstones: List<Int> = emptyList(),
      @JsonProperty("BA")
      override val videoEffects: List<Any> = emptyList(),
      @JsonProperty("BB")
      override val videoEffectTombstones: List<Int> = emptyList(),
      @JsonProperty("X")
      override val animation: ElementAnimationProto? = null,
      @JsonProperty("3")
      override val repeatingAnimations: RepeatingAnimationsProto? = null,
      @JsonProperty("G")
      override val link: String? = null,
      @JsonProperty("Q")
      override val locked: Boolean = false,
      @JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto? = null,
      @JsonProperty("S")
      override val preventUnlock: Boolean = false,
      @JsonProperty("N")
      override val contentRole: String? = null,
      @JsonProperty("2")
      override val altText: AltTextProto? = null,
      @JsonProperty("Y")
      override val actionGroup: String? = null,
      @JsonProperty("P")
      override val commentIds: List<String> = emptyList(),
      @JsonProperty("5")
      override val reactionSetIds: Map<String, Int> = emptyMap(),
      @JsonProperty("T")
      override val selectedBy: Map<String, Int> = emptyMap(),
      @JsonProperty("Z")
      override val anchor: String? = null,
      @JsonProperty("W")
      override val clientAnchors: Map<String, String> = emptyMap(),

      @JsonProperty("_")
      val id: String? = null,
      @JsonProperty("a")
      val cells: Map<String, Any>,
      @JsonProperty("b")
      val layout: GridLayoutProto
    ) : ElementProto(top, left, width, height, rotation, transparency,
        sourceRef, startUs, durationUs, effects,
        effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
        contentRole, altText, actionGroup, commentIds, reactionSetIds,
        selectedBy, anchor, clientAnchors) {

      /**
       * Public copy that builds the new instance through [Companion.invoke].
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
        cells: Map<String, Any> = this.cells,
        layout: GridLayoutProto = this.layout
      ): GridElementProto = Companion.invoke(top, left, width, height,
          rotation, transparency, sourceRef, startUs, durationUs, effects,
          effectTombstones, videoEffects, videoEffectTombstones, animation,
          repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
          contentRole, altText, actionGroup, commentIds, reactionSetIds,
          selectedBy, anchor, clientAnchors, id, cells, layout)

      // Same rule as the Embed fromJson: null or absent collections become empty before the
      // private constructor runs. The cells and layout parameters get no fallback.
      companion object {
        /**
         * Deserialization entry point; missing collections become empty.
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
          @JsonProperty("a") cells: Map<String, Any>,
          @JsonProperty("b") layout: GridLayoutProto
        ): GridElementProto = GridElementProto(top, left, width, height,
            rotation, transparency, sourceRef, startUs, durationUs,
            effects ?: emptyList(), effectTombstones ?: emptyList(),
            videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(),
            animation, repeatingAnimations, link, locked, unlockedAspects,
            preventUnlock, contentRole, altText, actionGroup,
            commentIds ?: emptyList(), reactionSetIds ?: emptyMap(),
            selectedBy ?: emptyMap(), anchor, clientAnchors ?: emptyMap(), id,
            cells, layout)

        // This is the only public way to build a GridElementProto. copySafe also routes through
        // here, so any check or normalisation added to this function applies to copies as well as
        // to new instances.
        operator fun invoke(
          top: Double,
          left: Double,
          width: Double,
          height: Double,
          rotation: Double,
          transparency: Double,
          sourceRef: String? = null,
          startUs: Double? = null,
          durationUs: Double? = null,
          effects: List<Any> = emptyList(),
          effectTombstones: List<Int> = emptyList(),
          videoEffects: List<Any> = emptyList(),
          videoEffectTombstones: List<Int> = emptyList(),
          animation: ElementAnimationProto? = null,
          repeatingAnimations: RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: AltTextProto? = null,
          actionGroup: String? = null,
          commentIds: List<String> = emptyList(),
          reactionSetIds: Map<String, Int> = emptyMap(),
          selectedBy: Map<String, Int> = emptyMap(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = emptyMap(),
          id: String? = null,
          cells: Map<String, Any>,
          layout: GridLayoutProto
        ): GridElementProto = GridElementProto(top, left, width, height,
            rotation, transparency, sourceRef, startUs, durationUs, effects,
            effectTombstones, videoEffects, videoEffectTombstones, animation,
            repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
            contentRole, altText, actionGroup, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors, id, cells, layout)
      }
    }
  }
}
