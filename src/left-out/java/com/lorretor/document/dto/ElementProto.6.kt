/*
 * Describes document elements as JSON-bound Kotlin values, with Jackson choosing the concrete
 * element class from a short type code and then filling it through a static factory. A sealed base
 * class holds the geometry, timing, effect, lock, comment and anchor fields that every element
 * inherits. The table subclass repeats them as overrides and passes them up to the base. Jackson
 * builds a table through fromJson, which swaps absent or null collections for empty ones before
 * calling the private constructor. Later changes go through copySafe, which wraps the data class
 * copy but has no id parameter.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Maps each value of the "A?" type property to one subclass, with 13 entries, for example a JSON
 * object holding "A?":"V" becomes a TableElementProto. When writing, the name given here is the
 * value stored under "A?". A value that is not listed makes deserialization fail by default, so a
 * new element kind needs its own entry here before its JSON can be read.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = ElementProto.DesignElementProto::class, name = "9"),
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
    JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O")
)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
/**
 * The base constructor stores the 26 properties that every element kind shares, and
 * TableElementProto passes its own values up in the same order. The defaultValue attributes are
 * descriptive metadata for Jackson and are not applied when reading. The empty lists and maps
 * actually come from a factory such as TableElementProto.fromJson. Each JSON key appears here, on
 * the subclass constructor and on its factory, so renaming a key means changing all three places.
 */
