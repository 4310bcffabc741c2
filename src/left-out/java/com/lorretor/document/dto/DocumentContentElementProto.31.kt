/*
 * Defines the JSON data objects for the elements of a document's content, read and written with
 * Jackson. A sealed ElementProto holds the placement, timing, effect, lock, comment and anchor
 * fields shared by every element kind. Jackson picks the concrete subclass from a short type name
 * stored in the element's "A?" property. TextElementProto is built through its fromJson creator,
 * which maps one- and two-character keys to constructor arguments and turns absent collections
 * into empty ones. On a built object, copySafe produces changed copies through the data-class
 * copy, and equals compares every field one by one.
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
 * Has no members of its own and only serves as a namespace, so its element types are referred to
 * as DocumentContentElementProto.ElementProto and its nested subclasses.
 */
class DocumentContentElementProto {

    /**
     * Maps each short type name to the subclass Jackson instantiates. For example, a JSON object
     * whose "A?" property is "K" becomes a TextElementProto, and one whose "A?" is "BC" becomes a
     * ControlledElementProto. Names must stay unique, and renaming one means stored JSON carrying
     * the old name no longer resolves to that subclass.
     */
    @JsonSubTypes(
        value = [
            JsonSubTypes.Type(
                name = "H",
                value = ElementProto.GroupElementProto::class
            ),
            JsonSubTypes.Type(
                name = "BC",
                value = ElementProto.ControlledElementProto::class
            ),
            JsonSubTypes.Type(
                name = "M",
                value = ElementProto.ChartElementProto::class
            ),
            JsonSubTypes.Type(
                name = "L",
                value = ElementProto.GridElementProto::class
            ),
            JsonSubTypes.Type(
                name = "6",
                value = ElementProto.LayoutElementProto::class
            ),
            JsonSubTypes.Type(
                name = "V",
                value = ElementProto.TableElementProto::class
            ),
            JsonSubTypes.Type(
                name = "4",
                value = ElementProto.SheetElementProto::class
            ),
            JsonSubTypes.Type(
                name = "U",
                value = ElementProto.LineElementProto::class
            ),
            JsonSubTypes.Type(
                name = "I",
                value = ElementProto.RectElementProto::class
            ),
            JsonSubTypes.Type(
                name = "J",
                value = ElementProto.ShapeElementProto::class
            ),
            JsonSubTypes.Type(
                name = "K",
                value = ElementProto.TextElementProto::class
            ),
            JsonSubTypes.Type(
                name = "O",
                value = ElementProto.EmbedElementProto::class
            )
        ]
    )
    /**
     * With As.PROPERTY the type name sits inside the element object itself under the key "A?",
     * beside its data keys, rather than in a wrapper object. Jackson reads it from there when
     * deserializing and adds it there when serializing through this base type.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    /**
     * Every property is open, so each subclass redeclares it as a constructor val and passes it
     * up. The base constructor receives the same values, which lets code holding an ElementProto
     * read these fields without knowing the subtype. The collection-typed fields are non-null at
     * this level, so a subclass must supply empty collections when its JSON omits them, as
     * TextElementProto's creator does.
     */
    sealed class ElementProto(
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

        open val animation: DocumentContentAnimationProto.ElementAnimationProto?,

        open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

        open val link: String?,

        open val locked: Boolean,

        open val unlockedAspects: UnlockedAspectsProto?,

        open val preventUnlock: Boolean,

        open val contentRole: String?,

        open val altText: AltTextProto?,

        open val actionGroup: String?,

        open val commentIds: List<String>,

        open val reactionSetIds: Map<String, Int>,

        open val selectedBy: Map<String, Int>,

        open val anchor: String?,

        open val clientAnchors: Map<String, String>
    ) {

        // Has one constant per registered subtype name, twelve in all, listed in the same order as
        // the @JsonSubTypes entries: H lines up with GROUP, BC with CONTROLLED, and so on through
        // O with EMBED. Nothing in this class ties a constant to its subclass, so adding or
        // reordering subtypes means keeping this list aligned by hand.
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

        // The text element carries the shared fields plus rich text, text flow, glyph effects, a
        // placeholder, block anchoring, writing mode, measured content size, reflow mode and a
        // dataset field id. The @get:JsonProperty annotations name the key Jackson writes for
        // those getters. Each such key (X, 2, Y, Z, W, d, g) equals the key fromJson reads for the
        // same field. As a data class it gets copy, componentN, hashCode and toString generated
        // from the primary constructor, while equals is overridden below.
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
            override val effects: List<Any>,
            override val effectTombstones: List<Int>,
            override val videoEffects: List<Any>,
            override val videoEffectTombstones: List<Int>,
            @get:JsonProperty(
                value = "X"
            )
            override val animation: ElementAnimationProto?,
            override val repeatingAnimations: RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: UnlockedAspectsProto?,
            override val preventUnlock: Boolean,
            override val contentRole: String?,
            @get:JsonProperty(
                value = "2"
            )
            override val altText: AltTextProto?,
            @get:JsonProperty(
                value = "Y"
            )
            override val actionGroup: String?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            @get:JsonProperty(
                value = "Z"
            )
            override val anchor: String?,
            @get:JsonProperty(
                value = "W"
            )
            override val clientAnchors: Map<String, String>,
            val id: String?,
            val text: Richtext2Proto,
            val textFlow: TextFlowProto,
            val glyphEffects: TextEffectsProto?,
            val placeholder: TextPlaceholderProto?,
            @get:JsonProperty(
                value = "d"
            )
            val anchoring: BlockAnchor,
            val writingMode: WritingMode?,
            val contentWidth: Double?,
            val contentHeight: Double?,
            val hasDynamicContent: Boolean,
            @get:JsonProperty(
                value = "g"
            )
            val charactersUntouched: Boolean?,
            val reflowMode: TextReflowMode?,
            val datasetFieldId: String?
        ) : ElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors) {
            // @JsonCreator marks fromJson as the factory Jackson calls instead of the constructor,
            // and @JvmStatic exposes it as a static method on TextElementProto so Jackson can find
            // it. Each parameter is bound to one JSON key. The List and Map parameters are
            // nullable so a missing key can arrive as null before it is defaulted; for example, no
            // "P" key gives commentIds = emptyList(), while "P": ["c1"] keeps ["c1"]. Arguments
            // are passed to the constructor positionally, so their order must match the
            // constructor declaration.
            companion object {
                // Collections missing from the JSON become empty.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty(value = "A") top: Double,
                    @JsonProperty(value = "B") left: Double,
                    @JsonProperty(value = "D") width: Double,
                    @JsonProperty(value = "C") height: Double,
                    @JsonProperty(value = "E") rotation: Double,
                    @JsonProperty(value = "F") transparency: Double,
                    @JsonProperty(value = "8") sourceRef: String?,
                    @JsonProperty(value = "0") startUs: Double?,
                    @JsonProperty(value = "1") durationUs: Double?,
                    @JsonProperty(value = "BD") effects: List<Any>?,
                    @JsonProperty(value = "BE") effectTombstones: List<Int>?,
                    @JsonProperty(value = "BA") videoEffects: List<Any>?,
                    @JsonProperty(value = "BB") videoEffectTombstones: List<Int>?,
                    @JsonProperty(value = "X") animation: ElementAnimationProto?,
                    @JsonProperty(value = "3") repeatingAnimations: RepeatingAnimationsProto?,
                    @JsonProperty(value = "G") link: String?,
                    @JsonProperty(value = "Q") locked: Boolean,
                    @JsonProperty(value = "R") unlockedAspects: UnlockedAspectsProto?,
                    @JsonProperty(value = "S") preventUnlock: Boolean,
                    @JsonProperty(value = "N") contentRole: String?,
                    @JsonProperty(value = "2") altText: AltTextProto?,
                    @JsonProperty(value = "Y") actionGroup: String?,
                    @JsonProperty(value = "P") commentIds: List<String>?,
                    @JsonProperty(value = "5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty(value = "T") selectedBy: Map<String, Int>?,
                    @JsonProperty(value = "Z") anchor: String?,
                    @JsonProperty(value = "W") clientAnchors: Map<String, String>?,
                    @JsonProperty(value = "_") id: String?,
                    @JsonProperty(value = "a") text: Richtext2Proto,
                    @JsonProperty(value = "b") textFlow: TextFlowProto,
                    @JsonProperty(value = "j") glyphEffects: TextEffectsProto?,
                    @JsonProperty(value = "c") placeholder: TextPlaceholderProto?,
                    @JsonProperty(value = "d") anchoring: BlockAnchor,
                    @JsonProperty(value = "i") writingMode: WritingMode?,
                    @JsonProperty(value = "e") contentWidth: Double?,
                    @JsonProperty(value = "f") contentHeight: Double?,
                    @JsonProperty(value = "l") hasDynamicContent: Boolean,
                    @JsonProperty(value = "g") charactersUntouched: Boolean?,
                    @JsonProperty(value = "h") reflowMode: TextReflowMode?,
                    @JsonProperty(value = "k") datasetFieldId: String?
                ): TextElementProto = TextElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects ?: emptyList(), effectTombstones ?: emptyList(), videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(), animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds ?: emptyList(), reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(), anchor, clientAnchors ?: emptyMap(), id, text, textFlow, glyphEffects, placeholder, anchoring, writingMode, contentWidth, contentHeight, hasDynamicContent, charactersUntouched, reflowMode, datasetFieldId)
            }

            // Every parameter defaults to the current value, so copySafe(left = 10.0) returns a
            // copy with only left changed. It forwards all 40 values positionally to the generated
            // copy, so the argument order must match the primary constructor. Swapping two
            // arguments of the same type, such as top and left (both Double), would still compile
            // and silently move values between fields. Lists and maps are passed by reference into
            // the copy, not duplicated.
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
                datasetFieldId: String? = this.datasetFieldId
            ): TextElementProto = copy(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id, text, textFlow, glyphEffects, placeholder, anchoring, writingMode, contentWidth, contentHeight, hasDynamicContent, charactersUntouched, reflowMode, datasetFieldId)

            // Replaces the data-class equals. It returns false at the first differing field,
            // checked in declaration order, and returns true only when all 40 fields match.
            override fun equals(other: Any?): Boolean {
                // The same instance is equal to itself, so the field checks are skipped.
                if (this === other) return true
                // Besides rejecting other types, the check smart-casts other so its fields can be
                // read below. An instance of a different ElementProto subclass is never equal,
                // even if all its shared fields match.
                if (other !is TextElementProto) {
                    return false
                }

                // The six non-null Double fields are compared with compareTo rather than ==. This
                // treats NaN as equal to NaN, and treats 0.0 and -0.0 as different. For example,
                // top = 0.0 against top = -0.0 makes compareTo nonzero, so equals returns false
                // here.
                if (top.compareTo(other.top) != 0) {
                    return false
                }

                if (left.compareTo(other.left) != 0) {
                    return false
                }

                if (width.compareTo(other.width) != 0) {
                    return false
                }

                if (height.compareTo(other.height) != 0) {
                    return false
                }

                if (rotation.compareTo(other.rotation) != 0) {
                    return false
                }

                if (transparency.compareTo(other.transparency) != 0) {
                    return false
                }

                // The remaining fields use !=, which treats two nulls as equal and otherwise calls
                // the left value's equals. Nested protos, enums, lists and maps are therefore
                // compared by their own equals. Standard lists compare element by element in
                // order, and standard maps compare their entries regardless of insertion order.
                if (sourceRef != other.sourceRef) {
                    return false
                }

                if (startUs != other.startUs) {
                    return false
                }

                if (durationUs != other.durationUs) {
                    return false
                }

                // The effect lists are typed List<Any>, so whether two effects match depends on
                // the equals of whatever objects Jackson created for them.
                if (effects != other.effects) {
                    return false
                }

                if (effectTombstones != other.effectTombstones) {
                    return false
                }

                if (videoEffects != other.videoEffects) {
                    return false
                }

                if (videoEffectTombstones != other.videoEffectTombstones) {
                    return false
                }

                if (animation != other.animation) {
                    return false
                }

                if (repeatingAnimations != other.repeatingAnimations) {
                    return false
                }

                if (link != other.link) {
                    return false
                }

                if (locked != other.locked) {
                    return false
                }

                if (unlockedAspects != other.unlockedAspects) {
                    return false
                }

                if (preventUnlock != other.preventUnlock) {
                    return false
                }

                if (contentRole != other.contentRole) {
                    return false
                }

                if (altText != other.altText) {
                    return false
                }

                if (actionGroup != other.actionGroup) {
                    return false
                }

                // Comment ids, reaction counts and selections are compared as whole collections.
                // One extra id or a changed count in a map makes the elements unequal.
                if (commentIds != other.commentIds) {
                    return false
                }

                if (reactionSetIds != other.reactionSetIds) {
                    return false
                }

                if (selectedBy != other.selectedBy) {
                    return false
                }

                if (anchor != other.anchor) {
                    return false
                }

                if (clientAnchors != other.clientAnchors) {
                    return false
                }

                // The fields from id onward exist only on TextElementProto; everything above comes
                // from the shared ElementProto constructor.
                if (id != other.id) {
                    return false
                }

                // Whether two texts are equal rests on the equals of Richtext2Proto and
                // TextFlowProto. Two texts with the same visible characters can still differ here
                // if their nested fields differ.
                if (text != other.text) {
                    return false
                }

                if (textFlow != other.textFlow) {
                    return false
                }

                if (glyphEffects != other.glyphEffects) {
                    return false
                }

                if (placeholder != other.placeholder) {
                    return false
                }

                if (anchoring != other.anchoring) {
                    return false
                }

                if (writingMode != other.writingMode) {
                    return false
                }

                if (contentWidth != other.contentWidth) {
                    return false
                }

                if (contentHeight != other.contentHeight) {
                    return false
                }

                if (hasDynamicContent != other.hasDynamicContent) {
                    return false
                }

                if (charactersUntouched != other.charactersUntouched) {
                    return false
                }

                if (reflowMode != other.reflowMode) {
                    return false
                }

                if (datasetFieldId != other.datasetFieldId) {
                    return false
                }

                // Reached only when no field check returned false.
                return true
            }
        }
    }
}
