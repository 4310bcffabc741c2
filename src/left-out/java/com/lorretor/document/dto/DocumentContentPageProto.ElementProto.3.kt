/*
 * Defines how page elements of a document are read from and written to JSON. A sealed base class
 * holds the fields that every element carries: geometry, timing, effects, animation, locking,
 * comments and anchors. Jackson picks the concrete subclass from the "A?" type property.
 * TextElementProto, the one subclass shown, adds rich text, flow, anchoring and sizing data. It
 * can only be built through its companion: fromJson for Jackson, which turns absent collections
 * into empty ones, and invoke for Kotlin callers, which supplies defaults. Short JSON keys are the
 * wire names, so renaming a Kotlin property leaves the format unchanged, but changing a key alters
 * it.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyDescription
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.Nulls
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Holds no state of its own and only serves as the enclosing namespace for ElementProto and its
 * nested types.
 */
class DocumentContentPageProto {

  /**
   * Registers 13 subtype names. When reading, an element whose "A?" value matches one of these
   * names is built as that class; when writing, the same name is emitted for the subclass. A new
   * subclass needs an entry here, or Jackson cannot resolve its type name in either direction.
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
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ElementProto(
    @JsonIgnore
    private val type: Type,
    @get:JsonProperty("A")
    @get:JsonPropertyDescription("This element's top coordinate in inches relative to the containing \"frame\". A frame could be the page, the group, the layout, the item in a grid, etc.  depending on where the element is relative to. The rotation of this top coordinate is around the center of the element. Minimum element width and height is arbitrarily defined as 0.01.")
    open val top: Double,
    @get:JsonProperty("B")
    @get:JsonPropertyDescription("This element's left coordinate in inches relative to the containing \"frame\". A frame could be the page, the group, the layout, the item in a grid, etc.  depending on where the element is relative to. The rotation of this left coordinate is around the center of the element. Minimum element width and height is arbitrarily defined as 0.01.")
    open val left: Double,
    @get:JsonProperty("D")
    @get:JsonPropertyDescription("The width in inches of the dimensions to crop the element by.")
    open val width: Double,
    @get:JsonProperty("C")
    @get:JsonPropertyDescription("The height in inches of the dimensions to crop the element by.")
    open val height: Double,
    @get:JsonProperty("E")
    @get:JsonPropertyDescription("The rotation of the element in degrees.")
    open val rotation: Double,
    @get:JsonProperty("F")
    @get:JsonPropertyDescription("The transparency of the element.")
    open val transparency: Double,
    @get:JsonProperty("8")
    @get:JsonPropertyDescription("Client data useful for persisting Premium features, such as the template ID that the content originated from, and the ID this content was locked to when it was originally edited.\nSince only one source ID can be stored, clients should make sure to pick the one that is the most relevant or useful for their Premium implementation:\n - For text elements, the first-edited lock source set should be used.\n - For design elements, the most recently applied list of features should be used.\n\nNote: These source IDs will not be removed, even in the event of editing. Clients can make a new source ID using the elementEdited() callback, if they need to differentiate edited and unedited versions.")
    open val sourceRef: String?,
    @get:JsonProperty("0")
    @get:JsonPropertyDescription("The start time of the element in microseconds relative to the document. This is currently only applicable to embeds.")
    open val startUs: Double?,
    @get:JsonProperty("1")
    @get:JsonPropertyDescription("The duration of the element in microseconds. This is currently only applicable to embeds.")
    open val durationUs: Double?,
    @get:JsonProperty("BD")
    @get:JsonPropertyDescription("3D effects applied to the element.")
    open val effects: List<Any>,
    @get:JsonProperty("BE")
    @get:JsonPropertyDescription("This field tracks effects that have been deleted. These are effects that were persisted on the element at some point in its history, but now are no longer. Effect ids should be retained to be referenced by collaboration updates that are streamed but not yet applied.")
    open val effectTombstones: List<Int>,
    @get:JsonProperty("BA")
    @get:JsonPropertyDescription("Video effects applied to the element.")
    open val videoEffects: List<Any>,
    @get:JsonProperty("BB")
    @get:JsonPropertyDescription("This field tracks video effects that have been deleted. These are video effects that were persisted on the element at some point in its history, but now are no longer. Video effect ids should be retained to be referenced by collaboration updates that are streamed but not yet applied.")
    open val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X")
    @get:JsonPropertyDescription("Stores data used to animate this element.")
    open val animation: ElementAnimationProto?,
    @get:JsonProperty("3")
    @get:JsonPropertyDescription("Stores the data used to repeat animations.")
    open val repeatingAnimations: RepeatingAnimationsProto?,
    @get:JsonProperty("G")
    @get:JsonPropertyDescription("The link target of the element.")
    open val link: String?,
    @get:JsonProperty("Q")
    @get:JsonPropertyDescription("Whether the element is locked.")
    open val locked: Boolean,
    @get:JsonProperty("R")
    @get:JsonPropertyDescription("Controls to what extent certain aspects of locked elements can be modified. Only applicable when element is locked.\n\nNote the absence of this property when locked is true indicates the default restrictive applies.")
    open val unlockedAspects: UnlockedAspectsProto?,
    @get:JsonProperty("S")
    @get:JsonPropertyDescription("When set, this prevents the element from being unlocked from within editor, this is useful when you need to prevent user from unlocking a certain elements.")
    open val preventUnlock: Boolean,
    @get:JsonProperty("N")
    @get:JsonPropertyDescription("The content role of this element. If absent, the element is plain.\nFor known values, see\nthe wiki: https://wiki.example/content-labels")
    open val contentRole: String?,
    @get:JsonProperty("2")
    @get:JsonPropertyDescription("Alt text for this element.")
    open val altText: AltTextProto?,
    @get:JsonProperty("P")
    @get:JsonPropertyDescription("Comments attached to this element.")
    open val commentIds: List<String>,
    @get:JsonProperty("5")
    @get:JsonSetter(nulls = Nulls.SKIP)
    @get:JsonDeserialize(`as` = LinkedHashMap::class)
    @get:JsonPropertyDescription("Deprecated. Use ReactionSetProto instead. This property is not populated anymore, but the previous values has been migrated to ReactionProto.")
    open val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T")
    @get:JsonSetter(nulls = Nulls.SKIP)
    @get:JsonDeserialize(`as` = LinkedHashMap::class)
    @get:JsonPropertyDescription("The editors that are currently selecting this element.")
    open val selectedBy: Map<String, Int>,
    @get:JsonProperty("Z")
    @get:JsonPropertyDescription("The anchor this element is attached to. Only applicable when this element is part of an ordered collection in a Section.")
    open val anchor: String?,
    @get:JsonProperty("W")
    @get:JsonSetter(nulls = Nulls.SKIP)
    @get:JsonDeserialize(`as` = LinkedHashMap::class)
    @get:JsonPropertyDescription("Anchors owned by clients which this element is attached to. Only applicable when this element is part of an ordered collection in a Section.")
    open val clientAnchors: Map<String, String>
  ) {

    // The constructor is private, so instances come only from the companion's fromJson or invoke.
    // Every shared property is overridden here and also handed to the base constructor, so both
    // classes store the same values. fromJson and invoke pass arguments by position in this exact
    // order, while the super call passes them by name. Adding, removing or reordering a parameter
    // here therefore means updating all three call sites in step. Type.TEXT is fixed in the super
    // call rather than taken from input.
    class TextElementProto private constructor(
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
      @get:JsonProperty("_")
      @get:JsonPropertyDescription("An ID that distinguishes this element from all other text elements in this page. All text elements have IDs but only some of the other elements have IDs.")
      val id: String?,
      @get:JsonProperty("a")
      val text: Richtext2Proto,
      @get:JsonProperty("b")
      val textFlow: TextFlowProto,
      @get:JsonProperty("j")
      @get:JsonPropertyDescription("Effects applied to the text.")
      val glyphEffects: TextEffectsProto?,
      @get:JsonProperty("c")
      @get:JsonPropertyDescription("The placeholder of the element. If absent, the element is not a placeholder.")
      val placeholder: TextPlaceholderProto?,
      @get:JsonProperty("d")
      @get:JsonPropertyDescription("This property determines the anchoring of the block.")
      val anchoring: BlockAnchor,
      @get:JsonProperty("i")
      @get:JsonPropertyDescription("The writing mode if present.")
      val writingMode: WritingMode?,
      @get:JsonProperty("e")
      @get:JsonPropertyDescription("Width of the text content in inches. If absent, content width is unconstrained.")
      val contentWidth: Double?,
      @get:JsonProperty("f")
      @get:JsonPropertyDescription("Height of the text content in inches. If absent, content height is unconstrained.")
      val contentHeight: Double?,
      @get:JsonProperty("l")
      @get:JsonPropertyDescription("Whether or not the text element's content is dynamic.")
      val hasDynamicContent: Boolean,
      @get:JsonProperty("g")
      @get:JsonPropertyDescription("Whether or not the text element's content is completely unedited from its origin in a Brand Template. THIS PROPERTY IS EXPERIMENTAL. It should be safe to read and write elsewhere, but its uses are undecided and we could theoretically remove it later if we decide on something else.")
      val charactersUntouched: Boolean?,
      @get:JsonProperty("h")
      val reflowMode: TextReflowMode?,
      @get:JsonProperty("k")
      @get:JsonPropertyDescription("The ID of the dataset field associated with this text element.")
      val datasetFieldId: String?,
      @get:JsonProperty("m")
      @get:JsonPropertyDescription("The variable references associated with this text element. Only applicable for user variables.")
      val variableReferences: TextElementVariableReferencesProto?
    ) : ElementProto(
        type = Type.TEXT,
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
        ) {
      // Three anchoring positions for the text block. In JSON they are stored as single-letter
      // codes rather than constant names, so renaming a constant does not change the format.
      enum class BlockAnchor {
        START,
        MIDDLE,
        END;

        /**
         * Jackson writes this getter's string in place of the enum name, so MIDDLE is serialized
         * as "B". The when has no else branch, so adding a constant fails compilation here until a
         * code is chosen for it.
         */
        @get:JsonValue
        val value: String
          get() = when (this) {
            // Each code must stay distinct and match fromValue exactly, because reading depends on
            // the reverse mapping.
            START -> "A"
            MIDDLE -> "B"
            END -> "C"
          }

