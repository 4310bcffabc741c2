package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AlignedBoxProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentShapeProto.ResizeSliceProto
import com.lorretor.document.dto.DocumentContentShapeProto.ShapeEditableAspectsProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holder for the page element types. The JSON keys are short codes, and the Kotlin property names
 * are the only readable names for them, so each property and its key must stay paired.
 */
class DocumentContentPageProto {

    /**
     * Each name here is the wire discriminator for one subclass, so renaming or reusing a name
     * changes which class existing JSON decodes into. Names must stay unique across the list.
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
    /**
     * Subtypes are chosen by the JSON property "A?", whose value must be one of the names in the
     * JsonSubTypes list above; a value not listed there fails deserialization. Note "A?" is a
     * different key from "A", which holds top.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    sealed class ElementProto(
        @[
        JsonProperty("A")
        ]
        open val top: Double,
        @[
        JsonProperty("B")
        ]
        open val left: Double,
        @[
        JsonProperty("D")
        ]
        open val width: Double,
        @[
        JsonProperty("C")
        ]
        open val height: Double,
        @[
        JsonProperty("E")
        ]
        open val rotation: Double,
        @[
        JsonProperty("F")
        ]
        open val transparency: Double,
        @[
        JsonProperty("8")
        ]
        open val sourceRef: String?,
        @[
        JsonProperty("0")
        ]
        open val startUs: Double?,
        @[
        JsonProperty("1")
        ]
        open val durationUs: Double?,
        @[
        JsonProperty("BD")
        ]
        open val effects: List<Any>,
        @[
        JsonProperty("BE")
        ]
        open val effectTombstones: List<Int>,
        @[
        JsonProperty("BA")
        ]
        open val videoEffects: List<Any>,
        @[
        JsonProperty("BB")
        ]
        open val videoEffectTombstones: List<Int>,
        @[
        JsonProperty("X")
        ]
        open val animation: ElementAnimationProto?,
        @[
        JsonProperty("3")
        ]
        open val repeatingAnimations: RepeatingAnimationsProto?,
        @[
        JsonProperty("G")
        ]
        open val link: String?,
        @[
        JsonProperty("Q")
        ]
        open val locked: Boolean,
        @[
        JsonProperty("R")
        ]
        open val unlockedAspects: UnlockedAspectsProto?,
        @[
        JsonProperty("S")
        ]
        open val preventUnlock: Boolean,
        @[
        JsonProperty("N")
        ]
        open val contentRole: String?,
        @[
        JsonProperty("2")
        ]
        open val altText: AltTextProto?,
        @[
        JsonProperty("P")
        ]
        open val commentIds: List<String>,
        @[
        JsonProperty("5")
        ]
        open val reactionSetIds: Map<String, Int>,
        @[
        JsonProperty("T")
        ]
        open val selectedBy: Map<String, Int>,
        @[
        JsonProperty("Z")
        ]
        open val anchor: String?,
        @[
        JsonProperty("W")
        ]
        open val clientAnchors: Map<String, String>

    ) {
        // This enum lists the same thirteen kinds as the JsonSubTypes entries, in the same order,
        // but nothing here links an enum value to its subtype name. Adding a subtype means
        // updating both places by hand.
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
            EMBED,
        }

        // Shape element: the shared element fields plus shape-specific ones under lowercase keys.
        // The "_" key holds id. Lowercase keys only need to be unique within this subclass, but
        // they must not collide with the shared uppercase and digit keys.
        data class ShapeElementProto(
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
            @[
            JsonProperty("_")
            ]
            val id: String?,
            @[
            JsonProperty("a")
            ]
            val viewBox: AlignedBoxProto,
            @[
            JsonProperty("b")
            ]
            val paths: List<Any>,
            @[
            JsonProperty("d")
            ]
            val pathTombstones: List<Int>,
            @[
            JsonProperty("c")
            ]
            val slice: ResizeSliceProto?,
            @[
            JsonProperty("e")
            ]
            val editableAspects: ShapeEditableAspectsProto?,
            @[
            JsonProperty("f")
            ]
            val textContents: List<Any>,
            @[
            JsonProperty("g")
            ]
            val textContentTombstones: List<Int>,
            @[
            JsonProperty("h")
            ]
            val textContentsResizeMode: ShapeTextResizeModeProto?,
            @[
            JsonProperty("i")
            ]
            val variableReferences: ShapeElementVariableReferencesProto?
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
            // fromJson is the Jackson creator: it takes every JSON key, accepts collection fields
            // as nullable so absent keys deserialize, then substitutes empty lists and maps before
            // calling the primary constructor, whose collection parameters are non-null.
            companion object {
                @[
                JvmStatic
                JsonCreator
                ]
                /**
                 * Scalar parameters such as top, locked and preventUnlock are non-null primitives,
                 * and viewBox is non-null, so they are not defaulted here. How an absent value for
                 * them is treated is left to the Jackson configuration in use.
                 */
                fun fromJson(
                    @[JsonProperty("A")] top: Double,
                    @[JsonProperty("B")] left: Double,
                    @[JsonProperty("D")] width: Double,
                    @[JsonProperty("C")] height: Double,
                    @[JsonProperty("E")] rotation: Double,
                    @[JsonProperty("F")] transparency: Double,
                    @[JsonProperty("8")] sourceRef: String?,
                    @[JsonProperty("0")] startUs: Double?,
                    @[JsonProperty("1")] durationUs: Double?,
                    @[JsonProperty("BD")] effects: List<Any>?,
                    @[JsonProperty("BE")] effectTombstones: List<Int>?,
                    @[JsonProperty("BA")] videoEffects: List<Any>?,
                    @[JsonProperty("BB")] videoEffectTombstones: List<Int>?,
                    @[JsonProperty("X")] animation: ElementAnimationProto?,
                    @[JsonProperty("3")] repeatingAnimations: RepeatingAnimationsProto?,
                    @[JsonProperty("G")] link: String?,
                    @[JsonProperty("Q")] locked: Boolean,
                    @[JsonProperty("R")] unlockedAspects: UnlockedAspectsProto?,
                    @[JsonProperty("S")] preventUnlock: Boolean,
                    @[JsonProperty("N")] contentRole: String?,
                    @[JsonProperty("2")] altText: AltTextProto?,
                    @[JsonProperty("P")] commentIds: List<String>?,
                    @[JsonProperty("5")] reactionSetIds: Map<String, Int>?,
                    @[JsonProperty("T")] selectedBy: Map<String, Int>?,
                    @[JsonProperty("Z")] anchor: String?,
                    @[JsonProperty("W")] clientAnchors: Map<String, String>?,
                    @[JsonProperty("_")] id: String?,
                    @[JsonProperty("a")] viewBox: AlignedBoxProto,
                    @[JsonProperty("b")] paths: List<Any>?,
                    @[JsonProperty("d")] pathTombstones: List<Int>?,
                    @[JsonProperty("c")] slice: ResizeSliceProto?,
                    @[JsonProperty("e")] editableAspects: ShapeEditableAspectsProto?,
                    @[JsonProperty("f")] textContents: List<Any>?,
                    @[JsonProperty("g")] textContentTombstones: List<Int>?,
                    @[JsonProperty("h")] textContentsResizeMode: ShapeTextResizeModeProto?,
                    @[JsonProperty("i")] variableReferences: ShapeElementVariableReferencesProto?
                ): ShapeElementProto =
                    // Missing collections in the JSON are read as empty
                    ShapeElementProto(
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
                        viewBox,
                        paths ?: emptyList(),
                        pathTombstones ?: emptyList(),
                        slice,
                        editableAspects,
                        textContents ?: emptyList(),
                        textContentTombstones ?: emptyList(),
                        textContentsResizeMode,
                        variableReferences
                    )
            }

            // Copies every field except id, which is always kept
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
                animation: ElementAnimationProto? = this.animation,
                repeatingAnimations: RepeatingAnimationsProto? = this.repeatingAnimations,
                link: String? = this.link,
                locked: Boolean = this.locked,
                unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
                preventUnlock: Boolean = this.preventUnlock,
                contentRole: String? = this.contentRole,
                altText: AltTextProto? = this.altText,
                commentIds: List<String> = this.commentIds,
                reactionSetIds: Map<String, Int> = this.reactionSetIds,
                selectedBy: Map<String, Int> = this.selectedBy,
                anchor: String? = this.anchor,
                clientAnchors: Map<String, String> = this.clientAnchors,
                viewBox: AlignedBoxProto = this.viewBox,
                paths: List<Any> = this.paths,
                pathTombstones: List<Int> = this.pathTombstones,
                slice: ResizeSliceProto? = this.slice,
                editableAspects: ShapeEditableAspectsProto? = this.editableAspects,
                textContents: List<Any> = this.textContents,
                textContentTombstones: List<Int> = this.textContentTombstones,
                textContentsResizeMode: ShapeTextResizeModeProto? = this.textContentsResizeMode,
                variableReferences: ShapeElementVariableReferencesProto? = this.variableReferences
            ): ShapeElementProto =
                this.copy(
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
                    viewBox = viewBox,
                    paths = paths,
                    pathTombstones = pathTombstones,
                    slice = slice,
                    editableAspects = editableAspects,
                    textContents = textContents,
                    textContentTombstones = textContentTombstones,
                    textContentsResizeMode = textContentsResizeMode,
                    variableReferences = variableReferences
                )
        }
    }
}
