/*
 * Models the content elements of a document as JSON-bound, read-only objects: a sealed base type
 * holds the fields every element shares, and each subtype adds its own. On reading, Jackson uses
 * the short type id written beside an element's fields to pick the subtype. For a rectangle it
 * then calls the static fromJson factory, which turns absent or null collections into empty ones
 * before calling the private constructor. Kotlin callers build rectangles through the companion
 * invoke, which keeps the constructor's defaults. Every property is a val, so changing an element
 * means building a new instance.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Acts only as a namespace around the sealed element hierarchy and declares no state or behaviour
 * of its own.
 */
class DocumentContentElementProto {

    // Subtypes are told apart by the short type id stored under the "A?" key.
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    @JsonSubTypes(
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
    /**
     * Every subtype re-declares each of these properties as an override and passes the same value
     * up to this constructor. Adding a shared field therefore means editing this list, each
     * subtype's constructor and its super call, and both rectangle factories. Under Jackson's
     * defaults, writing an element emits the id registered for its runtime class, and reading
     * fails when the id is missing or not registered above.
     */
    sealed class ElementProto(
            // geometry and opacity
            open val top: Double,
            open val left: Double,
            open val width: Double,
            open val height: Double,
            open val rotation: Double,
            open val transparency: Double,

            // media sources
            open val sourceRef: String?,
            open val startUs: Double?,
            open val durationUs: Double?,

            // filters and effects
            open val effects: List<Any>,
            open val effectTombstones: List<Int>,
            open val videoEffects: List<Any>,
            open val videoEffectTombstones: List<Int>,

            // element animation
            open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

            // common properties
            open val link: String?,
            open val locked: Boolean,

            open val unlockedAspects: UnlockedAspectsProto?,
            open val preventUnlock: Boolean,

            // accessibility
            open val contentRole: String?,
            open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

            // element grouping
            open val actionGroup: String?,

            // client-specific info
            open val commentIds: List<String>,
            open val reactionSetIds: Map<String, Int>,
            open val selectedBy: Map<String, Int>,
            open val anchor: String?,
            open val clientAnchors: Map<String, String>
    ) {
        // Names twelve element kinds, listed in the same order as the twelve subtypes registered
        // in the annotation above; nothing here maps a value to its subclass, so a new element
        // kind has to be added to both lists.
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

        // A rectangle element: the shared fields plus an optional id, a required fill, an optional
        // stroke and a list of corner rounding values. It is a plain class rather than a data
        // class, so it inherits identity-based equals and hashCode, and two rectangles with
        // identical values are not equal. Because the constructor is private, code outside the
        // class can only create instances through the companion's fromJson and invoke.
        class RectElementProto private constructor(
                // geometry and opacity
                override val top: Double,
                override val left: Double,
                override val width: Double,
                override val height: Double,
                override val rotation: Double,
                override val transparency: Double,

                // media sources
                override val sourceRef: String? = null,
                override val startUs: Double? = null,
                override val durationUs: Double? = null,

                // filters and effects
                override val effects: List<Any> = emptyList(),
                override val effectTombstones: List<Int> = emptyList(),
                override val videoEffects: List<Any> = emptyList(),
                override val videoEffectTombstones: List<Int> = emptyList(),

                // element animation
                override val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? =
                        null,

                // common properties
                override val link: String? = null,
                override val locked: Boolean = false,

                override val unlockedAspects: UnlockedAspectsProto? = null,
                override val preventUnlock: Boolean = false,

                // accessibility
                override val contentRole: String? = null,
                override val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,

                // element grouping
                override val actionGroup: String? = null,

                // client-specific info
                override val commentIds: List<String> = emptyList(),
                override val reactionSetIds: Map<String, Int> = emptyMap(),
                override val selectedBy: Map<String, Int> = emptyMap(),
                override val anchor: String? = null,
                override val clientAnchors: Map<String, String> = emptyMap(),

                val id: String? = null,
                val fill: DocumentContentFillProto.FillProto,
                val stroke: DocumentContentFillProto.StrokeProto? = null,
                val cornerRounding: List<Double> = emptyList()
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
                actionGroup,
                commentIds,
                reactionSetIds,
                selectedBy,
                anchor,
                clientAnchors
        ) {
            // Holds the two ways to build a rectangle, one for deserialization and one for Kotlin
            // callers; both end in the same private constructor, and neither adds any validation.
            companion object {
                /**
                 * JvmStatic compiles fromJson as a static method on RectElementProto itself, which
                 * Jackson needs in order to use it as a creator factory; a plain companion
                 * function would only exist on the companion instance. Each parameter is bound to
                 * a short JSON key. The keys do not follow field order: width reads "D" and height
                 * reads "C", so keep them paired as written when editing. Collection parameters
                 * are nullable here, unlike in the constructor, so that an absent or null key can
                 * still reach the fallback below. Parameters without a fallback, such as fill, go
                 * to the constructor unchanged.
                 */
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
                        @JsonProperty("BB")
                        videoEffectTombstones: List<Int>?,
                        @JsonProperty("X")
                        animation: DocumentContentAnimationProto.ElementAnimationProto?,
                        @JsonProperty("3")
                        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
                        @JsonProperty("G") link: String?,
                        @JsonProperty("Q") locked: Boolean,
                        @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
                        @JsonProperty("S") preventUnlock: Boolean,
                        @JsonProperty("N") contentRole: String?,
                        @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                        @JsonProperty("Y") actionGroup: String?,
                        @JsonProperty("P") commentIds: List<String>?,
                        @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                        @JsonProperty("T") selectedBy: Map<String, Int>?,
                        @JsonProperty("Z") anchor: String?,
                        @JsonProperty("W") clientAnchors: Map<String, String>?,
                        @JsonProperty("_") id: String?,
                        @JsonProperty("a") fill: DocumentContentFillProto.FillProto,
                        @JsonProperty("d") stroke: DocumentContentFillProto.StrokeProto?,
                        @JsonProperty("e") cornerRounding: List<Double>?
                ): RectElementProto {
                    // The elvis operator replaces each missing collection with an empty one. For
                    // example, a payload with no "P" key, or with "P": null, gives commentIds =
                    // [], so the non-null base properties always hold a real list or map. Scalar
                    // nullables such as link, anchor and stroke pass through as null, and the two
                    // Booleans are taken as read.
                    return RectElementProto(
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
                            actionGroup,
                            commentIds ?: emptyList(),
                            reactionSetIds ?: emptyMap(),
                            selectedBy ?: emptyMap(),
                            anchor,
                            clientAnchors ?: emptyMap(),
                            id,
                            fill,
                            stroke,
                            cornerRounding ?: emptyList()
                    )
                }

                /**
                 * Lets Kotlin code write RectElementProto(...) as if calling a constructor, even
                 * though the real one is private. Its defaults match the constructor's defaults
                 * one for one: optional references start as null, collections start empty, and
                 * locked and preventUnlock start as false. The six geometry values and fill have
                 * no default, so a call that omits any of them does not compile. Named arguments
                 * are the practical way to call it, because fill comes after thirty optional
                 * parameters.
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
                        actionGroup: String? = null,
                        commentIds: List<String> = emptyList(),
                        reactionSetIds: Map<String, Int> = emptyMap(),
                        selectedBy: Map<String, Int> = emptyMap(),
                        anchor: String? = null,
                        clientAnchors: Map<String, String> = emptyMap(),
                        id: String? = null,
                        fill: DocumentContentFillProto.FillProto,
                        stroke: DocumentContentFillProto.StrokeProto? = null,
                        cornerRounding: List<Double> = emptyList()
                ): RectElementProto {
                    // Forwards all thirty-one arguments by position, so their order has to match
                    // the constructor's declaration order exactly, including the trailing id,
                    // fill, stroke and cornerRounding. Swapping two same-typed neighbours, such as
                    // width and height, would still compile and would silently store the wrong
                    // values.
                    return RectElementProto(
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
                            actionGroup,
                            commentIds,
                            reactionSetIds,
                            selectedBy,
                            anchor,
                            clientAnchors,
                            id,
                            fill,
                            stroke,
                            cornerRounding
                    )
                }
            }
        }

        // A shape element: the shared fields plus an optional id, a required view box and optional
        // slice, editable-aspect and text-resize settings. Like effects and video effects, paths
        // and text contents each come with an Int tombstone list beside them. As a data class it
        // derives equals, hashCode, toString and componentN from every constructor property, so
        // two shapes with the same values compare equal, unlike rectangles. Its constructor is
        // private, and it declares no JsonCreator factory or companion invoke of its own.
        data class ShapeElementProto private constructor(
            // geometry and opacity
            override val top: Double,
            override val left: Double,
            override val width: Double,
            override val height: Double,
            override val rotation: Double,
            override val transparency: Double,

            // media sources
            override val sourceRef: String? = null,
            override val startUs: Double? = null,
            override val durationUs: Double? = null,

            // filters and effects
            override val effects: List<Any> = emptyList(),
            override val effectTombstones: List<Int> = emptyList(),
            override val videoEffects: List<Any> = emptyList(),
            override val videoEffectTombstones: List<Int> = emptyList(),

            // element animation
            override val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,

            // common properties
            override val link: String? = null,
            override val locked: Boolean = false,

            override val unlockedAspects: UnlockedAspectsProto? = null,
            override val preventUnlock: Boolean = false,

            // accessibility
            override val contentRole: String? = null,
            override val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,

            // element grouping
            override val actionGroup: String? = null,

            // client-specific info
            override val commentIds: List<String> = emptyList(),
            override val reactionSetIds: Map<String, Int> = emptyMap(),
            override val selectedBy: Map<String, Int> = emptyMap(),
            override val anchor: String? = null,
            override val clientAnchors: Map<String, String> = emptyMap(),

            // shape-specific info
            val id: String? = null,
            val viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto,
            val paths: List<Any> = emptyList(),
            val pathTombstones: List<Int> = emptyList(),
            val slice: DocumentContentShapeProto.ResizeSliceProto? = null,
            val editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto? = null,
            val textContents: List<Any> = emptyList(),
            val textContentTombstones: List<Int> = emptyList(),
            val textContentsResizeMode: ShapeTextResizeMode? = null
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
                actionGroup,
                commentIds,
                reactionSetIds,
                selectedBy,
                anchor,
                clientAnchors
        )
    }
}
