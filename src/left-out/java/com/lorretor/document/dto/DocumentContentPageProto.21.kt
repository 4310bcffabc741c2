/*
 * Models a document page's elements as an immutable hierarchy that Jackson can deserialize, where
 * the "A?" property of a JSON object selects the concrete element class. The sealed base holds the
 * geometry, timing, effect, locking, accessibility and collaboration fields that every element
 * carries. The rectangle and shape subtypes redeclare those fields as data-class properties, pass
 * the same values up to the base constructor, and put their own data after them. Rectangles can
 * only be built through their companion. Its JSON creator maps short keys and turns null or absent
 * collections into empty ones, and its invoke factory gives Kotlin defaults to code that builds
 * elements directly.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson reads the discriminator from each element object's "A?" property and picks the class
 * whose registered name matches it. When serializing, Jackson writes that same name back. For
 * example, {"A?":"I","A":10.0,...} becomes a RectElementProto, and "J" gives a ShapeElementProto.
 * Names must stay unique across the list, and under Jackson's default settings a name that is not
 * listed makes deserialization fail. "A?" itself binds to no creator parameter.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    //region Element types (ElementProto A?)
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.DesignElementProto::class, name = "9"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.EmbedElementProto::class, name = "O"),
    //endregion Element types (ElementProto A?)
)
/**
 * The shared fields are open vals so that data subclasses can redeclare them in their own primary
 * constructors. That makes them part of each subclass's equals, hashCode, toString and componentN
 * functions. Each override gets its own backing field and the base keeps another, so a subclass
 * must pass every value to this constructor unchanged. Getters called through the base type
 * dispatch to the override. Collections are non-null here; the rectangle's JSON creator replaces
 * null with empty collections before this constructor runs.
 */
