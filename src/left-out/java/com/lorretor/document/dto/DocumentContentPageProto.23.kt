/*
 * Models a page element for JSON exchange through Jackson. ElementProto holds the geometry,
 * timing, effect, animation, lock, comment, reaction and anchor values that each element carries,
 * and each property is written and read under the short key given by its getter annotation. When
 * an element is read as an ElementProto, Jackson reads the "A?" property and uses its value to
 * pick one of thirteen subclasses. ShapeElementProto repeats the shared properties as overrides,
 * passes them to the base constructor, and adds view box, path, slice, editable-aspect,
 * text-content and variable-reference values. Its equals, hashCode and toString walk the fields in
 * one fixed order, and toString formats the six non-null Double fields through appendNumber.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AlignedBoxProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentShapeProto.ResizeSliceProto
import com.lorretor.document.dto.DocumentContentShapeProto.ShapeEditableAspectsProto
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

// Appends the label, the number and the separator in that order.
private fun StringBuilder.appendNumber(prefix: String, value: Double, separator: String) {
    append(prefix)
    // StringBuilder.append(Double) writes the number in Java's Double.toString form, so 12.0
    // becomes "12.0", 1.0E7 stays in exponent form, and NaN prints as "NaN".
    append(value)
    append(separator)
}

/**
 * Serves only as the enclosing scope for ElementProto and its subclasses, so callers name them as
 * DocumentContentPageProto.ElementProto and so on.
 */