sealed class ElementProto(
    @JsonProperty("A", defaultValue = "0") open val top: Double,
    @JsonProperty("B", defaultValue = "0") open val left: Double,
    @JsonProperty("D", defaultValue = "0") open val width: Double,
    @JsonProperty("C", defaultValue = "0") open val height: Double,
    @JsonProperty("E", defaultValue = "0") open val rotation: Double,
    @JsonProperty("F", defaultValue = "0") open val transparency: Double,
    @JsonProperty("8") open val sourceRef: String?,
    @JsonProperty("0") open val startUs: Double?,
    @JsonProperty("1") open val durationUs: Double?,
    @JsonProperty("BD", defaultValue = "[]") open val effects: List<Any>,
    @JsonProperty("BE", defaultValue = "[]") open val effectTombstones: List<Int>,
    @JsonProperty("BA", defaultValue = "[]") open val videoEffects: List<Any>,
    @JsonProperty("BB", defaultValue = "[]") open val videoEffectTombstones: List<Int>,
    @JsonProperty("X") open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
    @JsonProperty("3") open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
    @JsonProperty("G") open val link: String?,
    @JsonProperty("Q", defaultValue = "false") open val locked: Boolean,
    @JsonProperty("R") open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
    @JsonProperty("S", defaultValue = "false") open val preventUnlock: Boolean,
    @JsonProperty("N") open val contentRole: String?,
    @JsonProperty("2") open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
    @JsonProperty("P", defaultValue = "[]") open val commentIds: List<String>,
    @JsonProperty("5", defaultValue = "{}") open val reactionSetIds: Map<String, Int>,
    @JsonProperty("T", defaultValue = "{}") open val selectedBy: Map<String, Int>,
    @JsonProperty("Z") open val anchor: String?,
    @JsonProperty("W", defaultValue = "{}") open val clientAnchors: Map<String, String>
) {
    // Has one constant per @JsonSubTypes entry, listed in the same order, so adding an element
    // kind means extending both lists; nothing here converts between a constant and its subclass.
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

    // A data class with a private constructor; @ConsistentCopyVisibility makes the generated copy
    // private too, so outside code can create one only through fromJson and derive changed copies
    // only through copySafe. It holds the 26 shared properties as overrides plus five table
    // fields: id, contentWidth, contentHeight, the cells map and the required layout. The
    // generated equals, hashCode and toString cover all 31 constructor properties, id included, so
    // two tables that differ only in id are unequal. Cells have Any values, so Jackson fills them
    // with its generic maps, lists, strings, numbers and booleans.
    @ConsistentCopyVisibility
    data class TableElementProto private constructor(
        @JsonProperty("A", defaultValue = "0") override val top: Double,
        @JsonProperty("B", defaultValue = "0") override val left: Double,
        @JsonProperty("D", defaultValue = "0") override val width: Double,
        @JsonProperty("C", defaultValue = "0") override val height: Double,
        @JsonProperty("E", defaultValue = "0") override val rotation: Double,
        @JsonProperty("F", defaultValue = "0") override val transparency: Double,
        @JsonProperty("8") override val sourceRef: String?,
        @JsonProperty("0") override val startUs: Double?,
        @JsonProperty("1") override val durationUs: Double?,
        @JsonProperty("BD", defaultValue = "[]") override val effects: List<Any>,
        @JsonProperty("BE", defaultValue = "[]") override val effectTombstones: List<Int>,
        @JsonProperty("BA", defaultValue = "[]") override val videoEffects: List<Any>,
        @JsonProperty("BB", defaultValue = "[]") override val videoEffectTombstones: List<Int>,
        @JsonProperty("X") override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        @JsonProperty("3") override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        @JsonProperty("G") override val link: String?,
        @JsonProperty("Q", defaultValue = "false") override val locked: Boolean,
        @JsonProperty("R") override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
        @JsonProperty("S", defaultValue = "false") override val preventUnlock: Boolean,
        @JsonProperty("N") override val contentRole: String?,
        @JsonProperty("2") override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        @JsonProperty("P", defaultValue = "[]") override val commentIds: List<String>,
        @JsonProperty("5", defaultValue = "{}") override val reactionSetIds: Map<String, Int>,
        @JsonProperty("T", defaultValue = "{}") override val selectedBy: Map<String, Int>,
        @JsonProperty("Z") override val anchor: String?,
        @JsonProperty("W", defaultValue = "{}") override val clientAnchors: Map<String, String>,
        @JsonProperty("_") val id: String?,
        @JsonProperty("a", defaultValue = "0") val contentWidth: Double,
        @JsonProperty("b", defaultValue = "0") val contentHeight: Double,
        @JsonProperty("c", defaultValue = "{}") val cells: Map<String, Any>,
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
        commentIds,
        reactionSetIds,
        selectedBy,
        anchor,
        clientAnchors
    ) {

        // The companion holds the JSON factory because outside callers cannot reach the private
        // constructor; @JvmStatic makes fromJson a real static method of TableElementProto, which
        // lets Jackson treat it as the class's creator.
        companion object {
            /**
             * Jackson calls this with each argument read from the JSON key named in its
             * annotation. The nine collection parameters are nullable, and each null, whether the
             * key was absent or held null, becomes an empty list or map. For example,
             * {"A?":"V","BD":null,"P":["c1"],…} yields effects = [] and commentIds = ["c1"].
             * Nullable scalars such as link, anchor or id pass through unchanged and may stay
             * null. The non-null Doubles, the Booleans and layout get no fallback here, so how a
             * missing one is handled depends on the mapper.
             */
            @JsonCreator
            @JvmStatic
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
                @JsonProperty("R") unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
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
                top = top,
                left = left,
                width = width,
                height = height,
                rotation = rotation,
                transparency = transparency,
                sourceRef = sourceRef,
                startUs = startUs,
                durationUs = durationUs,
                effects = effects ?: emptyList(),
                effectTombstones = effectTombstones ?: emptyList(),
                videoEffects = videoEffects ?: emptyList(),
                videoEffectTombstones = videoEffectTombstones ?: emptyList(),
                animation = animation,
                repeatingAnimations = repeatingAnimations,
                link = link,
                locked = locked,
                unlockedAspects = unlockedAspects,
                preventUnlock = preventUnlock,
                contentRole = contentRole,
                altText = altText,
                commentIds = commentIds ?: emptyList(),
                reactionSetIds = reactionSetIds ?: emptyMap(),
                selectedBy = selectedBy ?: emptyMap(),
                anchor = anchor,
                clientAnchors = clientAnchors ?: emptyMap(),
                id = id,
                contentWidth = contentWidth,
                contentHeight = contentHeight,
                cells = cells ?: emptyMap(),
                layout = layout
            )
        }

        // Like copy, but the id always stays the current one.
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
            unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = this.unlockedAspects,
            preventUnlock: Boolean = this.preventUnlock,
            contentRole: String? = this.contentRole,
            altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
            commentIds: List<String> = this.commentIds,
            reactionSetIds: Map<String, Int> = this.reactionSetIds,
            selectedBy: Map<String, Int> = this.selectedBy,
            anchor: String? = this.anchor,
            clientAnchors: Map<String, String> = this.clientAnchors,
            contentWidth: Double = this.contentWidth,
            contentHeight: Double = this.contentHeight,
            cells: Map<String, Any> = this.cells,
            layout: DocumentContentTableProto.TableLayoutProto = this.layout
        ): TableElementProto = copy(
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
            clientAnchors = clientAnchors,
            contentWidth = contentWidth,
            contentHeight = contentHeight,
            cells = cells,
            layout = layout
        )
    }
}
