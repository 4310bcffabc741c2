/*
 * Describes, for Jackson, the JSON form of document content elements. Every element type shares a
 * large set of placement, timing, effect, locking, accessibility and collaboration fields, each
 * stored under a short one- or two-character key. When reading, Jackson picks the concrete class
 * from the type name in the "A?" property and then reads the remaining keys into that class. The
 * rectangle element redeclares every shared field with annotations on its getters and adds an id,
 * a fill, a stroke and corner rounding. It also supplies field-by-field equality, hashing and a
 * readable string form.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Outer sealed root. Because it is sealed, the set of element classes is fixed at compile time, so
 * a `when` over them can be exhaustive.
 */
sealed class DocumentContentElementProto {

    /**
     * The type key is "A?", which is separate from the "A" key used for top, so the type name and
     * the vertical position never clash in one JSON object. Each name maps to exactly one class; a
     * rectangle is written with "A?": "I". Renaming an entry stops JSON written under the old name
     * from resolving to that class.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    @JsonSubTypes(value = [
        JsonSubTypes.Type(value = ElementProto.GroupElementProto::class, name = "H"),
        JsonSubTypes.Type(value = ElementProto.ControlledElementProto::class, name = "BC"),
        JsonSubTypes.Type(value = ElementProto.ChartElementProto::class, name = "M"),
        JsonSubTypes.Type(value = ElementProto.GridElementProto::class, name = "L"),
        JsonSubTypes.Type(value = ElementProto.LayoutElementProto::class, name = "6"),
        JsonSubTypes.Type(value = ElementProto.TableElementProto::class, name = "V"),
        JsonSubTypes.Type(value = ElementProto.SheetElementProto::class, name = "4"),
        JsonSubTypes.Type(value = ElementProto.LineElementProto::class, name = "U"),
        JsonSubTypes.Type(value = ElementProto.RectElementProto::class, name = "I"),
        JsonSubTypes.Type(value = ElementProto.ShapeElementProto::class, name = "J"),
        JsonSubTypes.Type(value = ElementProto.TextElementProto::class, name = "K"),
        JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O"),
    ])
    /**
     * Fields shared by every element. Here the JSON keys sit on constructor parameters, while
     * subclasses put the same keys on their overriding getters, so a key must be changed in both
     * places or reading and writing will disagree. The list and map fields are non-null; the
     * nullable ones may be absent. `type` is a plain constructor parameter and is not kept as a
     * property.
     */
    sealed class ElementProto(
        type: Type,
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
        @JsonProperty("8")
        open val sourceRef: String?,
        @JsonProperty("0")
        open val startUs: Double?,
        @JsonProperty("1")
        open val durationUs: Double?,
        @JsonProperty("BD")
        open val effects: List<Any>,
        @JsonProperty("BE")
        open val effectTombstones: List<Int>,
        @JsonProperty("BA")
        open val videoEffects: List<Any>,
        @JsonProperty("BB")
        open val videoEffectTombstones: List<Int>,
        @JsonProperty("X")
        open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        @JsonProperty("3")
        open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        @JsonProperty("G")
        open val link: String?,
        @JsonProperty("Q")
        open val locked: Boolean,
        @JsonProperty("R")
        open val unlockedAspects: UnlockedAspectsProto?,
        @JsonProperty("S")
        open val preventUnlock: Boolean,
        @JsonProperty("N")
        open val contentRole: String?,
        @JsonProperty("2")
        open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        @JsonProperty("Y")
        open val actionGroup: String?,
        @JsonProperty("P")
        open val commentIds: List<String>,
        @JsonProperty("5")
        open val reactionSetIds: Map<String, Int>,
        @JsonProperty("T")
        open val selectedBy: Map<String, Int>,
        @JsonProperty("Z")
        open val anchor: String?,
        @JsonProperty("W")
        open val clientAnchors: Map<String, String>,
    ) {

        // One constant for each registered element class; RectElementProto passes RECT to the base
        // constructor.
        enum class Type {
            GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED,
        }

        // The constructor is private, so other Kotlin code cannot build a rect directly. Every
        // shared field is overridden with @get:JsonProperty so the key sits on the getter used
        // when writing. The same values also go to the base constructor, so the base fields and
        // the overrides hold equal values. fill and cornerRounding are required; id and stroke may
        // be null.
        class RectElementProto @Suppress("LongParameterList") private constructor(
            @get:JsonProperty("A")
            override val top: Double,
            @get:JsonProperty("B")
            override val left: Double,
            @get:JsonProperty("D")
            override val width: Double,
            @get:JsonProperty("C")
            override val height: Double,
            @get:JsonProperty("E")
            override val rotation: Double,
            @get:JsonProperty("F")
            override val transparency: Double,
            @get:JsonProperty("8")
            override val sourceRef: String?,
            @get:JsonProperty("0")
            override val startUs: Double?,
            @get:JsonProperty("1")
            override val durationUs: Double?,
            @get:JsonProperty("BD")
            override val effects: List<Any>,
            @get:JsonProperty("BE")
            override val effectTombstones: List<Int>,
            @get:JsonProperty("BA")
            override val videoEffects: List<Any>,
            @get:JsonProperty("BB")
            override val videoEffectTombstones: List<Int>,
            @get:JsonProperty("X")
            override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            @get:JsonProperty("3")
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            @get:JsonProperty("G")
            override val link: String?,
            @get:JsonProperty("Q")
            override val locked: Boolean,
            @get:JsonProperty("R")
            override val unlockedAspects: UnlockedAspectsProto?,
            @get:JsonProperty("S")
            override val preventUnlock: Boolean,
            @get:JsonProperty("N")
            override val contentRole: String?,
            @get:JsonProperty("2")
            override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
            @get:JsonProperty("Y")
            override val actionGroup: String?,
            @get:JsonProperty("P")
            override val commentIds: List<String>,
            @get:JsonProperty("5")
            override val reactionSetIds: Map<String, Int>,
            @get:JsonProperty("T")
            override val selectedBy: Map<String, Int>,
            @get:JsonProperty("Z")
            override val anchor: String?,
            @get:JsonProperty("W")
            override val clientAnchors: Map<String, String>,
            @get:JsonProperty("_")
            val id: String?,
            @get:JsonProperty("a")
            val fill: DocumentContentFillProto.FillProto,
            @get:JsonProperty("d")
            val stroke: DocumentContentFillProto.StrokeProto?,
            @get:JsonProperty("e")
            val cornerRounding: List<Double>,
        ) : ElementProto(Type.RECT, top, left, width, height, rotation, transparency, sourceRef, startUs,
            durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link,
            locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors) {

            // Value equality over all 31 properties, the 27 shared ones plus id, fill, stroke and
            // cornerRounding, link included.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // An `is` check is enough here: RectElementProto is not open, so no subclass of it
                // can exist.
                if (other !is RectElementProto) return false

                // The six non-null Doubles use compareTo, which treats NaN as equal to NaN and
                // orders -0.0 below 0.0. So two rects with top = 0.0 and top = -0.0 are unequal,
                // in step with their different Double hashes.
                if (top.compareTo(other.top) != 0) return false
                if (left.compareTo(other.left) != 0) return false
                if (width.compareTo(other.width) != 0) return false
                if (height.compareTo(other.height) != 0) return false
                if (rotation.compareTo(other.rotation) != 0) return false
                if (transparency.compareTo(other.transparency) != 0) return false
                if (sourceRef != other.sourceRef) return false
                if (startUs != other.startUs) return false
                if (durationUs != other.durationUs) return false
                // Lists compare element by element in order: effectTombstones [1, 2] and [2, 1]
                // are unequal. For List<Any>, equality of each element is decided by that
                // element's own equals.
                if (effects != other.effects) return false
                if (effectTombstones != other.effectTombstones) return false
                if (videoEffects != other.videoEffects) return false
                if (videoEffectTombstones != other.videoEffectTombstones) return false
                if (animation != other.animation) return false
                if (repeatingAnimations != other.repeatingAnimations) return false
                if (link != other.link) return false
                if (locked != other.locked) return false
                if (unlockedAspects != other.unlockedAspects) return false
                if (preventUnlock != other.preventUnlock) return false
                if (contentRole != other.contentRole) return false
                if (altText != other.altText) return false
                if (actionGroup != other.actionGroup) return false
                if (commentIds != other.commentIds) return false
                // Maps compare by their set of entries, so the order in which keys were inserted
                // does not matter.
                if (reactionSetIds != other.reactionSetIds) return false
                if (selectedBy != other.selectedBy) return false
                if (anchor != other.anchor) return false
                if (clientAnchors != other.clientAnchors) return false
                if (id != other.id) return false
                if (fill != other.fill) return false
                if (stroke != other.stroke) return false
                if (cornerRounding != other.cornerRounding) return false

                return true
            }

            // Folds each field's hash in the same order as equals, as result = 31 * result + hash.
            // For example, with two fields whose hashes are 1 and 2, the result is 31 * 1 + 2 =
            // 33.
            override fun hashCode(): Int {
                // Double.hashCode is based on the bit pattern, so 0.0 and -0.0 give different
                // hashes.
                var result = top.hashCode()
                result = 31 * result + left.hashCode()
                result = 31 * result + width.hashCode()
                result = 31 * result + height.hashCode()
                result = 31 * result + rotation.hashCode()
                result = 31 * result + transparency.hashCode()
                // Nullable fields use Kotlin's Any?.hashCode(), which returns 0 for null, so a
                // null sourceRef adds nothing before the next multiply.
                result = 31 * result + sourceRef.hashCode()
                result = 31 * result + startUs.hashCode()
                result = 31 * result + durationUs.hashCode()
                result = 31 * result + effects.hashCode()
                result = 31 * result + effectTombstones.hashCode()
                result = 31 * result + videoEffects.hashCode()
                result = 31 * result + videoEffectTombstones.hashCode()
                result = 31 * result + animation.hashCode()
                result = 31 * result + repeatingAnimations.hashCode()
                result = 31 * result + link.hashCode()
                // Boolean hashes are 1231 for true and 1237 for false.
                result = 31 * result + locked.hashCode()
                result = 31 * result + unlockedAspects.hashCode()
                result = 31 * result + preventUnlock.hashCode()
                result = 31 * result + contentRole.hashCode()
                result = 31 * result + altText.hashCode()
                result = 31 * result + actionGroup.hashCode()
                result = 31 * result + commentIds.hashCode()
                result = 31 * result + reactionSetIds.hashCode()
                result = 31 * result + selectedBy.hashCode()
                result = 31 * result + anchor.hashCode()
                result = 31 * result + clientAnchors.hashCode()
                result = 31 * result + id.hashCode()
                result = 31 * result + fill.hashCode()
                result = 31 * result + stroke.hashCode()
                // The list hash depends on element order, matching the ordered comparison in
                // equals.
                result = 31 * result + cornerRounding.hashCode()
                return result
            }

            // The string form leaves out [link].
            override fun toString(): String =
                StringBuilder(RectElementProto::class.java.simpleName).apply {
                    // Builds "RectElementProto{name=value, ...}". Every field except the last is
                    // followed by ", ". Null values print as "null" through StringBuilder.append.
                    append('{')
                    // Doubles print in Kotlin's default form, so a top of 12 appears as
                    // "top=12.0".
                    append("top=").append(top).append(", ")
                    append("left=").append(left).append(", ")
                    append("width=").append(width).append(", ")
                    append("height=").append(height).append(", ")
                    append("rotation=").append(rotation).append(", ")
                    append("transparency=").append(transparency).append(", ")
                    append("sourceRef=").append(sourceRef).append(", ")
                    append("startUs=").append(startUs).append(", ")
                    append("durationUs=").append(durationUs).append(", ")
                    append("effects=").append(effects).append(", ")
                    append("effectTombstones=").append(effectTombstones).append(", ")
                    append("videoEffects=").append(videoEffects).append(", ")
                    append("videoEffectTombstones=").append(videoEffectTombstones).append(", ")
                    append("animation=").append(animation).append(", ")
                    append("repeatingAnimations=").append(repeatingAnimations).append(", ")
                    append("locked=").append(locked).append(", ")
                    append("unlockedAspects=").append(unlockedAspects).append(", ")
                    append("preventUnlock=").append(preventUnlock).append(", ")
                    append("contentRole=").append(contentRole).append(", ")
                    append("altText=").append(altText).append(", ")
                    append("actionGroup=").append(actionGroup).append(", ")
                    append("commentIds=").append(commentIds).append(", ")
                    append("reactionSetIds=").append(reactionSetIds).append(", ")
                    append("selectedBy=").append(selectedBy).append(", ")
                    append("anchor=").append(anchor).append(", ")
                    append("clientAnchors=").append(clientAnchors).append(", ")
                    append("id=").append(id).append(", ")
                    append("fill=").append(fill).append(", ")
                    append("stroke=").append(stroke).append(", ")
                    // No separator follows the last field, so the text ends like
                    // "cornerRounding=[4.0, 4.0, 4.0, 4.0]}".
                    append("cornerRounding=").append(cornerRounding)
                    append('}')
                }.toString()
        }
    }
}
