/*
 * Describes document content elements as immutable Kotlin objects that Jackson reads from and
 * writes to JSON under short property keys. The sealed ElementProto holds the placement, timing,
 * effect, locking, annotation and anchoring fields that any subclass must pass to its constructor.
 * Jackson picks the concrete subclass from the value of the "A?" property, using the table in
 * @JsonSubTypes. TableElementProto is built through its static fromJson factory, which turns
 * absent or null collections into empty ones before calling the private constructor. Changed
 * instances are then made with copySafe, because the private constructor also makes the generated
 * copy private.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as an enclosing scope with no members of its own, so nested types are named through
 * it, as in DocumentContentElementProto.ElementProto.TableElementProto, the return type of
 * copySafe.
 */
open class DocumentContentElementProto {
    // Base element class with shared properties

    @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
    )
    /**
     * Maps each type id string to a subclass. When reading, the value of "A?" selects the class,
     * so {"A?":"V", ...} becomes a TableElementProto. When writing, the id of the runtime class is
     * put back under "A?". The id key "A?" is a different key from "A", which holds top, so the
     * two do not collide. Each id must stay unique, and an id not listed here cannot be resolved
     * to a class.
     */
    @JsonSubTypes(
      JsonSubTypes.Type(value = GroupElementProto::class, name = "H"),
      JsonSubTypes.Type(value = ControlledElementProto::class, name = "BC"),
      JsonSubTypes.Type(value = ChartElementProto::class, name = "M"),
      JsonSubTypes.Type(value = GridElementProto::class, name = "L"),
      JsonSubTypes.Type(value = LayoutElementProto::class, name = "6"),
      JsonSubTypes.Type(value = TableElementProto::class, name = "V"),
      JsonSubTypes.Type(value = SheetElementProto::class, name = "4"),
      JsonSubTypes.Type(value = LineElementProto::class, name = "U"),
      JsonSubTypes.Type(value = RectElementProto::class, name = "I"),
      JsonSubTypes.Type(value = ShapeElementProto::class, name = "J"),
      JsonSubTypes.Type(value = TextElementProto::class, name = "K"),
      JsonSubTypes.Type(value = EmbedElementProto::class, name = "O")
    )
    sealed class ElementProto(
      @JsonProperty("A") open val top: Double,
      @JsonProperty("B") open val left: Double,
      @JsonProperty("D") open val width: Double,
      @JsonProperty("C") open val height: Double,
      @JsonProperty("E") open val rotation: Double,
      @JsonProperty("F") open val transparency: Double,
      @JsonProperty("8") open val sourceRef: String?,
      @JsonProperty("0") open val startUs: Double?,
      @JsonProperty("1") open val durationUs: Double?,
      @JsonProperty("BD") open val effects: List<Any>,
      @JsonProperty("BE") open val effectTombstones: List<Int>,
      @JsonProperty("BA") open val videoEffects: List<Any>,
      @JsonProperty("BB") open val videoEffectTombstones: List<Int>,
      @JsonProperty("X") open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3") open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G") open val link: String?,
      @JsonProperty("Q") open val locked: Boolean,
      @JsonProperty("R") open val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S") open val preventUnlock: Boolean,
      @JsonProperty("N") open val contentRole: String?,
      @JsonProperty("2") open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @JsonProperty("Y") open val actionGroup: String?,
      @JsonProperty("P") open val commentIds: List<String>,
      @JsonProperty("5") open val reactionSetIds: Map<String, Int>,
      @JsonProperty("T") open val selectedBy: Map<String, Int>,
      @JsonProperty("Z") open val anchor: String?,
      @JsonProperty("W") open val clientAnchors: Map<String, String>
    ) {
        // Enum for element types
        enum class Type {
            GROUP,
            CONTROLLED,
            CHART,
            GRID,
            LAYOUT,
            /**
             * Paired with the "V" id and TableElementProto.
             */
            TABLE,
            SHEET,
            LINE,
            RECT,
            SHAPE,
            TEXT,
            EMBED
        }

        // @ConsistentCopyVisibility gives the generated copy the same private visibility as the
        // constructor. As a result, code outside the class can neither construct nor copy a table
        // directly and must go through fromJson or copySafe. The constructor repeats every base
        // property as an override with the same key. It then appends id, contentWidth,
        // contentHeight, cells and layout under the keys "_", "a", "b", "c" and "d".
        @ConsistentCopyVisibility
        data class TableElementProto private constructor(
          @JsonProperty("A") override val top: Double,
          @JsonProperty("B") override val left: Double,
          @JsonProperty("D") override val width: Double,
          @JsonProperty("C") override val height: Double,
          @JsonProperty("E") override val rotation: Double,
          @JsonProperty("F") override val transparency: Double,
          @JsonProperty("8") override val sourceRef: String?,
          @JsonProperty("0") override val startUs: Double?,
          @JsonProperty("1") override val durationUs: Double?,
          @JsonProperty("BD") override val effects: List<Any>,
          @JsonProperty("BE") override val effectTombstones: List<Int>,
          @JsonProperty("BA") override val videoEffects: List<Any>,
          @JsonProperty("BB") override val videoEffectTombstones: List<Int>,
          @JsonProperty("X") override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3") override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
          @JsonProperty("G") override val link: String?,
          @JsonProperty("Q") override val locked: Boolean,
          @JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") override val preventUnlock: Boolean,
          @JsonProperty("N") override val contentRole: String?,
          @JsonProperty("2") override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
          @JsonProperty("Y") override val actionGroup: String?,
          @JsonProperty("P") override val commentIds: List<String>,
          @JsonProperty("5") override val reactionSetIds: Map<String, Int>,
          @JsonProperty("T") override val selectedBy: Map<String, Int>,
          @JsonProperty("Z") override val anchor: String?,
          @JsonProperty("W") override val clientAnchors: Map<String, String>,
          @JsonProperty("_") val id: String?,
          @JsonProperty("a") val contentWidth: Double,
          @JsonProperty("b") val contentHeight: Double,
          @JsonProperty("c") val cells: Map<String, Any>,
          @JsonProperty("d") val layout: DocumentContentTableProto.TableLayoutProto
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
            // Declared in the class body rather than in the constructor, so it is not part of the
            // data class's equals, hashCode, toString or copy. Two tables with equal constructor
            // values therefore compare equal, and the value is always TABLE.
            override val type: Type
                get() = Type.TABLE

            // @JvmStatic makes fromJson a static method, so Jackson can use it through
            // @JsonCreator in place of the private constructor. Each nullable collection parameter
            // is mapped with ?:, so both a missing "BD" and "BD": null give effects = emptyList(),
            // while "BD": [1] passes through unchanged. Nullable scalars and objects such as id,
            // animation or link stay null. layout has a non-null type, so a null reaching it fails
            // the call instead of being defaulted.
            companion object {
                // Collections missing from the JSON default to empty ones.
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
                  @JsonProperty("a") contentWidth: Double,
                  @JsonProperty("b") contentHeight: Double,
                  @JsonProperty("c") cells: Map<String, Any>?,
                  @JsonProperty("d") layout: DocumentContentTableProto.TableLayoutProto
                )= ElementProto.TableElementProto(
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
                  layout
                )
            }

            // Public replacement for the private copy. Every parameter defaults to the current
            // value and all are forwarded by name, so table.copySafe(locked = true) returns a new
            // table that differs only in locked, and a call with no arguments returns an equal
            // instance. Parameter types match the non-null constructor types, so a copy cannot
            // bring back a null collection. Like copy, it is shallow: lists and maps not passed in
            // are shared with the original. A constructor property left out here keeps its current
            // value and cannot be changed through copySafe.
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
              contentWidth: Double = this.contentWidth,
              contentHeight: Double = this.contentHeight,
              cells: Map<String, Any> = this.cells,
              layout: DocumentContentTableProto.TableLayoutProto = this.layout
            ): DocumentContentElementProto.ElementProto.TableElementProto =
              copy(top = top, left = left, width = width, height = height, rotation = rotation, transparency = transparency, sourceRef = sourceRef, startUs = startUs, durationUs = durationUs, effects = effects, effectTombstones = effectTombstones, videoEffects = videoEffects, videoEffectTombstones = videoEffectTombstones, animation = animation, repeatingAnimations = repeatingAnimations, link = link, locked = locked, unlockedAspects = unlockedAspects, preventUnlock = preventUnlock, contentRole = contentRole, altText = altText, actionGroup = actionGroup, commentIds = commentIds, reactionSetIds = reactionSetIds, selectedBy = selectedBy, anchor = anchor, clientAnchors = clientAnchors, id = id, contentWidth = contentWidth, contentHeight = contentHeight, cells = cells, layout = layout)
        }

        // Abstract type property to identify element type
        @get:JsonIgnore
        abstract val type: Type
    }
}
