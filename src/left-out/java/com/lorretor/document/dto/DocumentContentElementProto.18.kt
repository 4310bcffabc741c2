/*
 * Defines the JSON shape of document content elements for Jackson. The sealed ElementProto
 * declares the properties every element carries, each under a short wire key. The annotations on
 * ElementProto map a discriminator value to a concrete subclass, so one field can hold any element
 * kind and still round-trip. LineElementProto implements all of these properties and adds
 * line-specific ones. Its copySafe method forwards to the generated copy.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no members of its own and works only as a namespace, so the element types are referred to as
 * DocumentContentElementProto.ElementProto and its nested classes.
 */
class DocumentContentElementProto {
    /**
     * When reading, Jackson looks up the "A?" property of the object in the table below to pick
     * the class: "U" builds a LineElementProto and "BC" builds a ControlledElementProto. When
     * writing, it emits "A?" with the subclass's name. "A?" is a different key from "A", which
     * holds top, so the two never collide.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    @JsonSubTypes(value = [JsonSubTypes.Type(name = "6", value = ElementProto.LayoutElementProto::class), JsonSubTypes.Type(name = "4", value = ElementProto.SheetElementProto::class), JsonSubTypes.Type(name = "V", value = ElementProto.TableElementProto::class), JsonSubTypes.Type(name = "L", value = ElementProto.GridElementProto::class), JsonSubTypes.Type(name = "M", value = ElementProto.ChartElementProto::class), JsonSubTypes.Type(name = "BC", value = ElementProto.ControlledElementProto::class), JsonSubTypes.Type(name = "H", value = ElementProto.GroupElementProto::class), JsonSubTypes.Type(name = "I", value = ElementProto.RectElementProto::class), JsonSubTypes.Type(name = "J", value = ElementProto.ShapeElementProto::class), JsonSubTypes.Type(name = "K", value = ElementProto.TextElementProto::class), JsonSubTypes.Type(name = "U", value = ElementProto.LineElementProto::class), JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class)])
    sealed class ElementProto {
        /**
         * Lists twelve kinds, the same count as the subtype names registered above. The JSON
         * discriminator uses the annotation's short names, not these constants.
         */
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

        /**
         * The single-letter keys are the wire format. Renaming a Kotlin property is harmless, but
         * changing a key string means existing JSON no longer fills that property.
         */
        @get:JsonProperty("A")
        abstract val top: Double

        @get:JsonProperty("B")
        abstract val left: Double

        /**
         * Width is stored under "D" and height under "C", so the keys do not follow the
         * declaration order. Do not renumber them to match it.
         */
        @get:JsonProperty("D")
        abstract val width: Double

        @get:JsonProperty("C")
        abstract val height: Double

        @get:JsonProperty("E")
        abstract val rotation: Double

        @get:JsonProperty("F")
        abstract val transparency: Double

        /**
         * This and the other nullable properties accept a JSON null. Primitives such as top and
         * locked have no null form.
         */
        @get:JsonProperty("8")
        abstract val sourceRef: String?

        @get:JsonProperty("0")
        abstract val startUs: Double?

        @get:JsonProperty("1")
        abstract val durationUs: Double?

        @get:JsonProperty("BD")
        abstract val effects: List<Any>

        @get:JsonProperty("BE")
        abstract val effectTombstones: List<Int>

        /**
         * An element type of Any gives Jackson no target class, so each entry is read into generic
         * values: objects become maps, arrays become lists, and the rest become strings, numbers
         * or booleans.
         */
        @get:JsonProperty("BA")
        abstract val videoEffects: List<Any>

        @get:JsonProperty("BB")
        abstract val videoEffectTombstones: List<Int>

        /**
         * Typed by a nested class of DocumentContentAnimationProto, so this element's JSON embeds
         * that class's format under "X".
         */
        @get:JsonProperty("X")
        abstract val animation: DocumentContentAnimationProto.ElementAnimationProto?

        @get:JsonProperty("3")
        abstract val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?

        @get:JsonProperty("G")
        abstract val link: String?

        @get:JsonProperty("Q")
        abstract val locked: Boolean