class DocumentContentPageProto {
    // Elements are read polymorphically; the "A?" property names the concrete subtype.
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    /**
     * Each discriminator value maps to exactly one subclass, and the key must match the value
     * stored in existing JSON. Changing or reusing a key makes stored elements resolve to a
     * different class or to none. With Jackson's default settings, a discriminator value that is
     * not listed here makes reading fail instead of falling back to a default type.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(value = DesignElementProto::class, name = "9"),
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
    /**
     * Every constructor property is open, so a subclass can declare its own annotated override.
     * The JSON name of each property is its annotation key, not the Kotlin name. You can rename a
     * Kotlin property without touching the JSON, but changing a key string changes the wire
     * format. Lists and maps are non-null, so an element with no effects or comments carries empty
     * collections rather than null.
     */
    abstract class ElementProto(
        @get:JsonProperty("A")
        open val top: Double,
        @get:JsonProperty("B")
        open val left: Double,
        @get:JsonProperty("D")
        open val width: Double,
        @get:JsonProperty("C")
        open val height: Double,
        @get:JsonProperty("E")
        open val rotation: Double,
        @get:JsonProperty("F")
        open val transparency: Double,
        @get:JsonProperty("8")
        open val sourceRef: String?,
        @get:JsonProperty("0")
        open val startUs: Double?,
        @get:JsonProperty("1")
        open val durationUs: Double?,
        @get:JsonProperty("BD")
        open val effects: List<Any>,
        @get:JsonProperty("BE")
        open val effectTombstones: List<Int>,
        @get:JsonProperty("BA")
        open val videoEffects: List<Any>,
        @get:JsonProperty("BB")
        open val videoEffectTombstones: List<Int>,
        @get:JsonProperty("X")
        open val animation: ElementAnimationProto?,
        @get:JsonProperty("3")
        open val repeatingAnimations: RepeatingAnimationsProto?,
        @get:JsonProperty("G")
        open val link: String?,
        @get:JsonProperty("Q")
        open val locked: Boolean,
        @get:JsonProperty("R")
        open val unlockedAspects: UnlockedAspectsProto?,
        @get:JsonProperty("S")
        open val preventUnlock: Boolean,
        @get:JsonProperty("N")
        open val contentRole: String?,
        @get:JsonProperty("2")
        open val altText: AltTextProto?,
        @get:JsonProperty("P")
        open val commentIds: List<String>,
        @get:JsonProperty("5")
        open val reactionSetIds: Map<String, Int>,
        @get:JsonProperty("T")
        open val selectedBy: Map<String, Int>,
        @get:JsonProperty("Z")
        open val anchor: String?,
        @get:JsonProperty("W")
        open val clientAnchors: Map<String, String>
    ) {
        // Lists thirteen element kinds, the same count as the subtype table above. Nothing in this
        // code links a constant to a discriminator value or to a subclass, and none of the methods
        // here read this enum.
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

        // Each shared property is overridden with the same key as in ElementProto. It is also
        // passed to the base constructor, so the base state and the overriding getters hold the
        // same values. If a key here ever differed from the base key, the two annotations would
        // disagree about that property's JSON name. The ten properties after clientAnchors are
        // specific to shapes. Each list, such as paths and textContents, is paired with an Int
        // list stored under its own key.
        class ShapeElementProto(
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
            override val animation: ElementAnimationProto?,
            @get:JsonProperty("3")
            override val repeatingAnimations: RepeatingAnimationsProto?,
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
            override val altText: AltTextProto?,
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
            val viewBox: AlignedBoxProto,
            @get:JsonProperty("b")
            val paths: List<Any>,
            @get:JsonProperty("d")
            val pathTombstones: List<Int>,
            @get:JsonProperty("c")
            val slice: ResizeSliceProto?,
            @get:JsonProperty("e")
            val editableAspects: ShapeEditableAspectsProto?,
            @get:JsonProperty("f")
            val textContents: List<Any>,
            @get:JsonProperty("g")
            val textContentTombstones: List<Int>,
            @get:JsonProperty("h")
            val textContentsResizeMode: ShapeTextResizeModeProto?,
            @get:JsonProperty("i")
            val variableReferences: ShapeElementVariableReferencesProto?
        ) : ElementProto(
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
            // The `is` check accepts only ShapeElementProto, because Kotlin classes are final
            // unless declared open. An element of another subtype is therefore never equal to a
            // shape, even if all shared fields match. Comparison stops at the first differing
            // field.
            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is ShapeElementProto) return false

                // Double.compareTo uses a total order, so two NaN values compare as equal while
                // 0.0 and -0.0 compare as different. This is the same rule Double.hashCode follows
                // below, which keeps equals and hashCode consistent for these six fields.
                if (top.compareTo(o.top) != 0) return false
                if (left.compareTo(o.left) != 0) return false
                if (width.compareTo(o.width) != 0) return false
                if (height.compareTo(o.height) != 0) return false
                if (rotation.compareTo(o.rotation) != 0) return false
                if (transparency.compareTo(o.transparency) != 0) return false
                if (sourceRef != o.sourceRef) return false
                if (startUs != o.startUs) return false
                if (durationUs != o.durationUs) return false
                // Lists and maps are compared by content and order, so two elements with equal
                // effects in a different order are unequal.
                if (effects != o.effects) return false
                if (effectTombstones != o.effectTombstones) return false
                if (videoEffects != o.videoEffects) return false
                if (videoEffectTombstones != o.videoEffectTombstones) return false
                if (animation != o.animation) return false
                if (repeatingAnimations != o.repeatingAnimations) return false
                if (link != o.link) return false
                if (locked != o.locked) return false
                if (unlockedAspects != o.unlockedAspects) return false
                if (preventUnlock != o.preventUnlock) return false
                if (contentRole != o.contentRole) return false
                if (altText != o.altText) return false
                if (commentIds != o.commentIds) return false
                if (reactionSetIds != o.reactionSetIds) return false
                if (selectedBy != o.selectedBy) return false
                if (anchor != o.anchor) return false
                if (clientAnchors != o.clientAnchors) return false

                // The shape-only fields come after the shared ones. The order does not change the
                // result, only how soon a mismatch returns false.
                if (id != o.id) return false
                if (viewBox != o.viewBox) return false
                if (paths != o.paths) return false
                if (pathTombstones != o.pathTombstones) return false
                if (slice != o.slice) return false
                if (editableAspects != o.editableAspects) return false
                if (textContents != o.textContents) return false
                if (textContentTombstones != o.textContentTombstones) return false
                if (textContentsResizeMode != o.textContentsResizeMode) return false
                if (variableReferences != o.variableReferences) return false

                return true
            }

