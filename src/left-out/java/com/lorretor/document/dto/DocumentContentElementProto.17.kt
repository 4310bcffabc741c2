/*
 * Models one element of document content as immutable Kotlin classes that Jackson reads and writes
 * under short JSON keys. The sealed ElementProto base holds the properties that every element kind
 * shares. A type-name property written beside them tells Jackson which subclass to build when
 * reading. LineElementProto redeclares each shared property as an override, so its data-class
 * equality, copy and toString cover them, and then adds its own fields. Its companion factory
 * turns absent or null collection keys into empty collections, so the non-null list and map
 * properties never receive null from JSON.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Declares no properties of its own and only encloses the element hierarchy; being sealed, it
 * allows direct subclasses only in this package and module.
 */
sealed class DocumentContentElementProto {

    /**
     * When writing, Jackson adds the key "A?" holding the registered name of the runtime class,
     * and when reading it uses that key to pick the class, so {"A?": "U", ...} becomes a
     * LineElementProto. The discriminator key must not clash with any property key, which is why
     * it differs from "A" used for top. Names must stay unique and unchanged, because stored JSON
     * is read back by them, and by default Jackson fails on a missing or unregistered name.
     */
    @JsonTypeInfo(property = "A?", use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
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
     * Subclasses pass every shared value up through this constructor and also override each
     * property, so the getters return the subclass values. Collections here are non-null; keys
     * that are absent in JSON are filled with empty collections by each subclass's factory, not by
     * this constructor. Each subclass override keeps the same JSON key as the base declaration, so
     * a shared property is named the same for every element kind.
     */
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
        @get:JsonProperty("X") open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        @get:JsonProperty("3") open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        @get:JsonProperty("G") open val link: String?,
        @get:JsonProperty("Q") open val locked: Boolean,
        @get:JsonProperty("R") open val unlockedAspects: UnlockedAspectsProto?,
        @get:JsonProperty("S") open val preventUnlock: Boolean,
        @get:JsonProperty("N") open val contentRole: String?,
        @get:JsonProperty("2") open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        @get:JsonProperty("Y") open val actionGroup: String?,
        @get:JsonProperty("P") open val commentIds: List<String>,
        @get:JsonProperty("5") open val reactionSetIds: Map<String, Int>,
        @get:JsonProperty("T") open val selectedBy: Map<String, Int>,
        @get:JsonProperty("Z") open val anchor: String?,
        @get:JsonProperty("W") open val clientAnchors: Map<String, String>,
    ) {

        // Lists the same twelve kinds, in the same order, as the subtype registrations above. No
        // code here maps a constant to its JSON type name or to its class, so the two lists are
        // kept in step only by hand.
        enum class Type {
            GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED
        }

        // Carries the 27 shared properties plus 11 line-specific ones, so equals and hashCode
        // compare all 38 values. The line-specific keys are lowercase letters or "_", while shared
        // keys use uppercase letters or digits, which keeps the two sets distinct inside one JSON
        // object. start and end are required and non-null, while geometry, color and fill may be
        // null.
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
        ) : ElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
            repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole,
            altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
        ) {
            companion object Companion {
                @JsonCreator @JvmStatic fun fromJson(
                    @JsonProperty("A") top: Double, @JsonProperty("B") left: Double,
                    @JsonProperty("D") width: Double, @JsonProperty("C") height: Double,
                    @JsonProperty("E") rotation: Double, @JsonProperty("F") transparency: Double,
                    @JsonProperty("8") sourceRef: String?, @JsonProperty("0") startUs: Double?,
                    @JsonProperty("1") durationUs: Double?,
                    @JsonProperty("BD") effects: List<Any>?, @JsonProperty("BE") effectTombstones: List<Int>?,
                    @JsonProperty("BA") videoEffects: List<Any>?, @JsonProperty("BB") videoEffectTombstones: List<Int>?,
                    @JsonProperty("X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
                    @JsonProperty("3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
                    @JsonProperty("G") link: String?, @JsonProperty("Q") locked: Boolean,
                    @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?, @JsonProperty("S") preventUnlock: Boolean,
                    @JsonProperty("N") contentRole: String?,
                    @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                    @JsonProperty("Y") actionGroup: String?,
                    @JsonProperty("P") commentIds: List<String>?,
                    @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty("T") selectedBy: Map<String, Int>?,
                    @JsonProperty("Z") anchor: String?,
                    @JsonProperty("W") clientAnchors: Map<String, String>?,
                    @JsonProperty("_") id: String?, @JsonProperty("a") weight: Int,
                    @JsonProperty("b") start: LineEndProto, @JsonProperty("c") end: LineEndProto,
                    @JsonProperty("i") geometry: LineGeometryProto?, @JsonProperty("d") color: String?,
                    @JsonProperty("j") fill: DocumentContentFillProto.FillProto?, @JsonProperty("e") dashPattern: List<Int>?,
                    @JsonProperty("f") flatCaps: Boolean,
                    @JsonProperty("g") textContents: List<Any>?, @JsonProperty("h") textContentTombstones: List<Int>?
                ) = LineElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs,
                    durationUs, effects ?: emptyList(), effectTombstones ?: emptyList(),
                    videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(), animation,
                    repeatingAnimations, link, locked, unlockedAspects, preventUnlock,
                    contentRole, altText, actionGroup, commentIds ?: emptyList(),
                    reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(), anchor, clientAnchors ?: emptyMap(),
                    id, weight, start, end, geometry, color, fill, dashPattern ?: emptyList(),
                    flatCaps, textContents ?: emptyList(), textContentTombstones ?: emptyList())
            }
        }
    }
}