        /**
         * Nothing in this class ties locked, unlockedAspects and preventUnlock together. For
         * example, locked = false with preventUnlock = true is a valid value.
         */
        @get:JsonProperty("R")
        abstract val unlockedAspects: UnlockedAspectsProto?

        @get:JsonProperty("S")
        abstract val preventUnlock: Boolean

        @get:JsonProperty("N")
        abstract val contentRole: String?

        @get:JsonProperty("2")
        abstract val altText: DocumentContentBaseWeb2Proto.AltTextProto?

        @get:JsonProperty("Y")
        abstract val actionGroup: String?

        @get:JsonProperty("P")
        abstract val commentIds: List<String>

        /**
         * The data class equals compares maps by content. Two elements whose maps hold the same
         * entries in a different order are therefore equal.
         */
        @get:JsonProperty("5")
        public abstract val reactionSetIds: Map<String, Int>

        @get:JsonProperty("T")
        abstract val selectedBy: Map<String, Int>

        /**
         * No relation between anchor and clientAnchors is checked here. Either can be set without
         * the other.
         */
        @get:JsonProperty("Z")
        abstract val anchor: String?

        @get:JsonProperty("W")
        abstract val clientAnchors: Map<String, String>

        /**
         * Every base property is redeclared as a constructor property under the same key as its
         * abstract getter, so keep the two keys identical when editing either. The line's own keys
         * are "_" and lowercase letters, which none of the base keys use. copySafe passes its
         * arguments to copy by position, so their order must match this constructor exactly. Many
         * neighbours share a type: if top and left swapped places here, copySafe would still
         * compile but would store the given top in left.
         */
        data class LineElementProto(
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
            @get:JsonProperty("Y") override val actionGroup: String?,
            @get:JsonProperty("P") override val commentIds: List<String>,
            @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
            @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
            @get:JsonProperty("Z") override val anchor: String?,
            @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
            @get:JsonProperty("_") val id: String?,
            @get:JsonProperty("a") val weight: Int,
            @get:JsonProperty("b") val start: LineEndProto,
            @get:JsonProperty("c") val end: LineEndProto,
            @get:JsonProperty("i") val geometry: LineGeometryProto?,
            @get:JsonProperty("d") val color: String?,
            @get:JsonProperty("j") val fill: DocumentContentFillProto.FillProto?,
            @get:JsonProperty("e") val dashPattern: List<Int>,
            @get:JsonProperty("f") val flatCaps: Boolean,
            @get:JsonProperty("g") val textContents: List<Any>,
            @get:JsonProperty("h") val textContentTombstones: List<Int>
        ) : ElementProto() {

            // Copies with every property given explicitly, in declaration order.
            fun copySafe(
                top: Double,
                left: Double,
                width: Double,
                height: Double,
                rotation: Double,
                transparency: Double,
                sourceRef: String?,
                startUs: Double?,
                durationUs: Double?,
                effects: List<Any>,
                effectTombstones: List<Int>,
                videoEffects: List<Any>,
                videoEffectTombstones: List<Int>,
                animation: DocumentContentAnimationProto.ElementAnimationProto?,
                repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
                link: String?,
                locked: Boolean,
                unlockedAspects: UnlockedAspectsProto?,
                preventUnlock: Boolean,
                contentRole: String?,
                altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                actionGroup: String?,
                commentIds: List<String>,
                reactionSetIds: Map<String, Int>,
                selectedBy: Map<String, Int>,
                anchor: String?,
                clientAnchors: Map<String, String>,
                id: String?,
                weight: Int,
                start: LineEndProto,
                end: LineEndProto,
                geometry: LineGeometryProto?,
                color: String?,
                fill: DocumentContentFillProto.FillProto?,
                dashPattern: List<Int>,
                flatCaps: Boolean,
                textContents: List<Any>,
                textContentTombstones: List<Int>
            ): LineElementProto = copy(
                top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects,
                effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked,
                unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
                selectedBy, anchor, clientAnchors, id, weight, start, end, geometry, color, fill, dashPattern,
                flatCaps, textContents, textContentTombstones
            )
        }
    }

}