            // Folds each field's hash in the same order equals compares them: result = 31 × result
            // + next hash. With Int arithmetic, overflow wraps silently. For example, if top
            // hashed to 2 and left to 3, result would be 31 × 2 + 3 = 65 before width is added.
            // Any field used in equals must also appear here, or equal objects could hash
            // differently.
            override fun hashCode(): Int {
                var result = top.hashCode()
                result = 31 * result + left.hashCode()
                result = 31 * result + width.hashCode()
                result = 31 * result + height.hashCode()
                result = 31 * result + rotation.hashCode()
                result = 31 * result + transparency.hashCode()
                // sourceRef can be null. Kotlin's Any?.hashCode() returns 0 for null, so null
                // fields fold in as 0 instead of throwing.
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
                result = 31 * result + locked.hashCode()
                result = 31 * result + unlockedAspects.hashCode()
                result = 31 * result + preventUnlock.hashCode()
                result = 31 * result + contentRole.hashCode()
                result = 31 * result + altText.hashCode()
                result = 31 * result + commentIds.hashCode()
                result = 31 * result + reactionSetIds.hashCode()
                result = 31 * result + selectedBy.hashCode()
                result = 31 * result + anchor.hashCode()
                result = 31 * result + clientAnchors.hashCode()
                // From here on only the shape-specific fields are hashed. They stay in the same
                // order as the comparisons in equals.
                result = 31 * result + id.hashCode()
                result = 31 * result + viewBox.hashCode()
                result = 31 * result + paths.hashCode()
                result = 31 * result + pathTombstones.hashCode()
                result = 31 * result + slice.hashCode()
                result = 31 * result + editableAspects.hashCode()
                result = 31 * result + textContents.hashCode()
                result = 31 * result + textContentTombstones.hashCode()
                result = 31 * result + textContentsResizeMode.hashCode()
                result = 31 * result + variableReferences.hashCode()
                return result
            }

            // Builds text such as "ShapeElementProto{top=1.0, left=2.0, ...}". The class name
            // comes from simpleName. Each field is followed by ", " except the last, which is
            // followed directly by the closing brace.
            override fun toString() = buildString {
                append(ShapeElementProto::class.java.simpleName)
                append("{")
                // appendNumber writes the prefix, the number and then the separator. Each Double
                // field therefore already ends with ", ", unlike the fields below, which append
                // their separator separately.
                appendNumber("top=", top, ", ")
                appendNumber("left=", left, ", ")
                appendNumber("width=", width, ", ")
                appendNumber("height=", height, ", ")
                appendNumber("rotation=", rotation, ", ")
                appendNumber("transparency=", transparency, ", ")
                // String concatenation turns a null value into the text "null", so nullable fields
                // never throw here.
                append("sourceRef=" + sourceRef)
                append(", ")
                append("startUs=" + startUs)
                append(", ")
                append("durationUs=" + durationUs)
                append(", ")
                // Lists and maps render through their own toString, such as "[a, b]" or "{k=1}".
                // Nested protos render through whatever toString their classes define.
                append("effects=" + effects)
                append(", ")
                append("effectTombstones=" + effectTombstones)
                append(", ")
                append("videoEffects=" + videoEffects)
                append(", ")
                append("videoEffectTombstones=" + videoEffectTombstones)
                append(", ")
                append("animation=" + animation)
                append(", ")
                append("repeatingAnimations=" + repeatingAnimations)
                append(", ")
                append("locked=" + locked)
                append(", ")
                append("unlockedAspects=" + unlockedAspects)
                append(", ")
                append("preventUnlock=" + preventUnlock)
                append(", ")
                append("contentRole=" + contentRole)
                append(", ")
                append("altText=" + altText)
                append(", ")
                append("commentIds=" + commentIds)
                append(", ")
                append("reactionSetIds=" + reactionSetIds)
                append(", ")
                append("selectedBy=" + selectedBy)
                append(", ")
                append("anchor=" + anchor)
                append(", ")
                append("clientAnchors=" + clientAnchors)
                append(", ")
                append("id=" + id)
                append(", ")
                append("viewBox=" + viewBox)
                append(", ")
                append("paths=" + paths)
                append(", ")
                append("pathTombstones=" + pathTombstones)
                append(", ")
                append("slice=" + slice)
                append(", ")
                append("editableAspects=" + editableAspects)
                append(", ")
                // The string template gives the same text as the concatenations around it,
                // including "null" for a null value.
                append("textContents=$textContents")
                append(", ")
                append("textContentTombstones=$textContentTombstones")
                append(", ")
                append("textContentsResizeMode=" + textContentsResizeMode)
                append(", ")
                // variableReferences is the last field, so no separator follows it before the
                // closing brace.
                append("variableReferences=" + variableReferences)
                append("}")
            }
        }
    }
}
