/*
 * Declares the JSON shape of page elements, mapped with Jackson annotations, so that each
 * element's short keys can be read and written. A sealed base type holds the fields every element
 * has: geometry, timing, effects, animation, locking, comments, reactions, selection and anchors.
 * Jackson reads the property "A?" and uses its short name to choose one of thirteen registered
 * subtypes. TextElementProto repeats every base field and adds its own text, layout and reflow
 * fields. It also overrides the string form, so logs show the fields in constructor order.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Works only as a namespace for the element types, with no members of its own; code elsewhere
 * refers to them as DocumentContentPageProto.ElementProto and its nested classes.
 */
class DocumentContentPageProto {

  /**
   * Maps each short name to one concrete subtype. For example, an element whose "A?" property is
   * "K" is read as TextElementProto and one with "BC" as ControlledElementProto. A name not listed
   * here has no class to bind to, so adding a subtype means adding a Type entry too. Names must
   * stay unique because each one selects exactly one class.
   */
  @JsonSubTypes(value = [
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
  ])
  /**
   * The type id sits inside the element object under its own key "A?". That key is separate from
   * "A", which holds top, so the two never collide. Because the id is written by name, renaming a
   * short name here changes the data on the wire for stored elements.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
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
    @JsonProperty("X") open val animation: ElementAnimationProto?,
    @JsonProperty("3") open val repeatingAnimations: RepeatingAnimationsProto?,
    @JsonProperty("G") open val link: String?,
    @JsonProperty("Q") open val locked: Boolean,
    @JsonProperty("R") open val unlockedAspects: UnlockedAspectsProto?,
    @JsonProperty("S") open val preventUnlock: Boolean,
    @JsonProperty("N") open val contentRole: String?,
    @JsonProperty("2") open val altText: AltTextProto?,
    @JsonProperty("P") open val commentIds: List<String>,
    @JsonProperty("5") open val reactionSetIds: Map<String, Int>,
    @JsonProperty("T") open val selectedBy: Map<String, Int>,
    @JsonProperty("Z") open val anchor: String?,
    @JsonProperty("W") open val clientAnchors: Map<String, String>,
  ) {
    /**
     * Lists thirteen element kinds, in the same order as the thirteen subtypes registered above,
     * starting with DESIGN for DesignElementProto and ending with EMBED for EmbedElementProto.
     */
    enum class Type {
      /**
       * Keep any new constant in step with a matching JsonSubTypes entry and subtype class, so
       * that the count and the order still line up.
       */
      DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE,
      RECT, SHAPE, TEXT, EMBED
    }

