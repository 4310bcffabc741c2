/*
 * Declares the page elements of a document as a sealed Jackson-polymorphic hierarchy. Each
 * element's subtype is chosen on read from the string in its "A?" property. The base class holds
 * the geometry, timing, effect, lock, comment and anchor fields that every element carries.
 * Subclasses override those fields to attach their own JSON names and then add fields of their
 * own. EmbedElementProto is built only through its companion: Jackson calls fromJson, which turns
 * absent collections into empty ones, and Kotlin code calls invoke, which fills defaults.
 * GridElementProto keeps both its constructor and its copy private.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes the subtype name into a property called "A?" inside the element object and reads
 * it back through the table below. For example, {"A?":"O", ...} is deserialized as
 * EmbedElementProto. The discriminator key "A?" differs from the "A" key EmbedElementProto uses
 * for top, so the two never overwrite each other. Renaming any entry changes which stored JSON can
 * be read back.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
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
sealed class ElementProto(
    open val top: Double,
    open val left: Double,
    open val width: Double,
    open val height: Double,
    open val rotation: Double,
    open val transparency: Double,
    open val sourceRef: String? = null,
    open val startUs: Double? = null,
    open val durationUs: Double? = null,
    open val effects: List<Any> = emptyList(),
    open val effectTombstones: List<Int> = emptyList(),
    open val videoEffects: List<Any> = emptyList(),
    open val videoEffectTombstones: List<Int> = emptyList(),
    open val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
    open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
    open val link: String? = null,
    open val locked: Boolean = false,
    open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
    open val preventUnlock: Boolean = false,
    open val contentRole: String? = null,
    open val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
    open val commentIds: List<String> = emptyList(),
    open val reactionSetIds: Map<String, Int> = emptyMap(),
    open val selectedBy: Map<String, Int> = emptyMap(),
    open val anchor: String? = null,
    open val clientAnchors: Map<String, String> = emptyMap()
) {

    // Lists thirteen constants in the same order as the thirteen @JsonSubTypes entries above.
    // Nothing shown in this file converts between a constant and a subtype name, so keep the two
    // lists aligned by hand if either changes.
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

    // Serialization uses the short getter names below. The letters do not follow field order:
    // width is "D" and height is "C", so check the key rather than the position when editing. The
    // primary constructor is private, so new instances come from fromJson or invoke. id is
    // nullable here and in fromJson, so JSON without "_" yields id == null. url, naturalWidth and
    // naturalHeight ("a", "b", "c") have no default and are part of every instance.
    data class EmbedElementProto private constructor(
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
        override val sourceRef: String? = null,
        @get:JsonProperty("0")
        override val startUs: Double? = null,
        @get:JsonProperty("1")
        override val durationUs: Double? = null,
        @get:JsonProperty("BD")
        override val effects: List<Any> = emptyList(),
        @get:JsonProperty("BE")
        override val effectTombstones: List<Int> = emptyList(),
        @get:JsonProperty("BA")
        override val videoEffects: List<Any> = emptyList(),
        @get:JsonProperty("BB")
        override val videoEffectTombstones: List<Int> = emptyList(),
        @get:JsonProperty("X")
        override val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
        @get:JsonProperty("3")
        override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
        @get:JsonProperty("G")
        override val link: String? = null,
        @get:JsonProperty("Q")
        override val locked: Boolean = false,
        @get:JsonProperty("R")
        override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
        @get:JsonProperty("S")
        override val preventUnlock: Boolean = false,
        @get:JsonProperty("N")
        override val contentRole: String? = null,
        @get:JsonProperty("2")
        override val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
        @get:JsonProperty("P")
        override val commentIds: List<String> = emptyList(),
        @get:JsonProperty("5")
        override val reactionSetIds: Map<String, Int> = emptyMap(),
        @get:JsonProperty("T")
        override val selectedBy: Map<String, Int> = emptyMap(),
        @get:JsonProperty("Z")
        override val anchor: String? = null,
        @get:JsonProperty("W")
        override val clientAnchors: Map<String, String> = emptyMap(),
        @get:JsonProperty("_")
        val id: String?,
        @get:JsonProperty("a")
        val url: String,
        @get:JsonProperty("b")
        val naturalWidth: Double,
        @get:JsonProperty("c")
        val naturalHeight: Double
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

        // Holds two factories over the private constructor. Jackson uses fromJson; plain Kotlin
        // code calls invoke, so EmbedElementProto(...) syntax still compiles. Each @JsonProperty
        // key in fromJson must equal the matching getter key above so that written JSON reads back
        // into the same field. Both factories pass arguments to the constructor by position.
        // Swapping two same-typed neighbours such as width and height would therefore compile
        // without error and silently exchange the values. Worked example:
        // {"A?":"O","A":10,"B":20,"D":100,"C":50,"E":0,"F":1,"a":"u","b":640,"c":480} gives top
        // 10, left 20, width 100, height 50, url "u", id null, and effects, commentIds and
        // clientAnchors as empty collections.
        companion object {
            // Missing collections and maps in the JSON fall back to empty ones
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
                @JsonProperty("a") url: String,
                @JsonProperty("b") naturalWidth: Double,
                @JsonProperty("c") naturalHeight: Double
            ): EmbedElementProto = EmbedElementProto(
                top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                effects ?: emptyList(), effectTombstones ?: emptyList(), videoEffects ?: emptyList(),
                videoEffectTombstones ?: emptyList(), animation, repeatingAnimations, link, locked,
                unlockedAspects, preventUnlock, contentRole, altText,
                commentIds ?: emptyList(), reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(),
                anchor, clientAnchors ?: emptyMap(), id, url, naturalWidth, naturalHeight
            )

            /**
             * Takes non-null collections with empty defaults, so unlike fromJson it does no null
             * substitution and passes each value through unchanged. id is required and non-null
             * here even though the property itself is nullable. A caller that passes only top,
             * left, width, height, rotation, transparency, id, url, naturalWidth and naturalHeight
             * gets null for every optional reference, false for locked and preventUnlock, and
             * empty lists and maps for the rest.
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
                unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
                preventUnlock: Boolean = false,
                contentRole: String? = null,
                altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                commentIds: List<String> = emptyList(),
                reactionSetIds: Map<String, Int> = emptyMap(),
                selectedBy: Map<String, Int> = emptyMap(),
                anchor: String? = null,
                clientAnchors: Map<String, String> = emptyMap(),
                id: String,
                url: String,
                naturalWidth: Double,
                naturalHeight: Double
            ): EmbedElementProto = EmbedElementProto(
                top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
                link, locked, unlockedAspects, preventUnlock, contentRole, altText,
                commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id, url, naturalWidth, naturalHeight
            )
        }
    }

    // @ConsistentCopyVisibility gives the generated copy() the same private visibility as the
    // constructor, so outside code cannot build a modified instance through copy. Only
    // contentRole, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors and id carry
    // explicit keys, matching the keys EmbedElementProto uses for those fields. The remaining
    // getters, including top, width, cells, layout and variableReferences, are serialized under
    // Jackson's default property names derived from the Kotlin names. layout is the only
    // grid-specific field without a default. cells defaults to an empty map, and
    // variableReferences defaults to null.
    @ConsistentCopyVisibility
    data class GridElementProto private constructor(
        override val top: Double,
        override val left: Double,
        override val width: Double,
        override val height: Double,
        override val rotation: Double,
        override val transparency: Double,
        override val sourceRef: String? = null,
        override val startUs: Double? = null,
        override val durationUs: Double? = null,
        override val effects: List<Any> = emptyList(),
        override val effectTombstones: List<Int> = emptyList(),
        override val videoEffects: List<Any> = emptyList(),
        override val videoEffectTombstones: List<Int> = emptyList(),
        override val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
        override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
        override val link: String? = null,
        override val locked: Boolean = false,
        override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
        override val preventUnlock: Boolean = false,
        @get:JsonProperty("N")
        override val contentRole: String? = null,
        override val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
        @get:JsonProperty("P")
        override val commentIds: List<String> = emptyList(),
        @get:JsonProperty("5")
        override val reactionSetIds: Map<String, Int> = emptyMap(),
        @get:JsonProperty("T")
        override val selectedBy: Map<String, Int> = emptyMap(),
        @get:JsonProperty("Z")
        override val anchor: String? = null,
        @get:JsonProperty("W")
        override val clientAnchors: Map<String, String> = emptyMap(),
        @get:JsonProperty("_")
        val id: String?,
        val cells: Map<String, Any> = emptyMap(),
        val layout: DocumentContentGridProto.GridLayoutProto,
        val variableReferences: DocumentContentPageProto.GridElementVariableReferencesProto? = null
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
    )

}
