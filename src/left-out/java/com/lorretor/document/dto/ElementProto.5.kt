/*
 * Defines the JSON model for page elements: a sealed base class holding the fields shared by every
 * element kind, and a sheet element that adds an id, a config and a list of cells. When reading,
 * Jackson uses the type key "A?" to choose the subclass. It then builds a SheetElementProto
 * through the companion's fromJson factory, which turns absent collections into empty ones. When
 * writing, the getter annotations emit the same short keys, and Jackson adds the type key back.
 * copySafe derives changed instances from an existing one through the data-class copy, and every
 * property shown is a read-only val.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.document.dto.`DocumentContentAnimationProto$ElementAnimationProto` as ElementAnimationProto
import com.lorretor.document.dto.`DocumentContentAnimationProto$RepeatingAnimationsProto` as RepeatingAnimationsProto
import com.lorretor.document.dto.`DocumentContentBaseWeb2Proto$AltTextProto` as AltTextProto
import com.lorretor.document.dto.`DocumentContentPageProto$UnlockedAspectsProto` as UnlockedAspectsProto
import com.lorretor.document.dto.`DocumentContentSheetProto$SheetConfigProto` as SheetConfigProto

/**
 * The subtype name is written as an ordinary property named "A?" beside the element's own fields,
 * and read back to pick the class. A JSON object that lacks this key, or carries a name not listed
 * below, cannot be resolved to a concrete subclass of this sealed base.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME, // use the provided property name to define the sub type
    property = "A?", // <-- this is the custom JSON property
    include = JsonTypeInfo.As.PROPERTY,
)
/**
 * Maps each type name to its subclass, so an object whose "A?" is "4" is built as
 * SheetElementProto. The names must stay unique and unchanged, because data written under one name
 * cannot be read back under another. A new subclass needs its own entry here before Jackson can
 * produce it.
 */
@JsonSubTypes(
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.DesignElementProto::class, name = "9"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(`DocumentContentPageProto$ElementProto`.EmbedElementProto::class, name = "O"),
)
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
    open val animation: ElementAnimationProto?,
    open val repeatingAnimations: RepeatingAnimationsProto?,
    open val link: String?,
    open val locked: Boolean,
    open val unlockedAspects: UnlockedAspectsProto?,
    open val preventUnlock: Boolean,
    open val contentRole: String?,
    open val altText: AltTextProto?,
    open val commentIds: List<String>,
    open val reactionSetIds: Map<String, Int>,
    open val selectedBy: Map<String, Int>,
    open val anchor: String?,
    open val clientAnchors: Map<String, String>,
) {

    // Thirteen constants, in the same order as the thirteen @JsonSubTypes entries above. Nothing
    // in this class ties a constant to a subclass or to its type name, so a change to one list
    // does not carry over to the other.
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


    // The sheet element adds id ("_"), config ("a") and cells ("b") to the 26 base fields. The
    // annotations target the generated getters, so serialization writes the short keys, while
    // reading goes through fromJson rather than this constructor. As a data class, its equals,
    // hashCode and copy cover all 29 constructor properties, including the overridden base ones.
    data class SheetElementProto(
        // Base element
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
        @get:JsonProperty("X") override val animation: ElementAnimationProto?,
        @get:JsonProperty("3") override val repeatingAnimations: RepeatingAnimationsProto?,
        @get:JsonProperty("G") override val link: String?,
        @get:JsonProperty("Q") override val locked: Boolean,
        @get:JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
        @get:JsonProperty("S") override val preventUnlock: Boolean,
        @get:JsonProperty("N") override val contentRole: String?,
        @get:JsonProperty("2") override val altText: AltTextProto?,
        @get:JsonProperty("P") override val commentIds: List<String>,
        @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
        @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
        @get:JsonProperty("Z") override val anchor: String?,
        @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
        @get:JsonProperty("_") val id: String,
        @get:JsonProperty("a") val config: SheetConfigProto,
        @get:JsonProperty("b") val cells: List<Any>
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
        clientAnchors,
    ) {

        // Returns a new SheetElementProto in which the named arguments are replaced and every
        // other field is taken from this instance. For example, copySafe(width = 200.0) keeps top,
        // left, id, config, cells and the rest unchanged. Like the data-class copy it delegates
        // to, the result is shallow, so lists and maps are shared with this instance.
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
            id: String = this.id,
            config: SheetConfigProto = this.config,
            cells: List<Any> = this.cells
        ): SheetElementProto {
            // Every value is forwarded by name. A constructor property added later must also be
            // added to the parameter list above and here; otherwise copySafe keeps the current
            // value through copy's own default and ignores any caller intent.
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
                id = id,
                config = config,
                cells = cells
            )
        }

        // @JvmStatic exposes the factory as a static method on SheetElementProto, which is the
        // form Jackson needs to use it as a @JsonCreator.
        companion object {

            /**
             * Jackson consumes "A?" to choose this class, then calls this factory with each
             * parameter bound to its short key. Unlike the properties, the collection parameters
             * here are nullable, so an absent or null collection becomes empty. For example,
             * {"A?":"4","_":"s1","a":{...}} with no "BD" or "b" yields empty effects and cells
             * lists. id and config are non-null, so input lacking them fails instead of producing
             * an element. Cells and effects are typed as Any, so Jackson fills them with plain
             * maps, lists, strings, numbers or booleans.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                // Base element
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
                @JsonProperty("X") animation: ElementAnimationProto?,
                @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
                @JsonProperty("G") link: String?,
                @JsonProperty("Q") locked: Boolean,
                @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
                @JsonProperty("S") preventUnlock: Boolean,
                @JsonProperty("N") contentRole: String?,
                @JsonProperty("2") altText: AltTextProto?,
                @JsonProperty("P") commentIds: List<String>?,
                @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                @JsonProperty("T") selectedBy: Map<String, Int>?,
                @JsonProperty("Z") anchor: String?,
                @JsonProperty("W") clientAnchors: Map<String, String>?,
                @JsonProperty("_") id: String,
                @JsonProperty("a") config: SheetConfigProto,
                @JsonProperty("b") cells: List<Any>?
            ): SheetElementProto {
                // missing collections in the JSON become empty ones
                return SheetElementProto(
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
                    config = config,
                    cells = cells ?: emptyList()
                )
            }
        }
    }

}