        companion object {
          /**
           * Jackson calls this static factory when reading a BlockAnchor, reversing value. For
           * example, "C" gives END, so any constant that is written reads back unchanged. Any
           * other string throws IllegalArgumentException, which aborts reading of the whole
           * enclosing element. Unlike value, this when has an else branch, so a new constant would
           * compile without a case here; it would then be written but rejected when read back.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): BlockAnchor = when (value) {
            "A" -> START
            "B" -> MIDDLE
            "C" -> END
            else -> throw IllegalArgumentException("unknown BlockAnchor value: $value")
          }
        }
      }

      // Holds the only two ways to build a TextElementProto, and both forward positionally to the
      // private constructor. In fromJson, nullable scalars such as sourceRef or writingMode pass
      // through as null when their key is absent. text, textFlow and anchoring are non-null Kotlin
      // parameters, so input lacking them is rejected by Kotlin's parameter null checks instead of
      // producing an element. For example, JSON without "P" and JSON with "P": [] both yield an
      // empty commentIds list, so the two cannot be told apart after reading.
      companion object {
        // Jackson entry point; missing collections are read as empty ones.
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
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") text: Richtext2Proto,
          @JsonProperty("b") textFlow: TextFlowProto,
          @JsonProperty("j") glyphEffects: TextEffectsProto?,
          @JsonProperty("c") placeholder: TextPlaceholderProto?,
          @JsonProperty("d") anchoring: BlockAnchor,
          @JsonProperty("i") writingMode: WritingMode?,
          @JsonProperty("e") contentWidth: Double?,
          @JsonProperty("f") contentHeight: Double?,
          @JsonProperty("l") hasDynamicContent: Boolean,
          @JsonProperty("g") charactersUntouched: Boolean?,
          @JsonProperty("h") reflowMode: TextReflowMode?,
          @JsonProperty("k") datasetFieldId: String?,
          @JsonProperty("m") variableReferences: TextElementVariableReferencesProto?
        ): TextElementProto = TextElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects ?: listOf(), effectTombstones ?: listOf(), videoEffects ?: listOf(),
            videoEffectTombstones ?: listOf(), animation, repeatingAnimations, link, locked, unlockedAspects,
            preventUnlock, contentRole, altText, commentIds ?: listOf(), reactionSetIds ?: mapOf(),
            selectedBy ?: mapOf(), anchor, clientAnchors ?: mapOf(), id, text, textFlow, glyphEffects,
            placeholder, anchoring, writingMode, contentWidth, contentHeight, hasDynamicContent,
            charactersUntouched, reflowMode, datasetFieldId, variableReferences
        )

        /**
         * Lets Kotlin code write TextElementProto(top = ..., anchoring = ...) with named
         * arguments, much like a public constructor. Only the six geometry values, id, text,
         * textFlow and anchoring lack defaults. The collection defaults are empty, matching what
         * fromJson substitutes for absent keys, and the boolean flags default to false. Unlike
         * fromJson, id is a non-null String here, so elements built in code always have an id,
         * while parsed ones may carry null.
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
          commentIds: List<String> = listOf(),
          reactionSetIds: Map<String, Int> = mapOf(),
          selectedBy: Map<String, Int> = mapOf(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = mapOf(),
          id: String,
          text: Richtext2Proto,
          textFlow: TextFlowProto,
          glyphEffects: TextEffectsProto? = null,
          placeholder: TextPlaceholderProto? = null,
          anchoring: BlockAnchor,
          writingMode: WritingMode? = null,
          contentWidth: Double? = null,
          contentHeight: Double? = null,
          hasDynamicContent: Boolean = false,
          charactersUntouched: Boolean? = null,
          reflowMode: TextReflowMode? = null,
          datasetFieldId: String? = null,
          variableReferences: TextElementVariableReferencesProto? = null
        ): TextElementProto = TextElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
            link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors, id, text, textFlow, glyphEffects, placeholder, anchoring,
            writingMode, contentWidth, contentHeight, hasDynamicContent, charactersUntouched, reflowMode,
            datasetFieldId, variableReferences
        )
      }
    }
    // Its 13 constants line up by name with the 13 subtypes registered on ElementProto;
    // TextElementProto passes TEXT. The value is kept privately on each element and never
    // serialized, so the order and names of these constants do not affect JSON. Adding a new
    // element class means adding a constant here as well as a JsonSubTypes entry.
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
      EMBED;
    }
  }
}
