package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AlignedBoxProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentShapeProto.ResizeSliceProto
import com.lorretor.document.dto.DocumentContentShapeProto.ShapeEditableAspectsProto
import com.lorretor.document.dto.DocumentContentSheetProto.SheetConfigProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class DocumentContentElementProto {
  /**
   * Jackson reads the subtype tag from the JSON property "A?" and picks the class by the names
   * listed below. A tag that is not listed fails deserialization. The tag property is separate
   * from the geometry key "A", which holds top, so the two must not be merged.
   */
  @JsonTypeInfo(
    `include` = JsonTypeInfo.As.PROPERTY,
    `property` = "A?",
    use = JsonTypeInfo.Id.NAME,
  )
  /**
   * Each tag must map to exactly one subclass. Renaming a tag breaks reading of documents already
   * written with the old one. Tags are short and not derived from the class names, so "4" is the
   * sheet and "6" is the layout.
   */
  @JsonSubTypes(value = [
  JsonSubTypes.Type(name = "H", `value` = ElementProto.GroupElementProto::class),
  JsonSubTypes.Type(name = "BC", `value` = ElementProto.ControlledElementProto::class),
  JsonSubTypes.Type(name = "M", `value` = ElementProto.ChartElementProto::class),
  JsonSubTypes.Type(name = "L", `value` = ElementProto.GridElementProto::class),
  JsonSubTypes.Type(name = "6", `value` = ElementProto.LayoutElementProto::class),
  JsonSubTypes.Type(name = "V", `value` = ElementProto.TableElementProto::class),
  JsonSubTypes.Type(name = "4", `value` = ElementProto.SheetElementProto::class),
  JsonSubTypes.Type(name = "U", `value` = ElementProto.LineElementProto::class),
  JsonSubTypes.Type(name = "I", `value` = ElementProto.RectElementProto::class),
  JsonSubTypes.Type(name = "J", `value` = ElementProto.ShapeElementProto::class),
  JsonSubTypes.Type(name = "K", `value` = ElementProto.TextElementProto::class),
  JsonSubTypes.Type(name = "O", `value` = ElementProto.EmbedElementProto::class),
  ])
  /**
   * Common fields shared by every element kind. Subclasses repeat each field as their own property
   * and pass it up, so adding a field here means adding it to every subclass and its factories
   * too.
   */
  sealed class ElementProto constructor(
    private val top: Double,
    private val left: Double,
    private val width: Double,
    private val height: Double,
    private val rotation: Double,
    private val transparency: Double,
    private val sourceRef: String?,
    private val startUs: Double?,
    private val durationUs: Double?,
    private val effects: List<Any>,
    private val effectTombstones: List<Int>,
    private val videoEffects: List<Any>,
    private val videoEffectTombstones: List<Int>,
    private val animation: ElementAnimationProto?,
    private val repeatingAnimations: RepeatingAnimationsProto?,
    private val link: String?,
    private val locked: Boolean,
    private val unlockedAspects: UnlockedAspectsProto?,
    private val preventUnlock: Boolean,
    private val contentRole: String?,
    private val altText: AltTextProto?,
    private val actionGroup: String?,
    private val commentIds: List<String>,
    private val reactionSetIds: Map<String, Int>,
    private val selectedBy: Map<String, Int>,
    private val anchor: String?,
    private val clientAnchors: Map<String, String>,
  ) {
    // Lists the same twelve kinds as the subtype table above, in the same order. A new element
    // kind needs an entry both here and there.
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
      ;
    }

    // The JSON keys for width and height are "D" and "C", in that order, so reading them as a pair
    // by letter order gives them swapped. Effects, tombstones, comment ids, reactions, selection
    // and client anchors are private in this data class, yet they still take part in equals,
    // hashCode and copy.
    data class ShapeElementProto private constructor(
      val top: Double,
      val left: Double,
      val width: Double,
      val height: Double,
      val rotation: Double,
      val transparency: Double,
      val sourceRef: String?,
      val startUs: Double?,
      val durationUs: Double?,
      private val effects: List<Any>,
      private val effectTombstones: List<Int>,
      private val videoEffects: List<Any>,
      private val videoEffectTombstones: List<Int>,
      val animation: ElementAnimationProto?,
      val repeatingAnimations: RepeatingAnimationsProto?,
      val link: String?,
      val locked: Boolean,
      val unlockedAspects: UnlockedAspectsProto?,
      val preventUnlock: Boolean,
      val contentRole: String?,
      val altText: AltTextProto?,
      val actionGroup: String?,
      private val commentIds: List<String>,
      private val reactionSetIds: Map<String, Int>,
      private val selectedBy: Map<String, Int>,
      val anchor: String?,
      private val clientAnchors: Map<String, String>,
      val id: String?,
      val viewBox: AlignedBoxProto,
      val paths: List<Any>,
      val pathTombstones: List<Int>,
      val resizeSlice: ResizeSliceProto?,
      val editableAspects: ShapeEditableAspectsProto?,
      val textContents: List<Any>,
      val textContentTombstones: List<Int>,
      val textResizeMode: ShapeTextResizeMode?,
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
        effects = effects,
        effectTombstones = effectTombstones,
        videoEffects = videoEffects,
        videoEffectTombstones = videoEffectTombstones,
        animation,
        repeatingAnimations,
        link,
        locked,
        unlockedAspects,
        preventUnlock,
        contentRole,
        altText,
        actionGroup,
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor,
        clientAnchors = clientAnchors,
    ) {
      // Two factories build shapes: fromJson for Jackson and invoke for Kotlin callers. The
      // primary constructor is private, so one of these must be used. Both must pass all
      // thirty-six values in the same order as the constructor; a swapped pair of same-typed
      // arguments such as width and height would compile silently.
      companion object {
        // Collections absent from the JSON are read as empty.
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
          @JsonProperty("Y") actionGroup: String?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") viewBox: AlignedBoxProto,
          @JsonProperty("b") paths: List<Any>?,
          @JsonProperty("d") pathTombstones: List<Int>?,
          @JsonProperty("c") resizeSlice: ResizeSliceProto?,
          @JsonProperty("e") editableAspects: ShapeEditableAspectsProto?,
          @JsonProperty("f") textContents: List<Any>?,
          @JsonProperty("g") textContentTombstones: List<Int>?,
          @JsonProperty("h") textResizeMode: ShapeTextResizeMode?,
        ): ShapeElementProto = ShapeElementProto(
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
            actionGroup,
            commentIds ?: emptyList(),
            reactionSetIds ?: emptyMap(),
            selectedBy ?: emptyMap(),
            anchor,
            clientAnchors ?: emptyMap(),
            id,
            viewBox,
            paths ?: emptyList(),
            pathTombstones ?: emptyList(),
            resizeSlice,
            editableAspects,
            textContents ?: emptyList(),
            textContentTombstones ?: emptyList(),
            textResizeMode,
        )

        /**
         * Builds an element in code rather than from JSON: every collection defaults to empty and
         * every optional reference to null, so only the six geometry values and viewBox must be
         * given. Unlike fromJson, it passes collections through as given, so a caller's list is
         * kept, not replaced.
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
          effects: List<Any> = listOf(),
          effectTombstones: List<Int> = listOf(),
          videoEffects: List<Any> = listOf(),
          videoEffectTombstones: List<Int> = listOf(),
          animation: ElementAnimationProto? = null,
          repeatingAnimations: RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: AltTextProto? = null,
          actionGroup: String? = null,
          commentIds: List<String> = listOf(),
          reactionSetIds: Map<String, Int> = mapOf(),
          selectedBy: Map<String, Int> = mapOf(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = mapOf(),
          id: String? = null,
          viewBox: AlignedBoxProto,
          paths: List<Any> = listOf(),
          pathTombstones: List<Int> = listOf(),
          resizeSlice: ResizeSliceProto? = null,
          editableAspects: ShapeEditableAspectsProto? = null,
          textContents: List<Any> = listOf(),
          textContentTombstones: List<Int> = listOf(),
          textResizeMode: ShapeTextResizeMode? = null,
        ): ShapeElementProto = ShapeElementProto(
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
            clientAnchors,
            id,
            viewBox,
            paths,
            pathTombstones,
            resizeSlice,
            editableAspects,
            textContents,
            textContentTombstones,
            textResizeMode,
        )
      }
    }

    // Unlike the shape, id is required and non-null here, and config has no default, so a sheet
    // without either cannot be built. The cells are private and are not passed to the parent.
    data class SheetElementProto private constructor(
      val top: Double,
      val left: Double,
      val width: Double,
      val height: Double,
      val rotation: Double,
      val transparency: Double,
      val sourceRef: String?,
      val startUs: Double?,
      val durationUs: Double?,
      private val effects: List<Any>,
      private val effectTombstones: List<Int>,
      private val videoEffects: List<Any>,
      private val videoEffectTombstones: List<Int>,
      val animation: ElementAnimationProto?,
      val repeatingAnimations: RepeatingAnimationsProto?,
      val link: String?,
      val locked: Boolean,
      val unlockedAspects: UnlockedAspectsProto?,
      val preventUnlock: Boolean,
      val contentRole: String?,
      val altText: AltTextProto?,
      val actionGroup: String?,
      private val commentIds: List<String>,
      private val reactionSetIds: Map<String, Int>,
      private val selectedBy: Map<String, Int>,
      val anchor: String?,
      private val clientAnchors: Map<String, String>,
      val id: String,
      val config: SheetConfigProto,
      private val cells: List<Any>,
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
        effects = effects,
        effectTombstones = effectTombstones,
        videoEffects = videoEffects,
        videoEffectTombstones = videoEffectTombstones,
        animation,
        repeatingAnimations,
        link,
        locked,
        unlockedAspects,
        preventUnlock,
        contentRole,
        altText,
        actionGroup,
        commentIds = commentIds,
        reactionSetIds = reactionSetIds,
        selectedBy = selectedBy,
        anchor,
        clientAnchors = clientAnchors,
    )
  }
}
