/*
 * Models document content elements as JSON-bound objects, with Jackson choosing the concrete
 * element class from a short type name stored inside each element's own JSON object. ElementProto
 * is the sealed-off base: its constructor is private, so only classes nested in it can extend it,
 * and it holds the comment, reaction, selection, effect and anchor data that every subtype passes
 * up. TextElementProto is built either by Jackson through its fromJson creator, which maps short
 * JSON keys to fields and fills absent collections, or from Kotlin through invoke, which reads
 * like a constructor call with defaults. The Type enum lists twelve element kinds in the same
 * order as the registered subtypes.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a namespace: it declares no state or behaviour of its own, and every element type
 * is reached as DocumentContentElementProto.ElementProto or one of its nested classes.
 */
class DocumentContentElementProto {

  /**
   * The type name is written as the property "A?" in the same JSON object as the element's own
   * fields, so it must not clash with a field key; "A" alone is the x key in TextElementProto. For
   * example, an object with "A?" set to "K" is read as a TextElementProto, and "BC" selects
   * ControlledElementProto. With Jackson's default settings, a name not listed here makes
   * deserialization fail rather than yield a base instance.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(JsonSubTypes.Type(name = "H", value = ElementProto.GroupElementProto::class),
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
  /**
   * Each of these values is declared open, and subclasses override it with their own constructor
   * parameter of the same name while also passing that value to this constructor. The base and the
   * subclass therefore each store the value, but reads through either type return the subclass's
   * copy. Because the constructor is private, only classes declared inside ElementProto can extend
   * it.
   */
  abstract class ElementProto private constructor(
      open val effects: List<Any>,
      open val effectTombstones: List<Int>,
      open val videoEffects: List<Any>,
      open val videoEffectTombstones: List<Int>,
      open val commentIds: List<String>,
      open val reactionSetIds: Map<String, Int>,
      open val selectedBy: Map<String, Int>,
      open val anchor: String?,
      open val clientAnchors: Map<String, String>
  ) {

    // The constructor is private, so instances come only from the companion's fromJson or invoke.
    // It forwards exactly nine values to ElementProto, in the base's parameter order: effects,
    // effectTombstones, videoEffects, videoEffectTombstones, commentIds, reactionSetIds,
    // selectedBy, anchor, clientAnchors. The remaining overridden members and the text-specific
    // fields are stored only here. No value is checked or adjusted, so opacity, size and rotation
    // keep whatever was given.
    class TextElementProto private constructor(
            override val x: Double,
            override val y: Double,
            override val width: Double,
            override val height: Double,
            override val rotation: Double,
            override val opacity: Double,
            override val name: String?,
            override val scaleX: Double?,
            override val scaleY: Double?,
            override val effects: List<Any>,
            override val effectTombstones: List<Int>,
            override val videoEffects: List<Any>,
            override val videoEffectTombstones: List<Int>,
            override val animation: ElementAnimationProto?,
            override val repeatingAnimations: RepeatingAnimationsProto?,
            override val groupId: String?,
            override val locked: Boolean,
            override val unlockedAspects: UnlockedAspectsProto?,
            override val flipped: Boolean,
            override val sourceId: String?,
            override val altText: AltTextProto?,
            override val description: String?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>,
            override val id: String?,
            val text: Richtext2Proto,
            val textFlow: TextFlowProto,
            val textEffects: TextEffectsProto?,
            val textPlaceholder: TextPlaceholderProto?,
            val anchoring: BlockAnchor,
            val writingMode: WritingMode?,
            val lineSpacing: Double?,
            val letterSpacing: Double?,
            override val isAutoSize: Boolean,
            val hasMargin: Boolean?,
            val reflowMode: TextReflowMode?,
            override val tag: String?) :
        ElementProto(effects, effectTombstones,
                videoEffects, videoEffectTombstones,
                commentIds, reactionSetIds, selectedBy,
                anchor, clientAnchors) {

      // fromJson is the Jackson entry point: each parameter takes the value of its annotated key,
      // so {"A":10.0,"D":200.0} sets x to 10 and width to 200. Only the seven collection
      // parameters are nullable and replaced by empty values. text, textFlow and anchoring are
      // non-null Kotlin types, so a JSON object lacking "a", "b" or "d" fails the Kotlin null
      // check and the element is not created. Optional scalars such as "8", "e" or "k" stay null
      // when absent.
      companion object {
        // Collections missing from the JSON are read as empty.
        @JsonCreator
        @JvmStatic
        fun fromJson(
                @JsonProperty("A") x: Double,
                @JsonProperty("B") y: Double,
                @JsonProperty("D") width: Double,
                @JsonProperty("C") height: Double,
                @JsonProperty("E") rotation: Double,
                @JsonProperty("F") opacity: Double,
                @JsonProperty("8") name: String?,
                @JsonProperty("0") scaleX: Double?,
                @JsonProperty("1") scaleY: Double?,
                @JsonProperty("BD") effects: List<Any>?,
                @JsonProperty("BE") effectTombstones: List<Int>?,
                @JsonProperty("BA") videoEffects: List<Any>?,
                @JsonProperty("BB") videoEffectTombstones: List<Int>?,
                @JsonProperty("X") animation: ElementAnimationProto?,
                @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
                @JsonProperty("G") groupId: String?,
                @JsonProperty("Q") locked: Boolean,
                @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
                @JsonProperty("S") flipped: Boolean,
                @JsonProperty("N") sourceId: String?,
                @JsonProperty("2") altText: AltTextProto?,
                @JsonProperty("Y") description: String?,
                @JsonProperty("P") commentIds: List<String>?,
                @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                @JsonProperty("T") selectedBy: Map<String, Int>?,
                @JsonProperty("Z") anchor: String?,
                @JsonProperty("W") clientAnchors: Map<String, String>?,
                @JsonProperty("_") id: String?,
                @JsonProperty("a") text: Richtext2Proto,
                @JsonProperty("b") textFlow: TextFlowProto,
                @JsonProperty("j") textEffects: TextEffectsProto?,
                @JsonProperty("c") textPlaceholder: TextPlaceholderProto?,
                @JsonProperty("d") anchoring: BlockAnchor,
                @JsonProperty("i") writingMode: WritingMode?,
                @JsonProperty("e") lineSpacing: Double?,
                @JsonProperty("f") letterSpacing: Double?,
                @JsonProperty("l") isAutoSize: Boolean,
                @JsonProperty("g") hasMargin: Boolean?,
                @JsonProperty("h") reflowMode: TextReflowMode?,
                @JsonProperty("k") tag: String?): TextElementProto =
            TextElementProto(x, y, width, height, rotation, opacity, name, scaleX, scaleY,
                    effects ?: emptyList(), effectTombstones ?: emptyList(),
                    videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(),
                    animation, repeatingAnimations, groupId, locked, unlockedAspects, flipped,
                    sourceId, altText, description, commentIds ?: emptyList(),
                    reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(), anchor,
                    clientAnchors ?: emptyMap(), id, text, textFlow, textEffects, textPlaceholder,
                    anchoring, writingMode, lineSpacing, letterSpacing, isAutoSize, hasMargin,
                    reflowMode, tag)

        /**
         * Lets Kotlin code write TextElementProto(...) as if calling a constructor, with defaults
         * for all but nine parameters: x, y, width, height, rotation, opacity, text, textFlow and
         * anchoring. For example, TextElementProto(x = 0.0, y = 0.0, width = 100.0, height = 40.0,
         * rotation = 0.0, opacity = 1.0, text = t, textFlow = f, anchoring = a) yields locked
         * false, flipped false, isAutoSize false, empty commentIds and effects, and null tag and
         * id. Unlike fromJson, collections here are already non-null, so they are passed through
         * without substitution.
         */
        operator fun invoke(
                x: Double,
                y: Double,
                width: Double,
                height: Double,
                rotation: Double,
                opacity: Double,
                name: String? = null,
                scaleX: Double? = null,
                scaleY: Double? = null,
                effects: List<Any> = emptyList(),
                effectTombstones: List<Int> = emptyList(),
                videoEffects: List<Any> = emptyList(),
                videoEffectTombstones: List<Int> = emptyList(),
                animation: ElementAnimationProto? = null,
                repeatingAnimations: RepeatingAnimationsProto? = null,
                groupId: String? = null,
                locked: Boolean = false,
                unlockedAspects: UnlockedAspectsProto? = null,
                flipped: Boolean = false,
                sourceId: String? = null,
                altText: AltTextProto? = null,
                description: String? = null,
                commentIds: List<String> = emptyList(),
                reactionSetIds: Map<String, Int> = emptyMap(),
                selectedBy: Map<String, Int> = emptyMap(),
                anchor: String? = null,
                clientAnchors: Map<String, String> = emptyMap(),
                id: String? = null,
                text: Richtext2Proto,
                textFlow: TextFlowProto,
                textEffects: TextEffectsProto? = null,
                textPlaceholder: TextPlaceholderProto? = null,
                anchoring: BlockAnchor,
                writingMode: WritingMode? = null,
                lineSpacing: Double? = null,
                letterSpacing: Double? = null,
                isAutoSize: Boolean = false,
                hasMargin: Boolean? = null,
                reflowMode: TextReflowMode? = null,
                tag: String? = null): TextElementProto =
            TextElementProto(x, y, width, height, rotation, opacity, name, scaleX, scaleY,
                    effects, effectTombstones, videoEffects, videoEffectTombstones,
                    animation, repeatingAnimations, groupId, locked, unlockedAspects, flipped,
                    sourceId, altText, description, commentIds, reactionSetIds, selectedBy,
                    anchor, clientAnchors, id, text, textFlow, textEffects, textPlaceholder,
                    anchoring, writingMode, lineSpacing, letterSpacing, isAutoSize, hasMargin,
                    reflowMode, tag)
      }
    }

    // The constants follow the order of the JsonSubTypes list, GROUP for GroupElementProto through
    // EMBED for EmbedElementProto, but no shown code links a constant to a class or to a JSON type
    // name. Their ordinal() values follow declaration order, so reordering changes any ordinal
    // that code derives from them.
    enum class Type {
      /**
       * GROUP is first, so its ordinal is 0.
       */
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

      /**
       * TEXT has ordinal 10 and matches TextElementProto by position in the subtype list.
       */
      TEXT,

      /**
       * EMBED is last, at ordinal 11; appending a constant after it leaves earlier ordinals
       * unchanged, while inserting one earlier shifts every later ordinal by one.
       */
      EMBED
    }
  }
}
