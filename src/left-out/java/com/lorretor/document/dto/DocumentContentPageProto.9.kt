/*
 * Defines the JSON form of page elements as a sealed element type. Jackson picks the concrete
 * subclass from a short type tag, and each field is bound to a terse key. When reading, Jackson
 * finds the tag under "A?" and resolves it through the subtype table. For the embed element it
 * then calls the static factory, which fills in absent collections before the private constructor
 * runs. When writing, the annotated getters emit the same keys plus the tag, and callers change an
 * embed element through copySafe, which keeps its id.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state or members of its own; it only scopes the nested element types under one name.
 */
class DocumentContentPageProto {

    /**
     * The tag is an extra property named "A?" inside the element object itself, so it sits beside
     * data keys such as "A" for top; on serialization Jackson writes it from the subtype name.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    /**
     * Maps each tag to a subclass, so an object carrying "A?": "O" is read as EmbedElementProto;
     * an unknown tag makes Jackson fail unless it is configured otherwise. Tags must stay unique
     * because each one has to select a single class.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "9", value = DesignElementProto::class),
        JsonSubTypes.Type(name = "H", value = GroupElementProto::class),
        JsonSubTypes.Type(name = "BC", value = ControlledElementProto::class),
        JsonSubTypes.Type(name = "M", value = ChartElementProto::class),
        JsonSubTypes.Type(name = "L", value = GridElementProto::class),
        JsonSubTypes.Type(name = "6", value = LayoutElementProto::class),
        JsonSubTypes.Type(name = "V", value = TableElementProto::class),
        JsonSubTypes.Type(name = "4", value = SheetElementProto::class),
        JsonSubTypes.Type(name = "U", value = LineElementProto::class),
        JsonSubTypes.Type(name = "I", value = RectElementProto::class),
        JsonSubTypes.Type(name = "J", value = ShapeElementProto::class),
        JsonSubTypes.Type(name = "K", value = TextElementProto::class),
        JsonSubTypes.Type(name = "O", value = EmbedElementProto::class)
    )
    /**
     * Being sealed, its subclasses are fixed at compile time, so a when over an ElementProto can
     * be exhaustive. The abstract properties give every element the same geometry, timing, lock
     * and annotation fields, readable without a cast.
     */
    sealed class ElementProto {

        /**
         * Geometry and opacity values are non-null; the embed element binds them to "A", "B", "D",
         * "C", "E" and "F", with width on "D" and height on "C" rather than in letter order.
         */
        abstract val top: Double
        abstract val left: Double
        abstract val width: Double
        abstract val height: Double
        abstract val rotation: Double
        abstract val transparency: Double
        abstract val sourceRef: String?
        abstract val startUs: Double?
        abstract val durationUs: Double?
        abstract val effects: List<Any>
        /**
         * Like the other list fields, this is empty rather than null when the JSON omits it, since
         * fromJson substitutes emptyList().
         */
        abstract val effectTombstones: List<Int>
        abstract val videoEffects: List<Any>
        abstract val videoEffectTombstones: List<Int>
        /**
         * Unlike the lists, nullable object fields such as this one get no default, so an absent
         * key stays null.
         */
        abstract val animation: DocumentContentAnimationProto.ElementAnimationProto?
        abstract val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?
        abstract val link: String?
        abstract val locked: Boolean
        /**
         * Nullable, unlike the Boolean locked and preventUnlock flags, so readers must handle its
         * absence.
         */
        abstract val unlockedAspects: UnlockedAspectsProto?
        abstract val preventUnlock: Boolean
        abstract val contentRole: String?
        abstract val altText: DocumentContentBaseWeb2Proto.AltTextProto?
        abstract val commentIds: List<String>
        /**
         * With "5" absent from the JSON this reads as an empty map, so lookups need no null check.
         */
        abstract val reactionSetIds: Map<String, Int>
        abstract val selectedBy: Map<String, Int>
        abstract val anchor: String?
        abstract val clientAnchors: Map<String, String>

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

        /**
         * Outside code builds instances through fromJson or copySafe because the constructor is
         * private. Beyond the shared fields it carries id, url and content size under "_", "a",
         * "b" and "c", and url is its only non-null String property.
         */
        data class EmbedElementProto private constructor(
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
            @get:JsonProperty("P") override val commentIds: List<String>,
            @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
            @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
            @get:JsonProperty("Z") override val anchor: String?,
            @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
            @get:JsonProperty("_") val id: String?,
            @get:JsonProperty("a") val url: String,
            @get:JsonProperty("b") val contentWidth: Double,
            @get:JsonProperty("c") val contentHeight: Double
        ) : ElementProto() {

            // Jackson uses the @JsonCreator factory instead of the constructor, so the
            // @JsonProperty names on its parameters must match the getter keys for output to read
            // back. The non-null Double and Boolean parameters are JVM primitives, so an absent
            // "A" or "Q" gets Jackson's primitive default (0.0, false) unless Jackson is set to
            // fail. An absent "a" arrives as null, and Kotlin's parameter check throws.
            companion object {
                // Missing collections in the JSON become empty ones.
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
                    @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
                    @JsonProperty("S") preventUnlock: Boolean,
                    @JsonProperty("N") contentRole: String?,
                    @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                    @JsonProperty("P") commentIds: List<String>?,
                    @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty("T") selectedBy: Map<String, Int>?,
                    @JsonProperty("Z") anchor: String?,
                    @JsonProperty("W") clientAnchors: Map<String, String>?,
                    @JsonProperty("_") id: String?,
                    @JsonProperty("a") url: String,
                    @JsonProperty("b") contentWidth: Double,
                    @JsonProperty("c") contentHeight: Double
                ): EmbedElementProto {
                    // The arguments are positional and must follow the constructor's order
                    // exactly. Swapping width and height, or reactionSetIds and selectedBy, would
                    // still compile and would silently exchange their data.
                    return EmbedElementProto(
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
                        url,
                        contentWidth,
                        contentHeight
                    )
                }
            }

            // Omits id from its parameters, so every result keeps the receiver's id; for example
            // e.copySafe(width = 200.0) equals e except for width. Defaults read from this, so
            // only the named arguments change anything. Because it bypasses fromJson, collections
            // must already be non-null, which their types enforce.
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
                unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
                preventUnlock: Boolean = this.preventUnlock,
                contentRole: String? = this.contentRole,
                altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
                commentIds: List<String> = this.commentIds,
                reactionSetIds: Map<String, Int> = this.reactionSetIds,
                selectedBy: Map<String, Int> = this.selectedBy,
                anchor: String? = this.anchor,
                clientAnchors: Map<String, String> = this.clientAnchors,
                url: String = this.url,
                contentWidth: Double = this.contentWidth,
                contentHeight: Double = this.contentHeight
            ): EmbedElementProto {
                // Named arguments make order irrelevant here, unlike the positional call in
                // fromJson, and leaving out id lets copy fill it from this.
                return copy(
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
                    url = url,
                    contentWidth = contentWidth,
                    contentHeight = contentHeight
                )
            }
        }
    }
}
