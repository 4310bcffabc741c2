/*
 * Models document content elements for JSON mapping with Jackson. A sealed base class holds the
 * attributes that every element shares: geometry, rotation, transparency, timing, effects,
 * animation, locking, links, comments, reactions, selection and anchors. Data subclasses add their
 * own fields. Jackson reads a type-name property to choose the subclass. For layout elements, it
 * then calls the companion's fromJson, which maps short JSON keys onto parameters and replaces
 * absent collections with empty ones. Each subclass lists the shared values again in its own
 * constructor and forwards them to the base, together with its own Type constant.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes and reads the subtype's logical name as an extra property in the same JSON object
 * as the element's fields. That property's name must therefore differ from every field key the
 * subtypes use. By default, a missing or unregistered name makes deserialization of the base type
 * fail unless the mapper is configured otherwise.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    property = """A?""",
    include = JsonTypeInfo.As.PROPERTY
)
/**
 * Registers twelve subclasses, each under a short logical name. The names must stay unique and
 * unchanged, because stored JSON refers to subclasses only by these names. Renaming one would make
 * existing documents unreadable, and reusing one would make two subclasses ambiguous. The
 * registration order matches the declaration order of the Type enum, one entry per constant.
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.GroupElementProto::class,
        name = """H"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.ControlledElementProto::class,
        name = """BC"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.ChartElementProto::class,
        name = """M"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.GridElementProto::class,
        name = """L"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.LayoutElementProto::class,
        name = """6"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.TableElementProto::class,
        name = """V"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.SheetElementProto::class,
        name = """4"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.LineElementProto::class,
        name = """U"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.RectElementProto::class,
        name = """I"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.ShapeElementProto::class,
        name = """J"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.TextElementProto::class,
        name = """K"""
    ),
    JsonSubTypes.Type(
        value = `DocumentContentElementProto$ElementProto`.EmbedElementProto::class,
        name = """O"""
    )
)
/**
 * Being sealed, the class can only be extended by subclasses in the same package and module, so a
 * `when` over its subclasses can be exhaustive. The constructor takes a Type plus 27 shared
 * attributes, all stored privately with no accessors. A data subclass therefore redeclares the
 * same 27 values in its own primary constructor, so that equals, hashCode, toString and copy
 * include them. It then passes them on here unchanged.
 */
