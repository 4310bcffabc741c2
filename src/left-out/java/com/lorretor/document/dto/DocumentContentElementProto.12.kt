/*
 * Maps document elements to and from JSON with Jackson, using short keys for every property. The
 * outer class only namespaces the sealed ElementProto. The subtype of each element is picked from
 * an "A?" type id written in the same JSON object as the element's fields. ElementProto carries
 * the fields all elements share. GroupElementProto overrides each of those fields under the same
 * key and adds seven of its own, including a contents list of further ElementProto values, so
 * groups nest. Jackson builds a group through its fromJson creator, and copySafe derives a changed
 * group from an existing one.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.lorretor.document.dto.DocumentContentPageProto.UnlockedAspectsProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no state or behavior of its own; it only groups the element types, so they are referred to
 * as DocumentContentElementProto.ElementProto.
 */
class DocumentContentElementProto {

    /**
     * Jackson reads the "A?" key, which is separate from the "A" key used for top, and picks the
     * subtype whose name matches. For example, {"A?":"H",...} becomes a GroupElementProto, and
     * writing a group emits "A?":"H" next to its other keys. Names are compared exactly, so "h"
     * matches nothing. With Jackson's default settings, an unknown or absent type id makes reading
     * fail. Adding an element kind needs both a subtype entry here and a name not already used.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    @JsonSubTypes(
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
        @get:JsonProperty("A") open val top: Double,
        @get:JsonProperty("B") open val left: Double,
        @get:JsonProperty("D") open val width: Double,
        @get:JsonProperty("C") open val height: Double,
        @get:JsonProperty("E") open val rotation: Double,
        @get:JsonProperty("F") open val transparency: Double,
        @get:JsonProperty("8") open val sourceRef: String?,
        @get:JsonProperty("0") open val startUs: Double?,
        @get:JsonProperty("1") open val durationUs: Double?,
        @get:JsonProperty("BD") open val effects: List<Any>,
        @get:JsonProperty("BE") open val effectTombstones: List<Int>,
        @get:JsonProperty("BA") open val videoEffects: List<Any>,
        @get:JsonProperty("BB") open val videoEffectTombstones: List<Int>,
        @get:JsonProperty("X") open val animation: ElementAnimationProto?,
        @get:JsonProperty("3") open val repeatingAnimations: RepeatingAnimationsProto?,
        @get:JsonProperty("G") open val link: String?,
        @get:JsonProperty("Q") open val locked: Boolean,
        @get:JsonProperty("R") open val unlockedAspects: UnlockedAspectsProto?,
        @get:JsonProperty("S") open val preventUnlock: Boolean,
        @get:JsonProperty("N") open val contentRole: String?,
        @get:JsonProperty("2") open val altText: AltTextProto?,
        @get:JsonProperty("Y") open val actionGroup: String?,
        @get:JsonProperty("P") open val commentIds: List<String>,
        @get:JsonProperty("5") open val reactionSetIds: Map<String, Int>,
        @get:JsonProperty("T") open val selectedBy: Map<String, Int>,
        @get:JsonProperty("Z") open val anchor: String?,
        @get:JsonProperty("W") open val clientAnchors: Map<String, String>
    ) {
        // Lists twelve element kinds in the same order as the twelve names in @JsonSubTypes above.
        // No code here links a constant to its subtype or type name, so the two lists stay in step
        // only by their order.
        enum class Type {
            /**
             * Pairs with GroupElementProto, type name "H".
             */
            GROUP,
            /**
             * Pairs with ControlledElementProto, type name "BC".
             */
            CONTROLLED,
            /**
             * Pairs with ChartElementProto, type name "M".
             */
            CHART,
            /**
             * Pairs with GridElementProto, type name "L".
             */
            GRID,
            /**
             * Pairs with LayoutElementProto, type name "6".
             */
            LAYOUT,
            /**
             * Pairs with TableElementProto, type name "V".
             */
            TABLE,
            /**
             * Pairs with SheetElementProto, type name "4".
             */
            SHEET,
            /**
             * Pairs with LineElementProto, type name "U".
             */
            LINE,
            /**
             * Pairs with RectElementProto, type name "I".
             */
            RECT,
            /**
             * Pairs with ShapeElementProto, type name "J".
             */
            SHAPE,
            /**
             * Pairs with TextElementProto, type name "K".
             */
            TEXT,
            /**
             * Pairs with EmbedElementProto, type name "O".
             */
            EMBED
        }

        /**
         * Represents a group of elements.
         *
         * @param contents The elements contained by this group.
         */
        data class GroupElementProto(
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
            @get:JsonProperty("Y") override val actionGroup: String?,
            @get:JsonProperty("P") override val commentIds: List<String>,
            @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
            @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
            @get:JsonProperty("Z") override val anchor: String?,
            @get:JsonProperty("W") override val clientAnchors: Map<String, String>,

            @get:JsonProperty("_") val id: String?,
            @get:JsonProperty("b") val contentWidth: Double,
            @get:JsonProperty("a") val contentHeight: Double,
            @get:JsonProperty("z") val appConfig: AppConfigProto?,
            @get:JsonProperty("y") val appData: Map<String, Any>,
            @get:JsonProperty("c") val contents: List<ElementProto>,
            @get:JsonProperty("d") val contentTombstones: List<Int>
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
            // Every parameter defaults to this group's current value and is passed by name to the
            // generated copy, so a call naming one field changes only that field. For example,
            // copySafe(locked = true) on a group at top 10.0 returns a group still at top 10.0,
            // with locked set to true and everything else equal. The copy is shallow, as data
            // class copies are: contents, appData and the other collections are the same instances
            // as in the source, so a changed child list must be passed in as a new list. No value
            // is checked; each goes through as given.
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
                actionGroup: String? = this.actionGroup,
                commentIds: List<String> = this.commentIds,
                reactionSetIds: Map<String, Int> = this.reactionSetIds,
                selectedBy: Map<String, Int> = this.selectedBy,
                anchor: String? = this.anchor,
                clientAnchors: Map<String, String> = this.clientAnchors,
                id: String? = this.id,
                contentWidth: Double = this.contentWidth,
                contentHeight: Double = this.contentHeight,
                appConfig: AppConfigProto? = this.appConfig,
                appData: Map<String, Any> = this.appData,
                contents: List<ElementProto> = this.contents,
                contentTombstones: List<Int> = this.contentTombstones
            ): GroupElementProto = copy(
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
                clientAnchors = clientAnchors,
                id = id,
                contentWidth = contentWidth,
                contentHeight = contentHeight,
                appConfig = appConfig,
                appData = appData,
                contents = contents,
                contentTombstones = contentTombstones
            )

            // @JsonCreator makes Jackson build groups through fromJson, passing each key's value
            // to the parameter with the same @JsonProperty name; the "A?" type id is consumed by
            // the type handling and never reaches it. Collection parameters are nullable, so an
            // absent key or JSON null arrives as null, and nullable scalars such as sourceRef or
            // anchor simply stay null. The Double and Boolean parameters are JVM primitives, so
            // with Jackson's defaults a missing "A" gives top 0.0 and a missing "Q" gives locked
            // false. Each entry of "c" is read polymorphically through its own "A?", so groups can
            // contain groups.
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
                    @JsonProperty("X") animation: ElementAnimationProto?,
                    @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
                    @JsonProperty("G") link: String?,
                    @JsonProperty("Q") locked: Boolean,
                    @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
                    @JsonProperty("S") preventUnlock: Boolean,
                    @JsonProperty("N") contentRole: String?,
                    @JsonProperty("2") altText: AltTextProto?,
                    @JsonProperty("Y") actionGroup: String?,
                    @JsonProperty("P") commentIds: List<String>?,
                    @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty("T") selectedBy: Map<String, Int>?,
                    @JsonProperty("Z") anchor: String?,
                    @JsonProperty("W") clientAnchors: Map<String, String>?,
                    @JsonProperty("_") id: String?,
                    @JsonProperty("b") contentWidth: Double,
                    @JsonProperty("a") contentHeight: Double,
                    @JsonProperty("z") appConfig: AppConfigProto?,
                    @JsonProperty("y") appData: Map<String, Any>?,
                    @JsonProperty("c") contents: List<ElementProto>?,
                    @JsonProperty("d") contentTombstones: List<Int>?
                ): GroupElementProto = GroupElementProto(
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
                    actionGroup = actionGroup,
                    commentIds = commentIds ?: emptyList(),
                    reactionSetIds = reactionSetIds ?: emptyMap(),
                    selectedBy = selectedBy ?: emptyMap(),
                    anchor = anchor,
                    clientAnchors = clientAnchors ?: emptyMap(),
                    id = id,
                    contentWidth = contentWidth,
                    contentHeight = contentHeight,
                    appConfig = appConfig,
                    appData = appData ?: emptyMap(),
                    contents = contents ?: emptyList(),
                    contentTombstones = contentTombstones ?: emptyList()
                )
            }
        }
    }
}
