/*
 * Defines the JSON shape of document content elements, serialized with Jackson under short, opaque
 * property keys. A sealed base class carries the geometry, timing, effects, animation, locking,
 * comment and anchoring fields that every element kind shares. Each subtype redeclares those
 * fields with the same keys and adds its own. On reading, Jackson picks the subtype from a
 * discriminator property. The text element kind is given in full here, with its own anchoring enum
 * that maps to single-letter wire values.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serves only as a namespace that groups the element types; it has no state or behavior of its
 * own.
 */
class DocumentContentElementProto {

  /**
   * The subtype name is stored in a separate "A?" property, which does not collide with the "A"
   * key used for top, so one JSON object holds both the discriminator and the element fields.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?")
  /**
   * Each listed class is written and read under the short name paired with it. A subtype missing
   * from this list cannot be chosen when reading, and two subtypes must not share a name.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(value = ElementProto.GroupElementProto::class, name="H"),
    JsonSubTypes.Type(value = ElementProto.ControlledElementProto::class, name="BC"),
    JsonSubTypes.Type(value = ElementProto.ChartElementProto::class, name="M"),
    JsonSubTypes.Type(value = ElementProto.GridElementProto::class, name="L"),
    JsonSubTypes.Type(value = ElementProto.LayoutElementProto::class, name="6"),
    JsonSubTypes.Type(value = ElementProto.TableElementProto::class, name="V"),
    JsonSubTypes.Type(value = ElementProto.SheetElementProto::class, name="4"),
    JsonSubTypes.Type(value = ElementProto.LineElementProto::class, name="U"),
    JsonSubTypes.Type(value = ElementProto.RectElementProto::class, name="I"),
    JsonSubTypes.Type(value = ElementProto.ShapeElementProto::class, name="J"),
    JsonSubTypes.Type(value = ElementProto.TextElementProto::class, name="K"),
    JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name="O"),
  )
  /**
   * The type parameter is a plain constructor parameter, not a property, so it is not stored or
   * written to JSON; the element kind on the wire comes only from the "A?" discriminator. Every
   * field is open so subtypes can redeclare it with the same JsonProperty key.
   */
  sealed class ElementProto(
    type: Type,
    @get:JsonProperty("A") open val top: Double,
    @get:JsonProperty("B") open val left: Double,
    @get:JsonProperty("D") open val width: Double,
    @get:JsonProperty("C") open val height: Double,
    @get:JsonProperty("E") open val rotation: Double,
    @get:JsonProperty("F") open val transparency: Double,
    @get:JsonProperty("8") open val sourceRef: String?,
    @get:JsonProperty("0") open val startUs: Double?,
    @get:JsonProperty("1") open val durationUs: Double?,
    @get:JsonProperty("BD") open val effects: List<Any>,
    @get:JsonProperty("BE") open val effectTombstones: List<Int>,
    @get:JsonProperty("BA") open val videoEffects: List<Any>,
    @get:JsonProperty("BB") open val videoEffectTombstones: List<Int>,
    @get:JsonProperty("X") open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    @get:JsonProperty("3") open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    @get:JsonProperty("G") open val link: String?,
    @get:JsonProperty("Q") open val locked: Boolean,
    @get:JsonProperty("R") open val unlockedAspects: UnlockedAspectsProto?,
    @get:JsonProperty("S") open val preventUnlock: Boolean,
    @get:JsonProperty("N") open val contentRole: String?,
    @get:JsonProperty("2") open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    @get:JsonProperty("Y") open val actionGroup: String?,
    @get:JsonProperty("P") open val commentIds: List<String>,
    @get:JsonProperty("5") open val reactionSetIds: Map<String, Int>,
    @get:JsonProperty("T") open val selectedBy: Map<String, Int>,
    @get:JsonProperty("Z") open val anchor: String?,
    @get:JsonProperty("W") open val clientAnchors: Map<String, String>,
  ) {
    // Has twelve constants, one for each subtype registered above; a subtype passes its own
    // constant to the base constructor, as TextElementProto passes TEXT.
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

    // Each inherited field is overridden with the same JsonProperty key as in the base class. The
    // text-specific fields use lowercase letters and "_", which keeps them apart from the base
    // keys. Because this is a data class, equals and hashCode use every constructor property, link
    // included. Two instances that differ only in link are therefore unequal, even though their
    // toString output matches.
    data class TextElementProto private constructor(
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
      @get:JsonProperty("X") override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @get:JsonProperty("3") override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @get:JsonProperty("G") override val link: String?,
      @get:JsonProperty("Q") override val locked: Boolean,
      @get:JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S") override val preventUnlock: Boolean,
      @get:JsonProperty("N") override val contentRole: String?,
      @get:JsonProperty("2") override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @get:JsonProperty("Y") override val actionGroup: String?,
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
    ) : ElementProto(
      Type.TEXT,
      top, left, width, height, rotation, transparency, sourceRef,
      startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones,
      animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
      actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
    ) {

      // The link is not part of the string form.
      override fun toString(): String {
        // Starts from the simple class name, so the output looks like "TextElementProto{top=1.0,
        // left=2.0, ...}", with the fields in constructor order.
        val builder = StringBuilder(TextElementProto::class.java.simpleName)
        builder.append("{")
        builder.append("top=$top").append(", ")
        builder.append("left=$left").append(", ")
        builder.append("width=$width").append(", ")
        builder.append("height=$height").append(", ")
        builder.append("rotation=$rotation").append(", ")
        builder.append("transparency=$transparency").append(", ")
        builder.append("sourceRef=$sourceRef").append(", ")
        builder.append("startUs=$startUs").append(", ")
        builder.append("durationUs=$durationUs").append(", ")
        builder.append("effects=$effects").append(", ")
        builder.append("effectTombstones=$effectTombstones").append(", ")
        builder.append("videoEffects=$videoEffects").append(", ")
        builder.append("videoEffectTombstones=$videoEffectTombstones").append(", ")
        builder.append("animation=$animation").append(", ")
        builder.append("repeatingAnimations=$repeatingAnimations").append(", ")
        builder.append("locked=$locked").append(", ")
        builder.append("unlockedAspects=$unlockedAspects").append(", ")
        builder.append("preventUnlock=$preventUnlock").append(", ")
        builder.append("contentRole=$contentRole").append(", ")
        builder.append("altText=$altText").append(", ")
        builder.append("actionGroup=$actionGroup").append(", ")
        builder.append("commentIds=$commentIds").append(", ")
        builder.append("reactionSetIds=$reactionSetIds").append(", ")
        builder.append("selectedBy=$selectedBy").append(", ")
        builder.append("anchor=$anchor").append(", ")
        builder.append("clientAnchors=$clientAnchors").append(", ")
        builder.append("id=$id").append(", ")
        builder.append("text=$text").append(", ")
        builder.append("textFlow=$textFlow").append(", ")
        builder.append("glyphEffects=$glyphEffects").append(", ")
        builder.append("placeholder=$placeholder").append(", ")
        builder.append("anchoring=$anchoring").append(", ")
        builder.append("writingMode=$writingMode").append(", ")
        builder.append("contentWidth=$contentWidth").append(", ")
        builder.append("contentHeight=$contentHeight").append(", ")
        builder.append("hasDynamicContent=$hasDynamicContent").append(", ")
        builder.append("charactersUntouched=$charactersUntouched").append(", ")
        builder.append("reflowMode=$reflowMode").append(", ")
        // The last field is appended without the ", " separator, so the closing brace follows it
        // directly.
        builder.append("datasetFieldId=$datasetFieldId")
        builder.append("}")
        return builder.toString()
      }

      // Stored in JSON as the single letters "A", "B" and "C" rather than the constant names, so
      // renaming a constant does not change the wire form.
      enum class BlockAnchor {
        START,
        MIDDLE,
        END,
        ;
        /**
         * JsonValue on this getter makes Jackson write the letter instead of the enum name. The
         * when here has no else branch, so adding a constant fails to compile until the constant
         * gets a letter.
         */
        @get:JsonValue
        val value: String
          get() {
            return when (this) {
              START -> "A"
              MIDDLE -> "B"
              END -> "C"
            }
          }

        companion object {
          /**
           * JsonCreator makes Jackson read the anchor through this function, which reverses the
           * getter's mapping: "B" gives MIDDLE. A new constant must also be added here, because
           * the else branch would otherwise reject its letter when reading.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): BlockAnchor {
            // Matching is exact and case-sensitive, so "a" or an empty string falls through to the
            // exception.
            return when (value) {
              "A" -> START
              "B" -> MIDDLE
              "C" -> END
              else -> throw IllegalArgumentException("unknown BlockAnchor value: $value")
            }
          }
        }}

      // Has no members, but it lets code elsewhere declare extension functions on
      // TextElementProto.Companion that are called on the class name.
      companion object
    }
  }
}
