/*
 * Defines the JSON model for document elements: a sealed ElementProto base that lists the
 * properties every element kind carries, a Jackson type table that picks the concrete class from a
 * short code in the "A?" property, and the layout element with its extra fields. On reading,
 * Jackson resolves the code first and then fills the chosen class from its short property keys. On
 * writing, it emits that code beside the fields. The layout element replaces the data-class
 * toString with a hand-built one, so its printout can leave fields out.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutBorderProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutCornerRoundingProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutDirection
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no members of its own; it only groups the nested types, so outside code refers to them as
 * DocumentContentElementProto.ElementProto and so on.
 */
class DocumentContentElementProto {

/**
 * The type id sits in a property literally named "A?", a different key from the "A" used for top.
 * For example, an object carrying "A?":"6" is read as LayoutElementProto. By Jackson's default, an
 * id missing from this table makes reading fail rather than fall back to some class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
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
/**
 * Because the class is sealed and every property is abstract, each concrete element must override
 * all of them. That lets callers read position, size, timing, locking and annotation data from any
 * ElementProto without knowing its subtype.
 */
sealed class ElementProto {
    abstract val top: Double
    abstract val left: Double
    abstract val width: Double
    abstract val height: Double
    abstract val rotation: Double
    abstract val transparency: Double
    /**
     * sourceRef, startUs and durationUs are nullable, so an element may have no source or timing
     * and consumers must handle null. The list and map properties are declared non-null.
     */
    abstract val sourceRef: String?
    abstract val startUs: Double?
    abstract val durationUs: Double?
    abstract val effects: List<Any>
    abstract val effectTombstones: List<Int>
    abstract val videoEffects: List<Any>
    abstract val videoEffectTombstones: List<Int>
    abstract val animation: ElementAnimationProto?
    abstract val repeatingAnimations: RepeatingAnimationsProto?
    abstract val link: String?
    abstract val locked: Boolean
    abstract val unlockedAspects: UnlockedAspectsProto?
    abstract val preventUnlock: Boolean
    abstract val contentRole: String?
    abstract val altText: AltTextProto?
    abstract val actionGroup: String?
    abstract val commentIds: List<String>
    abstract val reactionSetIds: Map<String, Int>
    abstract val selectedBy: Map<String, Int>
    abstract val anchor: String?
    abstract val clientAnchors: Map<String, String>

    /**
     * Registered under type code "6". The inherited fields use upper-case, digit or two-letter
     * keys, and the fields added here use lower-case letters and "_", so the two key sets do not
     * collide. Width is "D" and height is "C", which is not declaration order. Of the added
     * fields, only id and appConfig are nullable.
     */
    data class LayoutElementProto(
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
        @get:JsonProperty("Y") override val actionGroup: String?,
        @get:JsonProperty("P") override val commentIds: List<String>,
        @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
        @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
        @get:JsonProperty("Z") override val anchor: String?,
        @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("a")
        val layout: LayoutElementLayoutProto,
        @get:JsonProperty("b")
        val padding: LayoutElementPaddingProto,
        @get:JsonProperty("c")
        val contentWidth: Double,
        @get:JsonProperty("d")
        val contentHeight: Double,
        @get:JsonProperty("e")
        val direction: LayoutDirection,
        @get:JsonProperty("f")
        val fill: FillProto,
        @get:JsonProperty("g")
        val border: LayoutBorderProto,
        @get:JsonProperty("h")
        val cornerRounding: LayoutCornerRoundingProto,
        @get:JsonProperty("z")
        val appConfig: AppConfigProto?
    ) : ElementProto() {

        // The link is left out of the string form.
        override fun toString(): String {
            // The class literal supplies the name, so the output reads like
            // "LayoutElementProto{top=..., left=...}" and does not depend on the runtime class.
            val builder = StringBuilder(LayoutElementProto::class.java.simpleName)
            builder.append("{")
            builder.append("top=$top, ")
            builder.append("left=$left, ")
            builder.append("width=$width, ")
            builder.append("height=$height, ")
            builder.append("rotation=$rotation, ")
            builder.append("transparency=$transparency, ")
            builder.append("sourceRef=$sourceRef, ")
            builder.append("startUs=$startUs, ")
            builder.append("durationUs=$durationUs, ")
            builder.append("effects=$effects, ")
            builder.append("effectTombstones=$effectTombstones, ")
            builder.append("videoEffects=$videoEffects, ")
            builder.append("videoEffectTombstones=$videoEffectTombstones, ")
            builder.append("animation=$animation, ")
            builder.append("repeatingAnimations=$repeatingAnimations, ")
            builder.append("locked=$locked, ")
            builder.append("unlockedAspects=$unlockedAspects, ")
            builder.append("preventUnlock=$preventUnlock, ")
            builder.append("contentRole=$contentRole, ")
            builder.append("altText=$altText, ")
            builder.append("actionGroup=$actionGroup, ")
            builder.append("commentIds=$commentIds, ")
            builder.append("reactionSetIds=$reactionSetIds, ")
            builder.append("selectedBy=$selectedBy, ")
            builder.append("anchor=$anchor, ")
            builder.append("clientAnchors=$clientAnchors, ")
            builder.append("id=$id, ")
            builder.append("layout=$layout, ")
            builder.append("padding=$padding, ")
            builder.append("contentWidth=$contentWidth, ")
            builder.append("contentHeight=$contentHeight, ")
            builder.append("direction=$direction, ")
            builder.append("fill=$fill, ")
            builder.append("border=$border, ")
            builder.append("cornerRounding=$cornerRounding, ")
            // This last field is appended without ", " so the closing brace follows it directly; a
            // field added after it must carry the separator instead.
            builder.append("appConfig=$appConfig")
            builder.append("}")
            return builder.toString()
        }
    }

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
}
}
