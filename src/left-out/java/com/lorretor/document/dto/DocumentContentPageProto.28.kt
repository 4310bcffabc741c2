/*
 * Defines the JSON data model for page elements: a sealed base holding the geometry, timing,
 * effects, locking, comment and anchor fields shared by every element kind, and a text element
 * subtype that adds rich text, flow and sizing fields. When Jackson reads a value declared as
 * ElementProto, it takes the type id from the property set on the base, picks the registered
 * subclass, and for text elements calls the companion fromJson factory. That factory binds each
 * short JSON key to a constructor property and fills absent collections. Callers then derive
 * changed text elements through copySafe, which forwards to the generated data-class copy. The
 * Type enum lists the element kinds in the same order as the subtype registrations.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state or members of its own and only groups the nested types. Those types are named
 * through it, for example DocumentContentPageProto.ElementProto.TextElementProto in the subtype
 * list below, so moving or renaming this class changes every such qualified reference.
 */
class DocumentContentPageProto {
    /**
     * On output, Jackson writes the subtype's registered name into this property. On input, it
     * reads that property, finds the name in the list below and builds that class. With default
     * settings, a missing or unlisted type id makes reading fail. Being sealed does not register a
     * subclass: each one must appear in this list, or its JSON cannot be read back as an
     * ElementProto. The property key differs from every key that TextElementProto.fromJson binds,
     * so the type id never collides with element data.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
    @JsonSubTypes(value = [
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.DesignElementProto::class,
            name = "9"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.GroupElementProto::class,
            name = "H"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.ControlledElementProto::class,
            name = "BC"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.ChartElementProto::class,
            name = "M"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.GridElementProto::class,
            name = "L"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.LayoutElementProto::class,
            name = "6"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.TableElementProto::class,
            name = "V"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.SheetElementProto::class,
            name = "4"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.LineElementProto::class,
            name = "U"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.RectElementProto::class,
            name = "I"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.ShapeElementProto::class,
            name = "J"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.TextElementProto::class,
            name = "K"
        ),
        JsonSubTypes.Type(
            value = DocumentContentPageProto.ElementProto.EmbedElementProto::class,
            name = "O"
        )]
    )
    /**
     * Every property is open so each subclass can redeclare it as one of its own data-class
     * constructor properties, which brings it into that subclass's equals, hashCode and copy.
     * Subclasses also pass the same values up to this constructor, so the base fields and the
     * overriding ones always agree. Reads through an ElementProto reference dispatch to the
     * subclass getter. Collections and maps are non-null (fromJson substitutes empty ones when
     * absent), while the source reference, the microsecond start and duration, the animations, the
     * link and the anchor may be null.
     */
    sealed class ElementProto(
        // top of the element
        open val top: Double,
        // left of the element
        open val left: Double,
        // width of the element
        open val width: Double,
        // height of the element
        open val height: Double,
        open val rotation: Double,
        open val transparency: Double,
        // the id of the source this element is taken from
        open val sourceRef: String?,
        // the time in microseconds into the backing file to start from
        open val startUs: Double?,
        // the duration in microseconds
        open val durationUs: Double?,
        open val effects: List<Any?>,
        open val effectTombstones: List<Int>,
        open val videoEffects: List<Any?>,
        open val videoEffectTombstones: List<Int>,
        open val animation: ElementAnimationProto?,
        open val repeatingAnimations: RepeatingAnimationsProto?,
        // A per-element linking URL.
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
        open val clientAnchors: Map<String, String>
    ) {
        // Adds text content to the shared element fields: text, textFlow and anchoring are
        // required, while id, glyph effects, placeholder, writing mode, content size, reflow mode
        // and dataset and variable references may be null. charactersUntouched is a nullable
        // Boolean, so it has three states, unlike hasDynamicContent. Because this is a data class,
        // equality covers id too: two elements that differ only by id are not equal. copySafe
        // lists every constructor property except id, and its return type keeps the
        // TextElementProto subtype for callers. A constructor property added later but not listed
        // in copySafe compiles fine and simply keeps its current value in every copy.
        data class TextElementProto(
            override val top: Double,
            override val left: Double,
            override val width: Double,
            override val height: Double,
            override val rotation: Double,
            override val transparency: Double,
            override val sourceRef: String?,
            override val startUs: Double?,
            override val durationUs: Double?,
            override val effects: List<Any?>,
            override val effectTombstones: List<Int>,
            override val videoEffects: List<Any?>,
            override val videoEffectTombstones: List<Int>,
            override val animation: ElementAnimationProto?,
            override val repeatingAnimations: RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: UnlockedAspectsProto?,
            override val preventUnlock: Boolean,
            override val contentRole: String?,
            override val altText: AltTextProto?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>,
            val id: String?,
            val text: Richtext2Proto,
            val textFlow: TextFlowProto,
            val glyphEffects: TextEffectsProto?,
            val placeholder: TextPlaceholderProto?,
            val anchoring: BlockAnchor,
            val writingMode: WritingMode?,
            val contentWidth: Double?,
            val contentHeight: Double?,
            val hasDynamicContent: Boolean,
            val charactersUntouched: Boolean?,
            val reflowMode: TextReflowMode?,
            val datasetFieldId: String?,
            val variableReferences: TextElementVariableReferencesProto?
        )
            : ElementProto(top = top, left = left, width = width, height = height, rotation =
                    rotation, transparency = transparency, sourceRef = sourceRef, startUs = startUs,
                durationUs = durationUs, effects = effects, effectTombstones = effectTombstones,
                videoEffects = videoEffects, videoEffectTombstones = videoEffectTombstones,
                animation = animation, repeatingAnimations = repeatingAnimations, link = link, locked =
                locked, unlockedAspects = unlockedAspects, preventUnlock = preventUnlock, contentRole =
                contentRole, altText = altText, commentIds = commentIds, reactionSetIds = reactionSetIds,
                selectedBy = selectedBy, anchor = anchor, clientAnchors = clientAnchors) {
            // Copies this element; the id is always kept.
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
                effects: List<Any?> = this.effects,
                effectTombstones: List<Int> = this.effectTombstones,
                videoEffects: List<Any?> = this.videoEffects,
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
                text: Richtext2Proto = this.text,
                textFlow: TextFlowProto = this.textFlow,
                glyphEffects: TextEffectsProto? = this.glyphEffects,
                placeholder: TextPlaceholderProto? = this.placeholder,
                anchoring: BlockAnchor = this.anchoring,
                writingMode: WritingMode? = this.writingMode,
                contentWidth: Double? = this.contentWidth,
                contentHeight: Double? = this.contentHeight,
                hasDynamicContent: Boolean = this.hasDynamicContent,
                charactersUntouched: Boolean? = this.charactersUntouched,
                reflowMode: TextReflowMode? = this.reflowMode,
                datasetFieldId: String? = this.datasetFieldId,
                variableReferences: TextElementVariableReferencesProto? = this.variableReferences
            ): ElementProto.TextElementProto = copy(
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
                text = text,
                textFlow = textFlow,
                glyphEffects = glyphEffects,
                placeholder = placeholder,
                anchoring = anchoring,
                writingMode = writingMode,
                contentWidth = contentWidth,
                contentHeight = contentHeight,
                hasDynamicContent = hasDynamicContent,
                charactersUntouched = charactersUntouched,
                reflowMode = reflowMode,
                datasetFieldId = datasetFieldId,
                variableReferences = variableReferences)

            // @JvmStatic turns fromJson into a static method on TextElementProto, where Jackson
            // finds it, and @JsonCreator makes it the creator used instead of the primary
            // constructor. Each parameter is bound by its JsonProperty key, and the keys do not
            // follow parameter order: width comes from D and height from C. Non-null reference
            // parameters such as text, textFlow and anchoring have no fallback, so a null or
            // absent value for them is rejected by Kotlin's parameter null check. For example,
            // input with text, textFlow and anchoring but no BD or P key yields effects = [] and
            // commentIds = [], while id and animation stay null.
            companion object {
                // Missing collections in the JSON become empty ones.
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
                    @JsonProperty("BD") effects: List<Any?>?,
                    @JsonProperty("BE") effectTombstones: List<Int>?,
                    @JsonProperty("BA") videoEffects: List<Any?>?,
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
                    @JsonProperty("W") clientAnchors: Map<String,
                            String>?,
                    @JsonProperty("_") id: String?,
                    @JsonProperty("a") text: Richtext2Proto,
                    @JsonProperty("b") textFlow: TextFlowProto,
                    @JsonProperty("j") glyphEffects: TextEffectsProto?,
                    @JsonProperty("c") placeholder: TextPlaceholderProto?,
                    @JsonProperty("d") anchoring: BlockAnchor,
                    @JsonProperty("i") writingMode: WritingMode?,
                    @JsonProperty("e") contentWidth: Double?,
                    @JsonProperty("f") contentHeight: Double?,
                    @JsonProperty("l") hasDynamicContent: Boolean,
                    @JsonProperty("g") charactersUntouched: Boolean?,
                    @JsonProperty("h") reflowMode: TextReflowMode?,
                    @JsonProperty("k") datasetFieldId: String?,
                    @JsonProperty("m") variableReferences: TextElementVariableReferencesProto?
                ): TextElementProto = ElementProto.TextElementProto(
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
                    text = text,
                    textFlow = textFlow,
                    glyphEffects = glyphEffects,
                    placeholder = placeholder,
                    anchoring = anchoring,
                    writingMode = writingMode,
                    contentWidth = contentWidth,
                    contentHeight = contentHeight,
                    hasDynamicContent = hasDynamicContent,
                    charactersUntouched = charactersUntouched,
                    reflowMode = reflowMode,
                    datasetFieldId = datasetFieldId,
                    variableReferences = variableReferences
                )
            }
        }

        // Has thirteen constants, one for each entry in the subtype list on ElementProto. Each
        // shares its name with a subclass and sits at the same position. Ordinals follow
        // declaration order, so inserting or reordering constants shifts the ordinal of every
        // constant after that point.
        enum class Type {
            /**
             * Ordinal 0, sharing its name with DesignElementProto, which is first in the subtype
             * list.
             */
            DESIGN,

            /**
             * Ordinal 1, sharing its name with GroupElementProto, second in the subtype list.
             */
            GROUP,

            /**
             * Ordinal 2, sharing its name with ControlledElementProto, third in the subtype list.
             */
            CONTROLLED,

            /**
             * Ordinal 3, sharing its name with ChartElementProto, fourth in the subtype list.
             */
            CHART,

            /**
             * Ordinal 4, sharing its name with GridElementProto, fifth in the subtype list.
             */
            GRID,

            /**
             * Ordinal 5, sharing its name with LayoutElementProto, sixth in the subtype list.
             */
            LAYOUT,

            /**
             * Ordinal 6, sharing its name with TableElementProto, seventh in the subtype list.
             */
            TABLE,

            /**
             * Ordinal 7, sharing its name with SheetElementProto, eighth in the subtype list.
             */
            SHEET,

            /**
             * Ordinal 8, sharing its name with LineElementProto, ninth in the subtype list.
             */
            LINE,

            /**
             * Ordinal 9, sharing its name with RectElementProto, tenth in the subtype list.
             */
            RECT,

            /**
             * Ordinal 10, sharing its name with ShapeElementProto, eleventh in the subtype list.
             */
            SHAPE,

            /**
             * Ordinal 11, sharing its name with TextElementProto, the subclass defined above and
             * built by its fromJson factory.
             */
            TEXT,

            /**
             * Ordinal 12 and the last constant, sharing its name with EmbedElementProto, which is
             * also last in the subtype list.
             */
            EMBED
        }
    }
}
