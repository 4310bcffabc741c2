/*
 * Models the elements of a document's content as immutable, JSON-mapped Kotlin types that Jackson
 * reads and writes polymorphically. A type-name property in each JSON object selects the concrete
 * subclass of the sealed ElementProto. Each subclass redeclares the shared placement, timing,
 * effect, locking and collaboration fields, adds its own fields, and passes the shared ones up to
 * the base constructor. Constructors are private, so a table element is built through its
 * companion: fromJson for Jackson, or invoke with defaults for Kotlin callers.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentTableProto.TableLayoutProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds nothing but the nested hierarchy, so callers refer to the types as
 * DocumentContentElementProto.ElementProto,
 * DocumentContentElementProto.ElementProto.TableElementProto and so on.
 */
class DocumentContentElementProto {
  /**
   * With Id.NAME and As.PROPERTY, Jackson keeps the subtype name in the property "A?" of the same
   * JSON object that holds the element's other fields. That key differs from "A", which the table
   * factory binds to top, so the two never collide.
   */
  @Suppress("DataClassPrivateConstructor", "LocalVariableName")
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  @JsonSubTypes(
    JsonSubTypes.Type(value = ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(value = ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(value = EmbedElementProto::class, name = "O"),
    JsonSubTypes.Type(value = GridElementProto::class, name = "L"),
    JsonSubTypes.Type(value = GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(value = LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(value = LineElementProto::class, name = "U"),
    JsonSubTypes.Type(value = RectElementProto::class, name = "I"),
    JsonSubTypes.Type(value = ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(value = SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(value = TableElementProto::class, name = "V"),
    JsonSubTypes.Type(value = TextElementProto::class, name = "K")
  )
  /**
   * Declares the fields that every element carries. TableElementProto and TextElementProto
   * redeclare each of them as override val and also pass them to this constructor, so the base
   * fields and the overrides hold the same values. Because the subclasses are data classes,
   * equals, hashCode and toString are built from their own constructor properties, and those
   * include the overrides. Since the class is sealed, a when over ElementProto can list its
   * subclasses exhaustively.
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
    open val actionGroup: String?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>,
  ) {

    // Names the same twelve kinds as the JsonSubTypes list, but in a different order and under
    // different names. Neither its ordinals nor its constant names match the JSON discriminator
    // values.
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

    // Adds an optional id, the content dimensions, a cells map and a required layout to the shared
    // fields. Under @ConsistentCopyVisibility, the generated copy() is as private as the
    // constructor, so outside code can only create instances through the companion factories.
    @ConsistentCopyVisibility
    data class TableElementProto private constructor(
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
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      val id: String?,
      val contentWidth: Double,
      val contentHeight: Double,
      val cells: Map<String, Any>,
      val layout: TableLayoutProto,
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
        clientAnchors,
      ) {
      // When you add a field, change four places: the constructor, the super call, fromJson (with
      // its JSON key) and invoke. Otherwise the field is never read or never set. As an example,
      // input that has "A?":"V" but no "BD", "P" or "c" key yields effects = [], commentIds = []
      // and cells = {}. A missing "_" leaves id as null.
      companion object {
        // Deserialization entry point; absent collections become empty.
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
          @JsonProperty("a") contentWidth: Double,
          @JsonProperty("b") contentHeight: Double,
          @JsonProperty("c") cells: Map<String, Any>?,
          @JsonProperty("d") layout: TableLayoutProto,
        ): TableElementProto =
          TableElementProto(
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
            contentWidth,
            contentHeight,
            cells ?: emptyMap(),
            layout,
          )

        /**
         * Lets Kotlin code write TableElementProto(...) as if it were calling the constructor.
         * Only the six placement values, contentWidth, contentHeight and layout are required.
         * Nullable fields default to null, locked and preventUnlock default to false, and
         * collections default to empty. Because contentWidth comes after many defaulted
         * parameters, callers name it. For example, TableElementProto(0.0, 0.0, 100.0, 50.0, 0.0,
         * 0.0, contentWidth = 100.0, contentHeight = 50.0, layout = l) gives an unlocked table
         * with no effects, no comments and empty cells.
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
          contentWidth: Double,
          contentHeight: Double,
          cells: Map<String, Any> = emptyMap(),
          layout: TableLayoutProto,
        ): TableElementProto =
          TableElementProto(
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
            contentWidth,
            contentHeight,
            cells,
            layout,
          )
      }
    }

    // Adds rich text, a text flow and a required anchoring to the shared fields. Its optional
    // writing mode, content size, reflow mode, glyph effects, placeholder and dataset field id are
    // nullable. Like the table class, it has a private constructor and a private copy().
    @ConsistentCopyVisibility
    data class TextElementProto private constructor(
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
      override val actionGroup: String?,
      override val commentIds: List<String>,
      override val reactionSetIds: Map<String, Int>,
      override val selectedBy: Map<String, Int>,
      override val anchor: String?,
      override val clientAnchors: Map<String, String>,
      val id: String?,
      val text: Richtext2Proto,
      val textFlow: TextFlowProto,
      val glyphEffects: TextEffectsProto?,
      val placeholder: TextPlaceholderProto?,
      val anchoring: BlockAnchor,
      val writingMode: WritingMode?,
      val contentWidth: Double?,
      val contentHeight: Double?,
      val hasDynamicContent: Boolean,
      val charactersUntouched: Boolean?,
      val reflowMode: TextReflowMode?,
      val datasetFieldId: String?,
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
        clientAnchors,
      ) {
      // Declares no members and no factory. It still gives the class a Companion object, which can
      // act as the receiver of companion extension functions.
      companion object
    }
  }
}
