/*
 * Describes the JSON form of page elements, with short keys, for Jackson to read and write. The
 * sealed ElementProto base declares the fields every element shares. Jackson chooses the concrete
 * subtype by looking up the value under the key "A?" in the subtype table. RectElementProto
 * repeats the shared fields and adds fill, stroke, corner rounding and variable references under
 * lowercase keys. Callers change a rect through copySafe, which keeps id fixed, and its toString
 * prints every field except link.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentFillProto.StrokeProto
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Acts only as a namespace, so nested names read as DocumentContentPageProto.ElementProto and
 * DocumentContentPageProto.ElementProto.RectElementProto.
 */
object DocumentContentPageProto {
    /**
     * Maps each discriminator value to a concrete class. For example, an object whose "A?" key
     * holds "I" becomes a RectElementProto, and one holding "BC" becomes a ControlledElementProto.
     * The 13 names here line up one to one with the 13 Type constants. Adding an element kind
     * therefore means a sealed subclass, an entry here and a Type constant. A value missing from
     * this table cannot be resolved to any subclass.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(value = ElementProto.DesignElementProto::class, name = "9"),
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
        JsonSubTypes.Type(value = ElementProto.EmbedElementProto::class, name = "O"),
    )
    /**
     * Jackson writes the type name as an ordinary property with the key "A?", inside the same JSON
     * object as the field keys. That key differs from "A", which holds top, so the two never
     * collide. When writing, Jackson takes the name from the runtime class through the table
     * above, not from the type field.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
    sealed class ElementProto(
        @get:JsonIgnore
        val type: Type,
        @get:JsonProperty("A") // top
        open val top: Double,
        @get:JsonProperty("B") // left
        open val left: Double,
        @get:JsonProperty("D") // width
        open val width: Double,
        @get:JsonProperty("C") // height
        open val height: Double,
        @get:JsonProperty("E") // rotation
        open val rotation: Double,
        @get:JsonProperty("F") // transparency
        open val transparency: Double,
        @get:JsonProperty("8") // sourceRef
        open val sourceRef: String?,
        @get:JsonProperty("0") // startUs
        open val startUs: Double?,
        @get:JsonProperty("1") // durationUs
        open val durationUs: Double?,
        @get:JsonProperty("BD") // effects
        open val effects: List<Any>,
        @get:JsonProperty("BE") // effectTombstones
        open val effectTombstones: List<Int>,
        @get:JsonProperty("BA") // videoEffects
        open val videoEffects: List<Any>,
        @get:JsonProperty("BB") // videoEffectTombstones
        open val videoEffectTombstones: List<Int>,
        @get:JsonProperty("X") // animation
        open val animation: ElementAnimationProto?,
        @get:JsonProperty("3") // repeatingAnimations
        open val repeatingAnimations: RepeatingAnimationsProto?,
        @get:JsonProperty("G") // link
        open val link: String?,
        @get:JsonProperty("Q") // locked
        open val locked: Boolean,
        @get:JsonProperty("R") // unlockedAspects
        open val unlockedAspects: UnlockedAspectsProto?,
        @get:JsonProperty("S") // preventUnlock
        open val preventUnlock: Boolean,
        @get:JsonProperty("N") // contentRole
        open val contentRole: String?,
        @get:JsonProperty("2") // altText
        open val altText: AltTextProto?,
        @get:JsonProperty("P") // commentIds
        open val commentIds: List<String>,
        @get:JsonProperty("5") // reactionSetIds
        open val reactionSetIds: Map<String, Int>,
        @get:JsonProperty("T") // selectedBy
        open val selectedBy: Map<String, Int>,
        @get:JsonProperty("Z") // anchor
        open val anchor: String?,
        @get:JsonProperty("W") // clientAnchors
        open val clientAnchors: Map<String, String>,
    ) {
        // Held only in memory, because the type getter is ignored by Jackson. Each subclass sets
        // its constant in its own constructor call, for example Type.RECT in RectElementProto, and
        // it never comes from the JSON.
        enum class Type { DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED }

        // A rectangle element that re-declares every shared field with the same key as the base,
        // so the data class's generated equals, hashCode and copy cover them all. It adds id,
        // fill, stroke, cornerRounding and variableReferences under the keys "_", "a", "d", "e"
        // and "f". The private constructor means code outside the class cannot call it directly.
        // Since no copySafe parameter has a default, every call must pass all 30 values. Nothing
        // here checks ranges, so any Double, including NaN or a negative width, is stored as
        // given.
        data class RectElementProto private constructor(
            @get:JsonProperty(value = "A") // top
            override val top: Double,
            @get:JsonProperty(value = "B") // left
            override val left: Double,
            @get:JsonProperty(value = "D") // width
            override val width: Double,
            @get:JsonProperty(value = "C") // height
            override val height: Double,
            @get:JsonProperty(value = "E") // rotation
            override val rotation: Double,
            @get:JsonProperty(value = "F") // transparency
            override val transparency: Double,
            @get:JsonProperty(value = "8") // sourceRef
            override val sourceRef: String?,
            @get:JsonProperty(value = "0") // startUs
            override val startUs: Double?,
            @get:JsonProperty(value = "1") // durationUs
            override val durationUs: Double?,
            @get:JsonProperty(value = "BD") // effects
            override val effects: List<Any>,
            @get:JsonProperty(value = "BE") // effectTombstones
            override val effectTombstones: List<Int>,
            @get:JsonProperty(value = "BA") // videoEffects
            override val videoEffects: List<Any>,
            @get:JsonProperty(value = "BB") // videoEffectTombstones
            override val videoEffectTombstones: List<Int>,
            @get:JsonProperty(value = "X") // animation
            override val animation: ElementAnimationProto?,
            @get:JsonProperty(value = "3") // repeatingAnimations
            override val repeatingAnimations: RepeatingAnimationsProto?,
            @get:JsonProperty(value = "G") // link
            override val link: String?,
            @get:JsonProperty(value = "Q") // locked
            override val locked: Boolean,
            @get:JsonProperty(value = "R") // unlockedAspects
            override val unlockedAspects: UnlockedAspectsProto?,
            @get:JsonProperty(value = "S") // preventUnlock
            override val preventUnlock: Boolean,
            @get:JsonProperty(value = "N") // contentRole
            override val contentRole: String?,
            @get:JsonProperty(value = "2") // altText
            override val altText: AltTextProto?,
            @get:JsonProperty(value = "P") // commentIds
            override val commentIds: List<String>,
            @get:JsonProperty(value = "5") // reactionSetIds
            override val reactionSetIds: Map<String, Int>,
            @get:JsonProperty(value = "T") // selectedBy
            override val selectedBy: Map<String, Int>,
            @get:JsonProperty(value = "Z") // anchor
            override val anchor: String?,
            @get:JsonProperty(value = "W") // clientAnchors
            override val clientAnchors: Map<String, String>,
            @get:JsonProperty(value = "_") // id
            val id: String?,
            @get:JsonProperty(value = "a") // fill
            val fill: FillProto,
            @get:JsonProperty(value = "d") // stroke
            val stroke: StrokeProto?,
            @get:JsonProperty(value = "e") // cornerRounding
            val cornerRounding: List<Double>,
            @get:JsonProperty(value = "f") // variableReferences
            val variableReferences: RectElementVariableReferencesProto?,
        ) : ElementProto(
            type = Type.RECT,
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
        ) {
            // Copies every field except id, which is kept.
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
                animation: ElementAnimationProto?,
                repeatingAnimations: RepeatingAnimationsProto?,
                link: String?,
                locked: Boolean,
                unlockedAspects: UnlockedAspectsProto?,
                preventUnlock: Boolean,
                contentRole: String?,
                altText: AltTextProto?,
                commentIds: List<String>,
                reactionSetIds: Map<String, Int>,
                selectedBy: Map<String, Int>,
                anchor: String?,
                clientAnchors: Map<String, String>,
                fill: FillProto,
                stroke: StrokeProto?,
                cornerRounding: List<Double>,
                variableReferences: RectElementVariableReferencesProto?,
            ): RectElementProto =
                copy(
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
                    fill = fill,
                    stroke = stroke,
                    cornerRounding = cornerRounding,
                    variableReferences = variableReferences,
                )

            // link is not included.
            override fun toString(): String {
                // Builds the text by hand instead of using the data class's generated form. Fields
                // appear in constructor order, each as name=value joined by ", ", so a rect prints
                // like RectElementProto{top=10.0, left=20.0, width=...}.
                val builder = StringBuilder(RectElementProto::class.java.simpleName)
                builder.append("{")
                // Doubles go through Kotlin string templates, so a whole number such as 10 prints
                // as 10.0.
                builder.append("top=$top")
                builder.append(", ")
                builder.append("left=$left")
                builder.append(", ")
                builder.append("width=$width")
                builder.append(", ")
                builder.append("height=$height")
                builder.append(", ")
                builder.append("rotation=$rotation")
                builder.append(", ")
                builder.append("transparency=$transparency")
                builder.append(", ")
                // Strings print without quotes, so a null sourceRef and the text "null" look alike
                // in the output.
                builder.append("sourceRef=$sourceRef")
                builder.append(", ")
                // A null startUs or durationUs prints as null rather than being left out.
                builder.append("startUs=$startUs")
                builder.append(", ")
                builder.append("durationUs=$durationUs")
                builder.append(", ")
                // Lists and maps print through their own toString, for example effectTombstones as
                // [1, 2] and selectedBy as {u=1}. Their contents are not shortened, so large
                // collections make long output.
                builder.append("effects=$effects")
                builder.append(", ")
                builder.append("effectTombstones=$effectTombstones")
                builder.append(", ")
                builder.append("videoEffects=$videoEffects")
                builder.append(", ")
                builder.append("videoEffectTombstones=$videoEffectTombstones")
                builder.append(", ")
                // Nested animation, alt text, fill and stroke values print through whatever
                // toString those classes define.
                builder.append("animation=$animation")
                builder.append(", ")
                builder.append("repeatingAnimations=$repeatingAnimations")
                builder.append(", ")
                // link would sit here in constructor order and is skipped. Two rects that differ
                // only in link therefore print the same, yet they still compare unequal, because
                // the data class's equals includes link.
                builder.append("locked=$locked")
                builder.append(", ")
                builder.append("unlockedAspects=$unlockedAspects")
                builder.append(", ")
                builder.append("preventUnlock=$preventUnlock")
                builder.append(", ")
                builder.append("contentRole=$contentRole")
                builder.append(", ")
                builder.append("altText=$altText")
                builder.append(", ")
                builder.append("commentIds=$commentIds")
                builder.append(", ")
                builder.append("reactionSetIds=$reactionSetIds")
                builder.append(", ")
                builder.append("selectedBy=$selectedBy")
                builder.append(", ")
                builder.append("anchor=$anchor")
                builder.append(", ")
                builder.append("clientAnchors=$clientAnchors")
                builder.append(", ")
                // A missing id prints as null. The type field held by the base class is never
                // printed.
                builder.append("id=$id")
                builder.append(", ")
                builder.append("fill=$fill")
                builder.append(", ")
                builder.append("stroke=$stroke")
                builder.append(", ")
                builder.append("cornerRounding=$cornerRounding")
                builder.append(", ")
                // The last field is appended without a trailing separator, and the closing brace
                // is added in the same chain, so the output never ends in a dangling comma.
                return builder.append("variableReferences=$variableReferences").append("}").toString()
            }
        }
    }
}
