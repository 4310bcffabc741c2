/*
 * Maps JSON element records onto immutable Kotlin objects, choosing the concrete element class
 * from the short tag stored under "A?". The sealed ElementProto carries the fields every element
 * shares, and each subclass repeats them as overrides, adds its own fields and passes the shared
 * ones up. For GroupElementProto and LayoutElementProto, Jackson builds each instance through the
 * companion's fromJson, which turns absent or null lists and maps into empty ones, while code
 * builds one through invoke, whose defaults give the same empty collections and null references.
 * Short keys are scoped to one subclass: "c" is contents in a group but contentWidth in a layout,
 * and "a" is contentHeight in one and layout in the other. A group's contents are read back
 * through the same "A?" tag, so groups nest to any depth.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * This is only a namespace for the element wire types and holds no state of its own.
 */
class DocumentContentElementProto {

    /**
     * Each wire tag maps to exactly one subtype, so renaming a tag breaks reading of every stored
     * document that uses the old one. Adding a subtype to the sealed class without a tag here
     * makes it impossible to deserialize through ElementProto.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "H", value = DocumentContentElementProto.ElementProto.GroupElementProto::class),
        JsonSubTypes.Type(name = "BC", value = DocumentContentElementProto.ElementProto.ControlledElementProto::class),
        JsonSubTypes.Type(name = "M", value = DocumentContentElementProto.ElementProto.ChartElementProto::class),
        JsonSubTypes.Type(name = "L", value = DocumentContentElementProto.ElementProto.GridElementProto::class),
        JsonSubTypes.Type(name = "6", value = DocumentContentElementProto.ElementProto.LayoutElementProto::class),
        JsonSubTypes.Type(name = "V", value = DocumentContentElementProto.ElementProto.TableElementProto::class),
        JsonSubTypes.Type(name = "4", value = DocumentContentElementProto.ElementProto.SheetElementProto::class),
        JsonSubTypes.Type(name = "U", value = DocumentContentElementProto.ElementProto.LineElementProto::class),
        JsonSubTypes.Type(name = "I", value = DocumentContentElementProto.ElementProto.RectElementProto::class),
        JsonSubTypes.Type(name = "J", value = DocumentContentElementProto.ElementProto.ShapeElementProto::class),
        JsonSubTypes.Type(name = "K", value = DocumentContentElementProto.ElementProto.TextElementProto::class),
        JsonSubTypes.Type(name = "O", value = DocumentContentElementProto.ElementProto.EmbedElementProto::class)
    )
    /**
     * The discriminator property is "A?", a different key from "A", which holds top, so the type
     * tag and the top coordinate never collide. A tag that matches no name in the JsonSubTypes
     * list above fails deserialization rather than falling back to a default subtype.
     */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
    sealed class ElementProto(
        protected open val top: Double,
        protected open val left: Double,
        protected open val width: Double,
        protected open val height: Double,
        protected open val rotation: Double,
        protected open val transparency: Double,
        protected open val sourceRef: String?,
        protected open val startUs: Double?,
        protected open val durationUs: Double?,
        protected open val effects: List<Any>,
        protected open val effectTombstones: List<Int>,
        protected open val videoEffects: List<Any>,
        protected open val videoEffectTombstones: List<Int>,
        protected open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        protected open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        protected open val link: String?,
        protected open val locked: Boolean,
        protected open val unlockedAspects: UnlockedAspectsProto?,
        protected open val preventUnlock: Boolean,
        protected open val contentRole: String?,
        protected open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        protected open val actionGroup: String?,
        protected open val commentIds: List<String>,
        protected open val reactionSetIds: Map<String, Int>,
        protected open val selectedBy: Map<String, Int>,
        protected open val anchor: String?,
        protected open val clientAnchors: Map<String, String>
    ) {

        /**
         * These are twelve values, one for each subtype tag in the JsonSubTypes list. Nothing
         * shown ties an enum value to a tag, so adding an element kind means updating both places.
         */
        enum class Type {
            /**
             * The constants follow the JsonSubTypes list in order, so GROUP has ordinal 0 beside
             * tag "H" and RECT has ordinal 8 beside tag "I"; reordering them changes ordinal() and
             * any sort or lookup that depends on it, though not the JSON. Constant names differ
             * from the tags (LAYOUT's tag is "6", TABLE's is "V"), so Type.valueOf on a tag read
             * from "A?" throws IllegalArgumentException instead of returning a kind.
             */
            GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT,
            /**
             * These last three close the list with ordinals 9 to 11, matching tags "J", "K" and
             * "O". A new element kind appended after EMBED keeps every existing ordinal, while one
             * inserted earlier shifts the ordinals of all constants after it.
             */
            SHAPE, TEXT, EMBED
        }

        /**
         * ConsistentCopyVisibility makes the generated copy() as private as the constructor, so
         * copy cannot build an instance that bypasses the factories.
         */
        @ConsistentCopyVisibility
        data class GroupElementProto private constructor(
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
            override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: UnlockedAspectsProto?,
            override val preventUnlock: Boolean,
            override val contentRole: String?,
            override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
            override val actionGroup: String?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>,
            val id: String?,
            val contentWidth: Double,
            val contentHeight: Double,
            private val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?,
            private val appData: Map<String, Any>,
            private val contents: List<ElementProto>,
            private val contentTombstones: List<Int>
        ) : ElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
            link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup,
            commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
        ) {

            // The constructor is private, so instances come only from fromJson, used by Jackson,
            // or from invoke in code. Both paths guarantee that no collection field is ever null.
            companion object {

                // Collections missing from the JSON are replaced with empty ones.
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
                    @JsonProperty("Y") actionGroup: String?,
                    @JsonProperty("P") commentIds: List<String>?,
                    @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty("T") selectedBy: Map<String, Int>?,
                    @JsonProperty("Z") anchor: String?,
                    @JsonProperty("W") clientAnchors: Map<String, String>?,
                    @JsonProperty("_") id: String?,
                    @JsonProperty("b") contentWidth: Double,
                    @JsonProperty("a") contentHeight: Double,
                    @JsonProperty("z") appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?,
                    @JsonProperty("y") appData: Map<String, Any>?,
                    @JsonProperty("c") contents: List<ElementProto>?,
                    @JsonProperty("d") contentTombstones: List<Int>?
                ): GroupElementProto = GroupElementProto(
                    top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                    effects ?: listOf(),
                    effectTombstones ?: listOf(),
                    videoEffects ?: listOf(),
                    videoEffectTombstones ?: listOf(),
                    animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
                    contentRole, altText, actionGroup,
                    commentIds ?: listOf(),
                    reactionSetIds ?: mapOf(),
                    selectedBy ?: mapOf(),
                    anchor,
                    clientAnchors ?: mapOf(),
                    id, contentWidth, contentHeight, appConfig,
                    appData ?: mapOf(),
                    contents ?: listOf(),
                    contentTombstones ?: listOf()
                )

                /**
                 * This is the in-code factory that stands in for the private constructor. Geometry
                 * and contentWidth/contentHeight have no defaults and must always be given. Every
                 * collection defaults to empty and every optional reference defaults to null, so a
                 * call that passes only the required values builds the same element that fromJson
                 * builds from JSON containing only those keys.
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
                    effects: List<Any> = listOf(),
                    effectTombstones: List<Int> = listOf(),
                    videoEffects: List<Any> = listOf(),
                    videoEffectTombstones: List<Int> = listOf(),
                    animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                    repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
                    link: String? = null,
                    locked: Boolean = false,
                    unlockedAspects: UnlockedAspectsProto? = null,
                    preventUnlock: Boolean = false,
                    contentRole: String? = null,
                    altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                    actionGroup: String? = null,
                    commentIds: List<String> = listOf(),
                    reactionSetIds: Map<String, Int> = mapOf(),
                    selectedBy: Map<String, Int> = mapOf(),
                    anchor: String? = null,
                    clientAnchors: Map<String, String> = mapOf(),
                    id: String? = null,
                    contentWidth: Double,
                    contentHeight: Double,
                    appConfig: DocumentContentBaseWeb2Proto.AppConfigProto? = null,
                    appData: Map<String, Any> = mapOf(),
                    contents: List<ElementProto> = listOf(),
                    contentTombstones: List<Int> = listOf()
                ): GroupElementProto = GroupElementProto(
                    top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                    effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
                    repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole,
                    altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors,
                    id, contentWidth, contentHeight, appConfig, appData, contents, contentTombstones
                )
            }
        }

        /**
         * LayoutElementProto's constructor is private and copy() follows that visibility, so
         * instances come from its fromJson creator or invoke factory. Unlike GroupElementProto,
         * every layout-specific field here is non-null, including fill, border and cornerRounding,
         * so there is no empty fallback for them.
         */
        @ConsistentCopyVisibility
        data class LayoutElementProto private constructor(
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
            override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: UnlockedAspectsProto?,
            override val preventUnlock: Boolean,
            override val contentRole: String?,
            override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
            override val actionGroup: String?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>,
            val id: String?,
            val layout: LayoutElementLayoutProto,
            val padding: LayoutElementPaddingProto,
            val contentWidth: Double,
            val contentHeight: Double,
            val direction: DocumentContentLayoutProto.LayoutDirection,
            val fill: DocumentContentFillProto.FillProto,
            val border: DocumentContentLayoutProto.LayoutBorderProto,
            val cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,
            internal val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
        ) : ElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
            link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup,
            commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
        ) {

            // As on GroupElementProto, instances come only from fromJson, used by Jackson, or from
            // invoke in code; the layout keys are those of the built LayoutElementProto.
            companion object {

                // Collections missing from the JSON are replaced with empty ones.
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
                    @JsonProperty("Y") actionGroup: String?,
                    @JsonProperty("P") commentIds: List<String>?,
                    @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty("T") selectedBy: Map<String, Int>?,
                    @JsonProperty("Z") anchor: String?,
                    @JsonProperty("W") clientAnchors: Map<String, String>?,
                    @JsonProperty("_") id: String?,
                    @JsonProperty("a") layout: LayoutElementLayoutProto,
                    @JsonProperty("b") padding: LayoutElementPaddingProto,
                    @JsonProperty("c") contentWidth: Double,
                    @JsonProperty("d") contentHeight: Double,
                    @JsonProperty("e") direction: DocumentContentLayoutProto.LayoutDirection,
                    @JsonProperty("f") fill: DocumentContentFillProto.FillProto,
                    @JsonProperty("g") border: DocumentContentLayoutProto.LayoutBorderProto,
                    @JsonProperty("h") cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,
                    @JsonProperty("z") appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
                ): LayoutElementProto = LayoutElementProto(
                    top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                    effects ?: listOf(),
                    effectTombstones ?: listOf(),
                    videoEffects ?: listOf(),
                    videoEffectTombstones ?: listOf(),
                    animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
                    contentRole, altText, actionGroup,
                    commentIds ?: listOf(),
                    reactionSetIds ?: mapOf(),
                    selectedBy ?: mapOf(),
                    anchor,
                    clientAnchors ?: mapOf(),
                    id, layout, padding, contentWidth, contentHeight, direction, fill, border,
                    cornerRounding, appConfig
                )

                /**
                 * The in-code factory that stands in for the private constructor. Geometry and the
                 * layout fields (layout, padding, content size, direction, fill, border,
                 * cornerRounding) have no defaults and must always be given; every collection
                 * defaults to empty and every optional reference to null, as fromJson reads them
                 * when absent.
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
                    effects: List<Any> = listOf(),
                    effectTombstones: List<Int> = listOf(),
                    videoEffects: List<Any> = listOf(),
                    videoEffectTombstones: List<Int> = listOf(),
                    animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                    repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
                    link: String? = null,
                    locked: Boolean = false,
                    unlockedAspects: UnlockedAspectsProto? = null,
                    preventUnlock: Boolean = false,
                    contentRole: String? = null,
                    altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                    actionGroup: String? = null,
                    commentIds: List<String> = listOf(),
                    reactionSetIds: Map<String, Int> = mapOf(),
                    selectedBy: Map<String, Int> = mapOf(),
                    anchor: String? = null,
                    clientAnchors: Map<String, String> = mapOf(),
                    id: String? = null,
                    layout: LayoutElementLayoutProto,
                    padding: LayoutElementPaddingProto,
                    contentWidth: Double,
                    contentHeight: Double,
                    direction: DocumentContentLayoutProto.LayoutDirection,
                    fill: DocumentContentFillProto.FillProto,
                    border: DocumentContentLayoutProto.LayoutBorderProto,
                    cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,
                    appConfig: DocumentContentBaseWeb2Proto.AppConfigProto? = null
                ): LayoutElementProto = LayoutElementProto(
                    top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                    effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
                    repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole,
                    altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors,
                    id, layout, padding, contentWidth, contentHeight, direction, fill, border,
                    cornerRounding, appConfig
                )
            }
        }
    }
}