    /**
     * Must declare every base field again as an override, each with the same short key on its
     * getter, so that writing a text element emits the same keys the base class declares. The
     * fields after clientAnchors belong to text elements only, and they use lower-case or
     * underscore keys that do not clash with the base keys. Only text, textFlow, anchoring and
     * hasDynamicContent are non-null among the added fields.
     */
    data class TextElementProto(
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
      @get:JsonProperty("X") override val animation: ElementAnimationProto?,
      @get:JsonProperty("3") override val repeatingAnimations: RepeatingAnimationsProto?,
      @get:JsonProperty("G") override val link: String?,
      @get:JsonProperty("Q") override val locked: Boolean,
      @get:JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S") override val preventUnlock: Boolean,
      @get:JsonProperty("N") override val contentRole: String?,
      @get:JsonProperty("2") override val altText: AltTextProto?,
      @get:JsonProperty("P") override val commentIds: List<String>,
      @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z") override val anchor: String?,
      @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_") val id: String?,
      @get:JsonProperty("a") val text: Richtext2Proto,
      @get:JsonProperty("b") val textFlow: TextFlowProto,
      @get:JsonProperty("j") val glyphEffects: TextEffectsProto?,
      @get:JsonProperty("c") val placeholder: TextPlaceholderProto?,
      @get:JsonProperty("d") val anchoring: BlockAnchor,
      @get:JsonProperty("i") val writingMode: WritingMode?,
      @get:JsonProperty("e") val contentWidth: Double?,
      @get:JsonProperty("f") val contentHeight: Double?,
      @get:JsonProperty("l") val hasDynamicContent: Boolean,
      @get:JsonProperty("g") val charactersUntouched: Boolean?,
      @get:JsonProperty("h") val reflowMode: TextReflowMode?,
      @get:JsonProperty("k") val datasetFieldId: String?,
      @get:JsonProperty("m") val variableReferences: TextElementVariableReferencesProto?,
    ) : ElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs,
        durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
        repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
        commentIds, reactionSetIds, selectedBy, anchor, clientAnchors) {

      // The link field is not part of this string form.
      override fun toString(): String {
        // Starts the output with the bare class name, so the result reads like
        // "TextElementProto{top=1.0, left=2.0, ...}" in place of the form a data class would
        // generate.
        val builder = StringBuilder(TextElementProto::class.java.simpleName)
        builder.append("{")
        // Each field is appended as name=value and followed by ", ". Nested objects, lists and
        // maps print through their own toString, and null fields print as "null".
        builder.append("top=$top")
        builder.append(", ")
        builder.append("left=$left")
        builder.append(", ")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("rotation=$rotation")
        builder.append(", ")
        builder.append("transparency=$transparency")
        builder.append(", ")
        builder.append("sourceRef=$sourceRef")
        builder.append(", ")
        builder.append("startUs=$startUs")
        builder.append(", ")
        builder.append("durationUs=$durationUs")
        builder.append(", ")
        builder.append("effects=$effects")
        builder.append(", ")
        builder.append("effectTombstones=$effectTombstones")
        builder.append(", ")
        builder.append("videoEffects=$videoEffects")
        builder.append(", ")
        builder.append("videoEffectTombstones=$videoEffectTombstones")
        builder.append(", ")
        builder.append("animation=$animation")
        builder.append(", ")
        builder.append("repeatingAnimations=$repeatingAnimations")
        builder.append(", ")
        // After repeatingAnimations the output goes straight to locked, in the same order as the
        // constructor apart from that one gap.
        builder.append("locked=$locked")
        builder.append(", ")
        builder.append("unlockedAspects=$unlockedAspects")
        builder.append(", ")
        builder.append("preventUnlock=$preventUnlock")
        builder.append(", ")
        builder.append("contentRole=$contentRole")
        builder.append(", ")
        builder.append("altText=$altText")
        builder.append(", ")
        builder.append("commentIds=$commentIds")
        builder.append(", ")
        builder.append("reactionSetIds=$reactionSetIds")
        builder.append(", ")
        builder.append("selectedBy=$selectedBy")
        builder.append(", ")
        builder.append("anchor=$anchor")
        builder.append(", ")
        builder.append("clientAnchors=$clientAnchors")
        builder.append(", ")
        // From here on the output holds the fields only text elements have, starting with id, in
        // the same order as they are declared.
        builder.append("id=$id")
        builder.append(", ")
        builder.append("text=$text")
        builder.append(", ")
        builder.append("textFlow=$textFlow")
        builder.append(", ")
        builder.append("glyphEffects=$glyphEffects")
        builder.append(", ")
        builder.append("placeholder=$placeholder")
        builder.append(", ")
        builder.append("anchoring=$anchoring")
        builder.append(", ")
        builder.append("writingMode=$writingMode")
        builder.append(", ")
        builder.append("contentWidth=$contentWidth")
        builder.append(", ")
        builder.append("contentHeight=$contentHeight")
        builder.append(", ")
        builder.append("hasDynamicContent=$hasDynamicContent")
        builder.append(", ")
        builder.append("charactersUntouched=$charactersUntouched")
        builder.append(", ")
        builder.append("reflowMode=$reflowMode")
        builder.append(", ")
        builder.append("datasetFieldId=$datasetFieldId")
        builder.append(", ")
        // The last field gets no trailing separator before the closing brace. For example, a null
        // variableReferences ends the string with "variableReferences=null}". Any field added to
        // the constructor must also be appended here, or it will not show in this output.
        return builder.append("variableReferences=$variableReferences").append("}").toString()
      }
    }

  }
}
