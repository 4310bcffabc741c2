/*
 * Describes the JSON form of the elements on a document page. A sealed base class holds the fields
 * every element shares: geometry, timing, effects, animation, locking, accessibility and
 * collaboration state. Jackson reads a type tag carried inside each element object to decide which
 * concrete subclass to build. For table elements, two companion factories both lead to one private
 * constructor: fromJson is the Jackson creator and maps short JSON keys onto fields, and invoke
 * gives Kotlin callers named arguments with defaults. The collection fields are non-null on every
 * instance, because both factories put an empty list or map in place of a missing one.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.text.DocumentContentTextProto
import com.lorretor.document.dto.text2.DocumentText2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and serves only as the enclosing scope of ElementProto, so the full
 * type names read DocumentContentPageProto.ElementProto.TableElementProto and so on.
 */
class DocumentContentPageProto {
  /**
   * The type id is written as an ordinary property inside the element's own JSON object, under the
   * key given here, and not as a wrapper around it. When an ElementProto is serialized, Jackson
   * writes the name registered below for its runtime class. When JSON is read into the declared
   * type ElementProto, the value of that property selects the subclass.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      property = "A?",
      include = JsonTypeInfo.As.PROPERTY
  )
  /**
   * Maps each tag to one subclass, 13 entries in all, in the same order as the Type constants. For
   * example, an element object whose type property holds V is built as TableElementProto. Jackson
   * uses only these annotations to pick a class, so a new subclass needs both its own entry here
   * and a Type constant to keep the two aligned.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "9",
          value = ElementProto.DesignElementProto::class
      ),
      JsonSubTypes.Type(
          name = "H",
          value = ElementProto.GroupElementProto::class
      ),
      JsonSubTypes.Type(
          name = "BC",
          value = ElementProto.ControlledElementProto::class
      ),
      JsonSubTypes.Type(
          name = "M",
          value = ElementProto.ChartElementProto::class
      ),
      JsonSubTypes.Type(
          name = "L",
          value = ElementProto.GridElementProto::class
      ),
      JsonSubTypes.Type(
          name = "6",
          value = ElementProto.LayoutElementProto::class
      ),
      JsonSubTypes.Type(
          name = "V",
          value = ElementProto.TableElementProto::class
      ),
      JsonSubTypes.Type(
          name = "4",
          value = ElementProto.SheetElementProto::class
      ),
      JsonSubTypes.Type(
          name = "U",
          value = ElementProto.LineElementProto::class
      ),
      JsonSubTypes.Type(
          name = "I",
          value = ElementProto.RectElementProto::class
      ),
      JsonSubTypes.Type(
          name = "J",
          value = ElementProto.ShapeElementProto::class
      ),
      JsonSubTypes.Type(
          name = "K",
          value = ElementProto.TextElementProto::class
      ),
      JsonSubTypes.Type(
          name = "O",
          value = ElementProto.EmbedElementProto::class
      )
  )
  /**
   * The shared fields are declared open and each subclass overrides them with its own constructor
   * properties, passing the same values up to this constructor. Both copies therefore always hold
   * equal values. Because the class is sealed, a when over ElementProto can be exhaustive across
   * its subclasses without an else branch.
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
      open val commentIds: List<String>,
      open val reactionSetIds: Map<String, Int>,
      open val selectedBy: Map<String, Int>,
      open val anchor: String?,
      open val clientAnchors: Map<String, String>
  ) {
    // Lists one constant per subclass registered in the JsonSubTypes annotation above. Nothing in
    // this class reads it, and it plays no part in choosing the subclass during deserialization.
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

    // Adds an optional id, the content width and height, a cell map keyed by string, and a
    // required layout. As a data class, its equals, hashCode and copy cover all 31 constructor
    // properties, the 26 inherited ones included. The constructor is private, so other code must
    // go through fromJson or invoke.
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
        override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        val id: String?,
        val contentWidth: Double,
        val contentHeight: Double,
        val cells: Map<String, Any>,
        val layout: DocumentContentTableProto.TableLayoutProto
    ) : ElementProto(
        top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
        effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
        commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
    ) {
      // Both factories pass their arguments to the constructor by position. If the constructor's
      // parameter order changes, both argument lists must change with it, or values of the same
      // type (such as top and left, or two maps) would land in the wrong fields without any
      // compile error. @JvmStatic places fromJson on TableElementProto itself, where Jackson looks
      // for a @JsonCreator.
      companion object {
        // Deserialization entry point: absent collections become empty ones.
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
        ): TableElementProto = TableElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects ?: emptyList(),
            effectTombstones ?: emptyList(),
            videoEffects ?: emptyList(),
            videoEffectTombstones ?: emptyList(),
            animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
            contentRole, altText,
            commentIds ?: emptyList(),
            reactionSetIds ?: emptyMap(),
            selectedBy ?: emptyMap(),
            anchor,
            clientAnchors ?: emptyMap(),
            id, contentWidth, contentHeight,
            cells ?: emptyMap(),
            layout
        )

        /**
         * Lets Kotlin code write TableElementProto(...) as if it called the constructor. Unlike
         * the JSON path, id must be non-null here. The six geometry values, contentWidth,
         * contentHeight and layout have no defaults. Everything else defaults to null, to false
         * for locked and preventUnlock, or to an empty collection. For example,
         * TableElementProto(0.0, 0.0, 100.0, 50.0, 0.0, 0.0, id = "t1", contentWidth = 100.0,
         * contentHeight = 50.0, layout = l) yields an unlocked table with no effects, comments or
         * cells. It carries no Jackson annotation, so it does not compete with fromJson.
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
            animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
            repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
            link: String? = null,
            locked: Boolean = false,
            unlockedAspects: UnlockedAspectsProto? = null,
            preventUnlock: Boolean = false,
            contentRole: String? = null,
            altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
            commentIds: List<String> = emptyList(),
            reactionSetIds: Map<String, Int> = emptyMap(),
            selectedBy: Map<String, Int> = emptyMap(),
            anchor: String? = null,
            clientAnchors: Map<String, String> = emptyMap(),
            id: String,
            contentWidth: Double,
            contentHeight: Double,
            cells: Map<String, Any> = emptyMap(),
            layout: DocumentContentTableProto.TableLayoutProto
        ): TableElementProto = TableElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
            repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
            commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id, contentWidth,
            contentHeight, cells, layout
        )
      }
    }

    // Adds the text content as rich text together with its text flow, plus a required block
    // anchoring. It also adds optional glyph effects, a placeholder, a writing mode and a reflow
    // mode, along with a dataset field id, variable references and a dynamic-content flag. That
    // makes 40 constructor properties in total. Unlike the table element, contentWidth and
    // contentHeight are nullable here. charactersUntouched is a nullable Boolean, so it can hold
    // true, false or no value at all.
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
        override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: UnlockedAspectsProto?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        val id: String?,
        val text: DocumentText2Proto.Richtext2Proto,
        val textFlow: DocumentContentTextProto.TextFlowProto,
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
        val variableReferences: TextElementVariableReferencesProto?
    ) : ElementProto(
        top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
        effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
        commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
    ) {
      companion object
    }
  }
}
