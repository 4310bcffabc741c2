/*
 * Models page elements as Jackson-bound Kotlin classes. A sealed base, ElementProto, holds the
 * fields the element kinds share: placement, rotation, transparency, timing, effects, animation,
 * link, locking, alt text, comments, reactions, selection and anchors. Each subclass adds its own
 * fields and passes a fixed Type constant up to the base. On reading JSON, Jackson takes the "A?"
 * property, maps its short code to a subclass through the @JsonSubTypes table, and for
 * ShapeElementProto builds the object through the companion's fromJson creator, which replaces
 * absent collections with empty ones. Subclass constructors are private, so ShapeElementProto is
 * built from Kotlin through its companion's invoke operator.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no state of its own; it groups the nested element classes, so they are named as
 * DocumentContentPageProto.ElementProto and its subclasses.
 */
class DocumentContentPageProto {

    /**
     * Polymorphic typing uses a logical name (Id.NAME) stored as an ordinary property called "A?".
     * This key is separate from "A", which fromJson reads as top. Changing either key changes the
     * wire format, so existing JSON would no longer map onto the same fields or subclasses.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "A?",
        include = JsonTypeInfo.As.PROPERTY,
    )
    /**
     * Each short code selects one subclass, so the codes must stay unique and must match the JSON
     * already being produced and read. For example, "A?": "J" routes a payload to
     * ShapeElementProto and "A?": "4" routes it to SheetElementProto. A code missing from this
     * table leaves Jackson unable to resolve the subtype, and by default it fails the read.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(
            name = "9",
            value = DocumentContentPageProto.ElementProto.DesignElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "H",
            value = DocumentContentPageProto.ElementProto.GroupElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "BC",
            value = DocumentContentPageProto.ElementProto.ControlledElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "M",
            value = DocumentContentPageProto.ElementProto.ChartElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "L",
            value = DocumentContentPageProto.ElementProto.GridElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "6",
            value = DocumentContentPageProto.ElementProto.LayoutElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "V",
            value = DocumentContentPageProto.ElementProto.TableElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "4",
            value = DocumentContentPageProto.ElementProto.SheetElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "U",
            value = DocumentContentPageProto.ElementProto.LineElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "I",
            value = DocumentContentPageProto.ElementProto.RectElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "J",
            value = DocumentContentPageProto.ElementProto.ShapeElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "K",
            value = DocumentContentPageProto.ElementProto.TextElementProto::class,
        ),
        JsonSubTypes.Type(
            name = "O",
            value = DocumentContentPageProto.ElementProto.EmbedElementProto::class,
        ),
    )
    sealed class ElementProto(
        @get:JsonIgnore
        val type: ElementProto.Type,
        private val top: Double,
        private val left: Double,
        private val width: Double,
        private val height: Double,
        private val rotation: Double,
        private val transparency: Double,
        private val sourceRef: String? = null,
        private val startUs: Double? = null,
        private val durationUs: Double? = null,
        private val effects: List<Any> = emptyList(),
        private val effectTombstones: List<Int> = emptyList(),
        private val videoEffects: List<Any> = emptyList(),
        private val videoEffectTombstones: List<Int> = emptyList(),
        private val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
        private val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
        private val link: String? = null,
        private val locked: Boolean = false,
        private val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
        private val preventUnlock: Boolean = false,
        private val contentRole: String? = null,
        private val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
        private val commentIds: List<String> = emptyList(),
        private val reactionSetIds: Map<String, Int> = emptyMap(),
        private val selectedBy: Map<String, Int> = emptyMap(),
        private val anchor: String? = null,
        private val clientAnchors: Map<String, String> = emptyMap(),
    ) {

        // Kotlin-side kind tag, parallel to the string codes in @JsonSubTypes. Adding an element
        // kind takes three steps: a constant here, a subtype entry with a new unique code above,
        // and a subclass that passes the new constant to the base constructor.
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

        // Sheet element: the shared fields plus a required id and config, and a cells list that
        // defaults to empty. As a data class it gets equals, hashCode and toString generated from
        // the properties of this primary constructor only; the base's private copies take no part.
        data class SheetElementProto
        // Private, so instances can only be made from inside the class, including its companion.
        private constructor(
            private val top: Double,
            private val left: Double,
            private val width: Double,
            private val height: Double,
            private val rotation: Double,
            private val transparency: Double,
            private val sourceRef: String? = null,
            private val startUs: Double? = null,
            private val durationUs: Double? = null,
            private val effects: List<Any> = emptyList(),
            private val effectTombstones: List<Int> = emptyList(),
            private val videoEffects: List<Any> = emptyList(),
            private val videoEffectTombstones: List<Int> = emptyList(),
            private val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
            private val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
            private val link: String? = null,
            private val locked: Boolean = false,
            private val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
            private val preventUnlock: Boolean = false,
            private val contentRole: String? = null,
            private val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
            private val commentIds: List<String> = emptyList(),
            private val reactionSetIds: Map<String, Int> = emptyMap(),
            private val selectedBy: Map<String, Int> = emptyMap(),
            private val anchor: String? = null,
            private val clientAnchors: Map<String, String> = emptyMap(),
            private val id: String,
            private val config: DocumentContentSheetProto.SheetConfigProto,
            private val cells: List<Any> = emptyList(),
        ) : DocumentContentPageProto.ElementProto(
            DocumentContentPageProto.ElementProto.Type.SHEET,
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
            clientAnchors) {

            // Declared empty. Having a companion lets extension functions be defined on
            // SheetElementProto.Companion and then called as SheetElementProto.name(...).
            companion object
        }

        // Shape element: a required viewBox, an id that may be null, path and text-content lists
        // each paired with an Int tombstone list, and optional slice, editable aspects, text
        // resize mode and variable references. It is a plain class, not a data class, so equals
        // and hashCode fall back to identity.
        class ShapeElementProto
        // Private. Both factories in the companion end by calling this constructor with named
        // arguments: fromJson for Jackson and invoke for Kotlin code. A new field therefore has to
        // be added here, in both factory signatures and in both calls.
        private constructor(
            private val top: Double,
            private val left: Double,
            private val width: Double,
            private val height: Double,
            private val rotation: Double,
            private val transparency: Double,
            private val sourceRef: String? = null,
            private val startUs: Double? = null,
            private val durationUs: Double? = null,
            private val effects: List<Any> = emptyList(),
            private val effectTombstones: List<Int> = emptyList(),
            private val videoEffects: List<Any> = emptyList(),
            private val videoEffectTombstones: List<Int> = emptyList(),
            private val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
            private val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
            private val link: String? = null,
            private val locked: Boolean = false,
            private val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
            private val preventUnlock: Boolean = false,
            private val contentRole: String? = null,
            private val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
            private val commentIds: List<String> = emptyList(),
            private val reactionSetIds: Map<String, Int> = emptyMap(),
            private val selectedBy: Map<String, Int> = emptyMap(),
            private val anchor: String? = null,
            private val clientAnchors: Map<String, String> = emptyMap(),
            private val id: String?,
            private val viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto,
            private val paths: List<Any> = emptyList(),
            private val pathTombstones: List<Int> = emptyList(),
            private val slice: DocumentContentShapeProto.ResizeSliceProto? = null,
            private val editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto? = null,
            private val textContents: List<Any> = emptyList(),
            private val textContentTombstones: List<Int> = emptyList(),
            private val textContentsResizeMode: DocumentContentPageProto.ShapeTextResizeModeProto? = null,
            private val variableReferences: DocumentContentPageProto.ShapeElementVariableReferencesProto? = null,
        ) : DocumentContentPageProto.ElementProto(
            DocumentContentPageProto.ElementProto.Type.SHAPE,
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
            clientAnchors) {

            // Both functions are @JvmStatic, so Java sees them as static methods on
            // ShapeElementProto. fromJson is the Jackson creator: each parameter is bound to a
            // short JSON key, and collection parameters are nullable, so null or absent lists and
            // maps are accepted. invoke takes non-null collections with empty defaults and a
            // non-null id. The keys do not follow field order: "D" is width and "C" is height, and
            // the shape keys "_", "a", "b", "d", "c", "e" map to id, viewBox, paths,
            // pathTombstones, slice and editableAspects in that order.
            companion object {
                /**
                 * Jackson factory; missing collections are replaced with empty ones.
                 */
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty(value = "A") top: Double,
                    @JsonProperty(value = "B") left: Double,
                    @JsonProperty(value = "D") width: Double,
                    @JsonProperty(value = "C") height: Double,
                    @JsonProperty(value = "E") rotation: Double,
                    @JsonProperty(value = "F") transparency: Double,
                    @JsonProperty(value = "8") sourceRef: String?,
                    @JsonProperty(value = "0") startUs: Double?,
                    @JsonProperty(value = "1") durationUs: Double?,
                    @JsonProperty(value = "BD") effects: List<Any>?,
                    @JsonProperty(value = "BE") effectTombstones: List<Int>?,
                    @JsonProperty(value = "BA") videoEffects: List<Any>?,
                    @JsonProperty(value = "BB") videoEffectTombstones: List<Int>?,
                    @JsonProperty(value = "X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
                    @JsonProperty(value = "3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
                    @JsonProperty(value = "G") link: String?,
                    @JsonProperty(value = "Q") locked: Boolean,
                    @JsonProperty(value = "R") unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
                    @JsonProperty(value = "S") preventUnlock: Boolean,
                    @JsonProperty(value = "N") contentRole: String?,
                    @JsonProperty(value = "2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                    @JsonProperty(value = "P") commentIds: List<String>?,
                    @JsonProperty(value = "5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty(value = "T") selectedBy: Map<String, Int>?,
                    @JsonProperty(value = "Z") anchor: String?,
                    @JsonProperty(value = "W") clientAnchors: Map<String, String>?,
                    @JsonProperty(value = "_") id: String?,
                    @JsonProperty(value = "a") viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto,
                    @JsonProperty(value = "b") paths: List<Any>?,
                    @JsonProperty(value = "d") pathTombstones: List<Int>?,
                    @JsonProperty(value = "c") slice: DocumentContentShapeProto.ResizeSliceProto?,
                    @JsonProperty(value = "e") editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto?,
                    @JsonProperty(value = "f") textContents: List<Any>?,
                    @JsonProperty(value = "g") textContentTombstones: List<Int>?,
                    @JsonProperty(
                        value = "h",
                    ) textContentsResizeMode: DocumentContentPageProto.ShapeTextResizeModeProto?,
                    @JsonProperty(
                        value = "i",
                    ) variableReferences: DocumentContentPageProto.ShapeElementVariableReferencesProto?,
                ): ElementProto.ShapeElementProto {
                    // Each nullable list or map is replaced with an empty one through ?:, so the
                    // stored collections are non-null even when the JSON omits them or sends null.
                    // Nullable scalars and nested objects such as sourceRef, animation, slice or
                    // variableReferences stay null when absent, and id passes through as null if
                    // "_" is missing. Example: a payload with "A?": "J", "A": 10.0, "B": 5.0, "D":
                    // 200.0, "C": 100.0, an "a" box and no "b" or "f" key yields top 10, left 5,
                    // width 200, height 100, with paths and textContents as empty lists.
                    return ElementProto.ShapeElementProto(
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
                        viewBox = viewBox,
                        paths = paths ?: emptyList(),
                        pathTombstones = pathTombstones ?: emptyList(),
                        slice = slice,
                        editableAspects = editableAspects,
                        textContents = textContents ?: emptyList(),
                        textContentTombstones = textContentTombstones ?: emptyList(),
                        textContentsResizeMode = textContentsResizeMode,
                        variableReferences = variableReferences,
                    )
                }

                /**
                 * This operator method takes its parameters in positional order.
                 */
                @JvmStatic
                operator fun invoke(
                    /** Not required */
                    top: Double,
                    /** Not required */
                    left: Double,
                    /** Not required */
                    width: Double,
                    /** Not required */
                    height: Double,
                    /** Not required */
                    rotation: Double,
                    /** Not required */
                    transparency: Double,
                    /** Not required */
                    sourceRef: String? = null,
                    /** Not required */
                    startUs: Double? = null,
                    /** Not required */
                    durationUs: Double? = null,
                    /** Not required */
                    effects: List<Any> = emptyList(),
                    /** Not required */
                    effectTombstones: List<Int> = emptyList(),
                    /** Not required */
                    videoEffects: List<Any> = emptyList(),
                    /** Not required */
                    videoEffectTombstones: List<Int> = emptyList(),
                    /** Not required */
                    animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                    /** Not required */
                    repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
                    /** Not required */
                    link: String? = null,
                    /** Not required */
                    locked: Boolean = false,
                    /** Not required */
                    unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
                    /** Not required */
                    preventUnlock: Boolean = false,
                    /** Not required */
                    contentRole: String? = null,
                    /** Not required */
                    altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                    /** Not required */
                    commentIds: List<String> = emptyList(),
                    /** Not required */
                    reactionSetIds: Map<String, Int> = emptyMap(),
                    /** Not required */
                    selectedBy: Map<String, Int> = emptyMap(),
                    /** Not required */
                    anchor: String? = null,
                    /** Not required */
                    clientAnchors: Map<String, String> = emptyMap(),
                    id: String,
                    viewBox: DocumentContentBaseWeb2Proto.AlignedBoxProto,
                    /** Not required */
                    paths: List<Any> = emptyList(),
                    /** Not required */
                    pathTombstones: List<Int> = emptyList(),
                    /** Not required */
                    slice: DocumentContentShapeProto.ResizeSliceProto? = null,
                    /** Not required */
                    editableAspects: DocumentContentShapeProto.ShapeEditableAspectsProto? = null,
                    /** Not required */
                    textContents: List<Any> = emptyList(),
                    /** Not required */
                    textContentTombstones: List<Int> = emptyList(),
                    /** Not required */
                    textContentsResizeMode: DocumentContentPageProto.ShapeTextResizeModeProto? = null,
                    /** Not required */
                    variableReferences: DocumentContentPageProto.ShapeElementVariableReferencesProto? = null,
                ): ElementProto.ShapeElementProto {
                    // Every argument is passed through unchanged. Unlike fromJson and the
                    // constructor, this path requires a non-null id. Because invoke is an operator
                    // on the companion, outside code can write ShapeElementProto(top = ..., left =
                    // ..., width = ..., height = ..., rotation = ..., transparency = ..., id =
                    // ..., viewBox = ...) as if calling the private constructor. Inside the
                    // companion the private constructor is accessible, and this call resolves to
                    // it rather than back to invoke.
                    return ElementProto.ShapeElementProto(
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
                        id = id,
                        viewBox = viewBox,
                        paths = paths,
                        pathTombstones = pathTombstones,
                        slice = slice,
                        editableAspects = editableAspects,
                        textContents = textContents,
                        textContentTombstones = textContentTombstones,
                        textContentsResizeMode = textContentsResizeMode,
                        variableReferences = variableReferences,
                    )
                }
            }
        }
    }
}