sealed class `DocumentContentPageProto$ElementProto`(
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
    open val animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
    open val repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
    open val link: String?,
    open val locked: Boolean,
    open val unlockedAspects: `DocumentContentPageProto$UnlockedAspectsProto`?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>
) {
    // There are thirteen constants, DESIGN through EMBED, in the same order as the thirteen
    // subtype registrations above. Adding an element kind therefore means adding both a
    // registration and a constant if the two lists are to stay aligned.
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

    // Rectangle element, registered under the name "I". The private constructor forces creation
    // through fromJson or invoke, so defaults are resolved before any instance exists. The fields
    // after clientAnchors belong to the rectangle alone. fill is required, stroke and
    // variableReferences may be null, and cornerRounding is an empty list when absent. id is
    // nullable in the class because the JSON creator accepts a missing id.
    data class RectElementProto private constructor(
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
        override val animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
        override val repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: `DocumentContentPageProto$UnlockedAspectsProto`?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        val id: String?,
        //region Element type data (ElementProto A?)
        val fill: `DocumentContentFillProto$FillProto`,
        val stroke: `DocumentContentFillProto$StrokeProto`?,
        val cornerRounding: List<Double>,
        val variableReferences: `DocumentContentPageProto$RectElementVariableReferencesProto`?
        //endregion Element type data (ElementProto A?)
    ) : `DocumentContentPageProto$ElementProto`(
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
        // Jackson calls fromJson as the creator, and each parameter binds to one short JSON key.
        // "A" is top, "B" is left, "D" is width and "C" is height, so width and height do not
        // follow key order. An explicit JSON null is handled the same way as a missing key for
        // collections. For example, {"P":null} gives commentIds = [], and an object without "e"
        // gives cornerRounding = []. Nullable object fields such as stroke, animation and anchor
        // stay null rather than getting a default.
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
                @JsonProperty("X") animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
                @JsonProperty("3") repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
                @JsonProperty("G") link: String?,
                @JsonProperty("Q") locked: Boolean,
                @JsonProperty("R") unlockedAspects: `DocumentContentPageProto$UnlockedAspectsProto`?,
                @JsonProperty("S") preventUnlock: Boolean,
                @JsonProperty("N") contentRole: String?,
                @JsonProperty("2") altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
                @JsonProperty("P") commentIds: List<String>?,
                @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                @JsonProperty("T") selectedBy: Map<String, Int>?,
                @JsonProperty("Z") anchor: String?,
                @JsonProperty("W") clientAnchors: Map<String, String>?,
                @JsonProperty("_") id: String?,
                @JsonProperty("a") fill: `DocumentContentFillProto$FillProto`,
                @JsonProperty("d") stroke: `DocumentContentFillProto$StrokeProto`?,
                @JsonProperty("e") cornerRounding: List<Double>?,
                @JsonProperty("f") variableReferences: `DocumentContentPageProto$RectElementVariableReferencesProto`?
            ): RectElementProto = RectElementProto(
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
                commentIds ?: emptyList(),
                reactionSetIds ?: emptyMap(),
                selectedBy ?: emptyMap(),
                anchor,
                clientAnchors ?: emptyMap(),
                id,
                fill,
                stroke,
                cornerRounding ?: emptyList(),
                variableReferences
            )

            /**
             * invoke lets code write RectElementProto(...) as if it were calling a constructor. It
             * uses Kotlin defaults: null for optional objects, false for locked and preventUnlock,
             * and empty collections. Unlike fromJson, it requires a non-null id. Because id and
             * fill come after defaulted parameters, a caller passing only the required values must
             * name them, e.g. RectElementProto(0.0, 0.0, 100.0, 50.0, 0.0, 0.0, id = "r1", fill =
             * someFill). Jackson uses fromJson, not this function.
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
                animation: `DocumentContentAnimationProto$ElementAnimationProto`? = null,
                repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`? = null,
                link: String? = null,
                locked: Boolean = false,
                unlockedAspects: `DocumentContentPageProto$UnlockedAspectsProto`? = null,
                preventUnlock: Boolean = false,
                contentRole: String? = null,
                altText: `DocumentContentBaseWeb2Proto$AltTextProto`? = null,
                commentIds: List<String> = emptyList(),
                reactionSetIds: Map<String, Int> = emptyMap(),
                selectedBy: Map<String, Int> = emptyMap(),
                anchor: String? = null,
                clientAnchors: Map<String, String> = emptyMap(),
                id: String,
                fill: `DocumentContentFillProto$FillProto`,
                stroke: `DocumentContentFillProto$StrokeProto`? = null,
                cornerRounding: List<Double> = emptyList(),
                variableReferences: `DocumentContentPageProto$RectElementVariableReferencesProto`? = null
            ): RectElementProto = RectElementProto(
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
                clientAnchors,
                id,
                fill,
                stroke,
                cornerRounding,
                variableReferences
            )
        }
    }

    // Shape element, registered under the name "J", with the same shared fields and forwarding as
    // the rectangle. viewBox is required. paths and textContents are untyped lists, each paired
    // with an Int tombstone list, matching the shape of effects and effectTombstones in the base.
    // slice, editableAspects, textContentsResizeMode and variableReferences are nullable, and id
    // is nullable as it is in the rectangle.
    data class ShapeElementProto private constructor(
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
        override val animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
        override val repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
        override val link: String?,
        override val locked: Boolean,
        override val unlockedAspects: `DocumentContentPageProto$UnlockedAspectsProto`?,
        override val preventUnlock: Boolean,
        override val contentRole: String?,
        override val altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
        override val commentIds: List<String>,
        override val reactionSetIds: Map<String, Int>,
        override val selectedBy: Map<String, Int>,
        override val anchor: String?,
        override val clientAnchors: Map<String, String>,
        val id: String?,
        val viewBox: `DocumentContentBaseWeb2Proto$AlignedBoxProto`,
        val paths: List<Any>,
        val pathTombstones: List<Int>,
        val slice: `DocumentContentShapeProto$ResizeSliceProto`?,
        val editableAspects: `DocumentContentShapeProto$ShapeEditableAspectsProto`?,
        val textContents: List<Any>,
        val textContentTombstones: List<Int>,
        val textContentsResizeMode: `DocumentContentPageProto$ShapeTextResizeModeProto`?,
        val variableReferences: `DocumentContentPageProto$ShapeElementVariableReferencesProto`?
    ) : `DocumentContentPageProto$ElementProto`(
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
        // The companion declares no members, so this class defines no factory for shapes.
        // Functions declared as extensions on ShapeElementProto.Companion can be called as
        // ShapeElementProto.name(...), but they still cannot reach the private constructor.
        companion object
    }
}