public sealed class `DocumentContentElementProto$ElementProto` constructor(
    type: `DocumentContentElementProto$ElementProto`.Type,
    private val top: Double,
    private val left: Double,
    private val width: Double,
    private val height: Double,
    private val rotation: Double,
    private val transparency: Double,
    private val sourceRef: String?,
    private val startUs: Double?,
    private val durationUs: Double?,
    private val effects: List<Any>,
    private val effectTombstones: List<Int>,
    private val videoEffects: List<Any>,
    private val videoEffectTombstones: List<Int>,
    private val animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
    private val repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
    private val link: String?,
    private val locked: Boolean,
    private val unlockedAspects: `DocumentContentElementProto$UnlockedAspectsProto`?,
    private val preventUnlock: Boolean,
    private val contentRole: String?,
    private val altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
    private val actionGroup: String?,
    private val commentIds: List<String>,
    private val reactionSetIds: Map<String, Int>,
    private val selectedBy: Map<String, Int>,
    private val anchor: String?,
    private val clientAnchors: Map<String, String>
) {
    // One constant per registered subtype, declared in the same order as the @JsonSubTypes list.
    // Each shown subclass passes its own constant to the base constructor, so adding a subclass
    // means adding both a constant and a registration.
    public enum class Type {
        GROUP,
        CONTROLLED,
        CHART,
        GRID,
        /**
         * Passed by LayoutElementProto, which extends the 27 shared values with ten layout fields,
         * for 37 constructor properties in total.
         */
        LAYOUT,
        TABLE,
        SHEET,
        /**
         * Passed by LineElementProto, which adds eleven fields of its own, including weight, both
         * line ends, dash pattern and text contents.
         */
        LINE,
        RECT,
        SHAPE,
        TEXT,
        EMBED
    }

    // Because the constructor is private, this annotation makes the generated copy function
    // private as well. Outside code can then neither build nor copy a layout element except
    // through the companion functions below. As a data class, its equality and hash code compare
    // all 37 constructor values, the shared ones included. Two elements that differ only in, for
    // example, commentIds are therefore not equal.
    @ConsistentCopyVisibility
    public data class LayoutElementProto private constructor(
        private val top: Double,
        private val left: Double,
        private val width: Double,
        private val height: Double,
        private val rotation: Double,
        private val transparency: Double,
        private val sourceRef: String?,
        private val startUs: Double?,
        private val durationUs: Double?,
        private val effects: List<Any>,
        private val effectTombstones: List<Int>,
        private val videoEffects: List<Any>,
        private val videoEffectTombstones: List<Int>,
        private val animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
        private val repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
        private val link: String?,
        private val locked: Boolean,
        private val unlockedAspects: `DocumentContentElementProto$UnlockedAspectsProto`?,
        private val preventUnlock: Boolean,
        private val contentRole: String?,
        private val altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
        private val actionGroup: String?,
        private val commentIds: List<String>,
        private val reactionSetIds: Map<String, Int>,
        private val selectedBy: Map<String, Int>,
        private val anchor: String?,
        private val clientAnchors: Map<String, String>,
        private val id: String?,
        private val layout: `DocumentContentElementProto$LayoutElementLayoutProto`,
        private val padding: `DocumentContentElementProto$LayoutElementPaddingProto`,
        private val contentWidth: Double,
        private val contentHeight: Double,
        private val direction: `DocumentContentLayoutProto$LayoutDirection`,
        private val fill: `DocumentContentFillProto$FillProto`,
        private val border: `DocumentContentLayoutProto$LayoutBorderProto`,
        private val cornerRounding: `DocumentContentLayoutProto$LayoutCornerRoundingProto`,
        private val appConfig: `DocumentContentBaseWeb2Proto$AppConfigProto`?
    ) : `DocumentContentElementProto$ElementProto`(
            type = `DocumentContentElementProto$ElementProto`.Type.LAYOUT,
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
            actionGroup = actionGroup,
            commentIds = commentIds,
            reactionSetIds = reactionSetIds,
            selectedBy = selectedBy,
            anchor = anchor,
            clientAnchors = clientAnchors
        ) {
        // Both factories end in the private constructor with positional arguments in the same
        // order. Several neighbouring parameters share a type: top, left, width and height are all
        // Double, and contentWidth and contentHeight are too. A swapped position would therefore
        // compile silently, so a new field must be added to the constructor and to both argument
        // lists at matching positions. In fromJson, only the eight collection parameters are
        // nullable-and-defaulted. An absent array or map and an empty one yield the same element,
        // while absent nullable scalars such as link or id simply stay null.
        public companion object {
            /**
             * Kotlin-side factory. Shared optional values default to null, both lock flags default
             * to false, and collections default to empty, as do id and appConfig. The six geometry
             * values and the eight layout values have no defaults. Because these follow defaulted
             * parameters, callers in practice pass them by name. For example, giving top 10.0,
             * left 20.0, width 300.0, height 200.0, rotation 0.0, transparency 0.0 and the layout
             * values yields an unlocked element with no effects, comments or anchors and a null
             * id.
             */
            public fun invoke(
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
                unlockedAspects: `DocumentContentElementProto$UnlockedAspectsProto`? = null,
                preventUnlock: Boolean = false,
                contentRole: String? = null,
                altText: `DocumentContentBaseWeb2Proto$AltTextProto`? = null,
                actionGroup: String? = null,
                commentIds: List<String> = emptyList(),
                reactionSetIds: Map<String, Int> = emptyMap(),
                selectedBy: Map<String, Int> = emptyMap(),
                anchor: String? = null,
                clientAnchors: Map<String, String> = emptyMap(),
                id: String? = null,
                layout: `DocumentContentElementProto$LayoutElementLayoutProto`,
                padding: `DocumentContentElementProto$LayoutElementPaddingProto`,
                contentWidth: Double,
                contentHeight: Double,
                direction: `DocumentContentLayoutProto$LayoutDirection`,
                fill: `DocumentContentFillProto$FillProto`,
                border: `DocumentContentLayoutProto$LayoutBorderProto`,
                cornerRounding: `DocumentContentLayoutProto$LayoutCornerRoundingProto`,
                appConfig: `DocumentContentBaseWeb2Proto$AppConfigProto`? = null
            ): LayoutElementProto =
                    `DocumentContentElementProto$ElementProto`.LayoutElementProto(top, left,
                    width, height, rotation, transparency,
                    sourceRef, startUs, durationUs, effects,
                    effectTombstones, videoEffects,
                    videoEffectTombstones, animation,
                    repeatingAnimations, link, locked,
                    unlockedAspects, preventUnlock, contentRole,
                    altText, actionGroup, commentIds, reactionSetIds,
                    selectedBy, anchor, clientAnchors, id,
                    layout, padding, contentWidth, contentHeight, direction, fill, border, cornerRounding, appConfig)

            // Collections missing from the JSON fall back to empty ones.
            @JsonCreator
            public fun fromJson(
                @JsonProperty("""A""")
                top: Double,
                @JsonProperty("""B""")
                left: Double,
                @JsonProperty("""D""")
                width: Double,
                @JsonProperty("""C""")
                height: Double,
                @JsonProperty("""E""")
                rotation: Double,
                @JsonProperty("""F""")
                transparency: Double,
                @JsonProperty("""8""")
                sourceRef: String?,
                @JsonProperty("""0""")
                startUs: Double?,
                @JsonProperty("""1""")
                durationUs: Double?,
                @JsonProperty("""BD""")
                effects: List<Any>?,
                @JsonProperty("""BE""")
                effectTombstones: List<Int>?,
                @JsonProperty("""BA""")
                videoEffects: List<Any>?,
                @JsonProperty("""BB""")
                videoEffectTombstones: List<Int>?,
                @JsonProperty("""X""")
                animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
                @JsonProperty("""3""")
                repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
                @JsonProperty("""G""")
                link: String?,
                @JsonProperty("""Q""")
                locked: Boolean,
                @JsonProperty("""R""")
                unlockedAspects: `DocumentContentElementProto$UnlockedAspectsProto`?,
                @JsonProperty("""S""")
                preventUnlock: Boolean,
                @JsonProperty("""N""")
                contentRole: String?,
                @JsonProperty("""2""")
                altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
                @JsonProperty("""Y""")
                actionGroup: String?,
                @JsonProperty("""P""")
                commentIds: List<String>?,
                @JsonProperty("""5""")
                reactionSetIds: Map<String, Int>?,
                @JsonProperty("""T""")
                selectedBy: Map<String, Int>?,
                @JsonProperty("""Z""")
                anchor: String?,
                @JsonProperty("""W""")
                clientAnchors: Map<String, String>?,
                @JsonProperty("""_""")
                id: String?,
                @JsonProperty("""a""")
                layout: `DocumentContentElementProto$LayoutElementLayoutProto`,
                @JsonProperty("""b""")
                padding: `DocumentContentElementProto$LayoutElementPaddingProto`,
                @JsonProperty("""c""")
                contentWidth: Double,
                @JsonProperty("""d""")
                contentHeight: Double,
                @JsonProperty("""e""")
                direction: `DocumentContentLayoutProto$LayoutDirection`,
                @JsonProperty("""f""")
                fill: `DocumentContentFillProto$FillProto`,
                @JsonProperty("""g""")
                border: `DocumentContentLayoutProto$LayoutBorderProto`,
                @JsonProperty("""h""")
                cornerRounding: `DocumentContentLayoutProto$LayoutCornerRoundingProto`,
                @JsonProperty("""z""")
                appConfig: `DocumentContentBaseWeb2Proto$AppConfigProto`?
            ): LayoutElementProto =
                    `DocumentContentElementProto$ElementProto`.LayoutElementProto(top, left, width,
                    height, rotation, transparency, sourceRef,
                    startUs, durationUs, effects ?: emptyList(), effectTombstones ?: emptyList(),
                    videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(), animation,
                    repeatingAnimations, link, locked, unlockedAspects,
                    preventUnlock, contentRole, altText, actionGroup,
                    commentIds ?: emptyList(), reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(), anchor,
                    clientAnchors ?: emptyMap(), id, layout, padding, contentWidth,
                    contentHeight, direction, fill, border, cornerRounding,
                    appConfig)
        }
    }

    /**
     * Line element with start and end decorations
     */
    @ConsistentCopyVisibility
    public data class LineElementProto private constructor(
        private val top: Double,
        private val left: Double,
        private val width: Double,
        private val height: Double,
        private val rotation: Double,
        private val transparency: Double,
        private val sourceRef: String?,
        private val startUs: Double?,
        private val durationUs: Double?,
        private val effects: List<Any>,
        private val effectTombstones: List<Int>,
        private val videoEffects: List<Any>,
        private val videoEffectTombstones: List<Int>,
        private val animation: `DocumentContentAnimationProto$ElementAnimationProto`?,
        private val repeatingAnimations: `DocumentContentAnimationProto$RepeatingAnimationsProto`?,
        private val link: String?,
        private val locked: Boolean,
        private val unlockedAspects: `DocumentContentElementProto$UnlockedAspectsProto`?,
        private val preventUnlock: Boolean,
        private val contentRole: String?,
        private val altText: `DocumentContentBaseWeb2Proto$AltTextProto`?,
        private val actionGroup: String?,
        private val commentIds: List<String>,
        private val reactionSetIds: Map<String, Int>,
        private val selectedBy: Map<String, Int>,
        private val anchor: String?,
        private val clientAnchors: Map<String, String>,
        private val id: String?,
        private val weight: Int,
        private val start: `DocumentContentElementProto$LineEndProto`,
        private val end: `DocumentContentElementProto$LineEndProto`,
        private val geometry: `DocumentContentElementProto$LineGeometryProto`?,
        private val color: String?,
        private val fill: `DocumentContentFillProto$FillProto`?,
        private val dashPattern: List<Int>,
        private val flatCaps: Boolean,
        private val textContents: List<Any>,
        private val textContentTombstones: List<Int>
    ) : `DocumentContentElementProto$ElementProto`(
            type = `DocumentContentElementProto$ElementProto`.Type.LINE,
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
            actionGroup = actionGroup,
            commentIds = commentIds,
            reactionSetIds = reactionSetIds,
            selectedBy = selectedBy,
            anchor = anchor,
            clientAnchors = clientAnchors
        )
}
