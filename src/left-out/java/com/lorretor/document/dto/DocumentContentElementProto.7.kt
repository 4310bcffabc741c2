/*
 * Describes the elements on a page of document content as immutable records that Jackson reads
 * from JSON with short property keys. The abstract ElementProto holds the fields that all element
 * kinds share, such as geometry, timing, effects, animation, locking, accessibility text, comments
 * and anchors, as open properties that each subclass overrides through its own constructor. When
 * JSON is read, Jackson first checks the discriminator property "A?" to choose a registered
 * subclass. It then calls that subclass's @JsonCreator factory, which turns absent collections
 * into empty ones. ControlledElementProto adds an id, a content size, an app config and app data,
 * and defines its own hashCode and toString. Constructors are private, so code outside this file
 * builds instances through companion factories.
 */
package com.lorretor.document.dto

import D.a_2
import P.d_2
import com.lorretor.crossplatform.common.plugin.Q0_2
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Only a namespace for ElementProto and its subclasses; it declares no state or behaviour of its
 * own.
 */
class DocumentContentElementProto {
    /**
     * Maps each discriminator value to a concrete subclass. The name in each entry must match the
     * value found under "A?", and a new subclass can only be read polymorphically once it is
     * listed here. Names must stay unique, because a repeated name would point two classes at one
     * discriminator.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(ElementProto.GroupElementProto::class, name="H"),
        JsonSubTypes.Type(ElementProto.ControlledElementProto::class, name="BC"),
        JsonSubTypes.Type(ElementProto.ChartElementProto::class, name="M"),
        JsonSubTypes.Type(ElementProto.GridElementProto::class, name="L"),
        JsonSubTypes.Type(ElementProto.LayoutElementProto::class, name="6"),
        JsonSubTypes.Type(ElementProto.TableElementProto::class, name="V"),
        JsonSubTypes.Type(ElementProto.SheetElementProto::class, name="4"),
        JsonSubTypes.Type(ElementProto.LineElementProto::class, name="U"),
        JsonSubTypes.Type(ElementProto.RectElementProto::class, name="I"),
        JsonSubTypes.Type(ElementProto.ShapeElementProto::class, name="J"),
        JsonSubTypes.Type(ElementProto.TextElementProto::class, name="K"),
        JsonSubTypes.Type(ElementProto.EmbedElementProto::class, name="O")
    )
    /**
     * The type id is stored as an ordinary property named "A?" inside the element object, and its
     * value is the registered name. For example, {"A?":"BC", "_":"x", ...} is read as a
     * ControlledElementProto and {"A?":"O", ...} selects EmbedElementProto.
     */
    @JsonTypeInfo(
        include=JsonTypeInfo.As.PROPERTY,
        property="A?",
        use=JsonTypeInfo.Id.NAME
    )
    /**
     * Each subclass passes its own Type constant and forwards every shared field in this exact
     * order. The constructor is private, so only classes nested in ElementProto can extend it.
     */
    public abstract class ElementProto private constructor(
        type: DocumentContentElementProto.ElementProto.Type,
        open val top: Double,
        open val left: Double,
        open val width: Double,
        open val height: Double,
        open val rotation: Double,
        open val transparency: Double,
        open val sourceRef: String?,
        open val startUs: Double?,
        open val durationUs: Double?,
        open val effects: List<Any?>,
        open val effectTombstones: List<Int>,
        open val videoEffects: List<Any?>,
        open val videoEffectTombstones: List<Int>,
        open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        open val link: String?,
        open val locked: Boolean,
        open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
        open val preventUnlock: Boolean,
        open val contentRole: String?,
        open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        open val actionGroup: String?,
        open val commentIds: List<String>,
        open val reactionSetIds: Map<String, Int>,
        open val selectedBy: Map<String, Int>,
        open val anchor: String?,
        open val clientAnchors: Map<String, String>
    ) {
        // Has one constant for each subclass registered in @JsonSubTypes. A subclass picks its
        // constant in its superclass call, as ControlledElementProto does with CONTROLLED and
        // EmbedElementProto with EMBED.
        public enum class Type {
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

        // Adds an id, an intrinsic content size, an app configuration and free-form app data to
        // the shared element fields. The constructor is private, so instances come from fromJson
        // when reading JSON and from invoke in Kotlin code.
        public class ControlledElementProto private constructor(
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
            override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
            override val preventUnlock: Boolean,
            override val contentRole: String?,
            override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
            override val actionGroup: String?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>,
            val id: String,
            val contentWidth: Double,
            val contentHeight: Double,
            val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
            val appData: Map<String, Any?>
        ) : ElementProto(
            Type.CONTROLLED, top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link,
            locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors
        ) {
            // Builds the hash with the usual multiply-by-31 chain, one field at a time, in
            // declaration order, so reordering the steps changes every hash value. A null nullable
            // field adds 0. A Boolean adds 1231 for true and 1237 for false, the same values
            // java.lang.Boolean uses. Int overflow wraps silently, which is fine for hashing.
            // Doubles use Double.hashCode, so 0.0 and -0.0 hash differently.
            public override fun hashCode() : Int {
                var result = this.top.hashCode()
                result = result * 31 + this.left.hashCode()
                result = result * 31 + this.width.hashCode()
                result = result * 31 + this.height.hashCode()
                result = result * 31 + this.rotation.hashCode()
                result = result * 31 + this.transparency.hashCode()
                // This step adds sourceRef and then multiplies by 31 straight away. The following
                // steps therefore add their field to result first and multiply afterwards, so each
                // field is still scaled exactly once.
                result = (result * 31 + (this.sourceRef?.hashCode() ?: 0)) * 31
                result = (result + (this.startUs?.hashCode() ?: 0)) * 31
                result = (result + (this.durationUs?.hashCode() ?: 0)) * 31
                // The four effect lists are passed together with the running result and the
                // multiplier 31, and each call's return value becomes the new result. Their order
                // must match the field order to keep hashes stable.
                result = Q0_2.f(this.effects, result, 31)
                result = Q0_2.f(this.effectTombstones, result, 31)
                result = Q0_2.f(this.videoEffects, result, 31)
                result = Q0_2.f(this.videoEffectTombstones, result, 31)
                result = (result + (this.animation?.hashCode() ?: 0)) * 31
                result = (result + (this.repeatingAnimations?.hashCode() ?: 0)) * 31
                // Adds link and, in the same expression, the locked flag. For example, locked =
                // true contributes 1231 before the final multiply by 31.
                result = ((result + (this.link?.hashCode() ?: 0)) * 31 + (if (this.locked) 1231 else 1237)) * 31
                result = ((result + (this.unlockedAspects?.hashCode() ?: 0)) * 31
                        + (if (this.preventUnlock) 1231 else 1237)) * 31
                result = (result + (this.contentRole?.hashCode() ?: 0)) * 31
                result = (result + (this.altText?.hashCode() ?: 0)) * 31
                result = (result + (this.actionGroup?.hashCode() ?: 0)) * 31
                result = Q0_2.f(this.commentIds, result, 31)
                // The two Int-valued maps are folded in one after the other through the same
                // helper, always with the current result and 31.
                result = a_2.j(this.reactionSetIds, result, 31)
                result = a_2.j(this.selectedBy, result, 31)
                result = (result + (this.anchor?.hashCode() ?: 0)) * 31
                // The clientAnchors step is nested inside the call that adds id, so clientAnchors
                // is folded in before id. Swapping the nesting would change the hash.
                result = d_2.f(a_2.j(this.clientAnchors, result, 31), 31, this.id)
                result = ((result + this.contentWidth.hashCode()) * 31 + this.contentHeight.hashCode()) * 31
                result = (this.appConfig.hashCode() + result) * 31
                // appData is the last term and is added without a trailing multiply, which ends
                // the chain.
                return this.appData.hashCode() + result
            }

            // Produces text shaped like "ControlledElementProto{top=1.0, left=2.0, ...,
            // appData={}}". Fields are separated by ", " and the closing brace follows appData
            // directly. Null values print as "null" through string concatenation.
            public override fun toString() : String {
                val builder = StringBuilder()
                // getSimpleName gives the bare class name without package or outer-class prefix,
                // so the text starts with "ControlledElementProto{".
                builder.append(ControlledElementProto::class.java.getSimpleName())
                builder.append("{")
                d_2.p(this.top, "top=", ", ", builder)
                d_2.p(this.left, "left=", ", ", builder)
                d_2.p(this.width, "width=", ", ", builder)
                d_2.p(this.height, "height=", ", ", builder)
                d_2.p(this.rotation, "rotation=", ", ", builder)
                d_2.p(this.transparency, "transparency=", ", ", builder)
                builder.append("sourceRef=" + this.sourceRef)
                builder.append(", ")
                builder.append("startUs=" + this.startUs)
                builder.append(", ")
                builder.append("durationUs=" + this.durationUs)
                builder.append(", ")
                builder.append("effects=" + this.effects)
                builder.append(", ")
                builder.append("effectTombstones=" + this.effectTombstones)
                builder.append(", ")
                builder.append("videoEffects=" + this.videoEffects)
                builder.append(", ")
                builder.append("videoEffectTombstones=" + this.videoEffectTombstones)
                builder.append(", ")
                builder.append("animation=" + this.animation)
                builder.append(", ")
                builder.append("repeatingAnimations=" + this.repeatingAnimations)
                builder.append(", ")
                builder.append("locked=" + this.locked)
                builder.append(", ")
                builder.append("unlockedAspects=" + this.unlockedAspects)
                builder.append(", ")
                builder.append("preventUnlock=" + this.preventUnlock)
                builder.append(", ")
                builder.append("contentRole=" + this.contentRole)
                builder.append(", ")
                builder.append("altText=" + this.altText)
                builder.append(", ")
                builder.append("actionGroup=" + this.actionGroup)
                builder.append(", ")
                builder.append("commentIds=" + this.commentIds)
                builder.append(", ")
                builder.append("reactionSetIds=" + this.reactionSetIds)
                builder.append(", ")
                builder.append("selectedBy=" + this.selectedBy)
                builder.append(", ")
                builder.append("anchor=" + this.anchor)
                builder.append(", ")
                // The helper calls here take the label, value, separator and builder in different
                // argument orders from each other. Each call must keep its own order, or labels
                // and values end up swapped in the output.
                a_2.s("clientAnchors=", this.clientAnchors, builder, ", ")
                d_2.r("id=", this.id, ", ", builder)
                d_2.p(this.contentWidth, "contentWidth=", ", ", builder)
                d_2.p(this.contentHeight, "contentHeight=", ", ", builder)
                builder.append("appConfig=" + this.appConfig)
                builder.append(", ")
                builder.append("appData=" + this.appData)
                builder.append("}")
                return builder.toString()
            }

            companion object {
                /**
                 * Jackson calls this factory after the "A?" discriminator has chosen this class.
                 * Each parameter is bound to a short JSON key, for example "_" to id, "b" to
                 * contentWidth and "a" to contentHeight. The collection parameters are nullable so
                 * that a missing or null key is accepted. The nullable scalars stay null when
                 * their key is absent.
                 */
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
                    @JsonProperty("X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
                    @JsonProperty("3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
                    @JsonProperty("G") link: String?,
                    @JsonProperty("Q") locked: Boolean,
                    @JsonProperty("R") unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
                    @JsonProperty("S") preventUnlock: Boolean,
                    @JsonProperty("N") contentRole: String?,
                    @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                    @JsonProperty("Y") actionGroup: String?,
                    @JsonProperty("P") commentIds: List<String>?,
                    @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty("T") selectedBy: Map<String, Int>?,
                    @JsonProperty("Z") anchor: String?,
                    @JsonProperty("W") clientAnchors: Map<String, String>?,
                    @JsonProperty("_") id: String,
                    @JsonProperty("b") contentWidth: Double,
                    @JsonProperty("a") contentHeight: Double,
                    @JsonProperty("z") appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
                    @JsonProperty("y") appData: Map<String, Any?>?
                ) : ControlledElementProto {
                    // Absent collections become empty, so the stored properties are never null.
                    // For example, JSON without "BD" and "W" gives effects = [] and clientAnchors
                    // = {}, and JSON without "y" gives appData = {}.
                    return ControlledElementProto(
                        top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                        effects ?: emptyList(), effectTombstones ?: emptyList(), videoEffects ?: emptyList(),
                        videoEffectTombstones ?: emptyList(), animation, repeatingAnimations, link, locked,
                        unlockedAspects, preventUnlock, contentRole, altText, actionGroup,
                        commentIds ?: emptyList(), reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(), anchor,
                        clientAnchors ?: emptyMap(), id, contentWidth, contentHeight, appConfig,
                        appData ?: emptyMap()
                    )
                }

                /**
                 * Lets Kotlin code write ControlledElementProto(top = ..., id = ..., ...) as if
                 * calling a constructor. The required arguments are the six geometry and
                 * transparency values, id, contentWidth, contentHeight and appConfig. Every other
                 * argument defaults to null, false or an empty collection, which matches what
                 * fromJson stores when those keys are absent from the JSON.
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
                    effects: List<Any?> = emptyList(),
                    effectTombstones: List<Int> = emptyList(),
                    videoEffects: List<Any?> = emptyList(),
                    videoEffectTombstones: List<Int> = emptyList(),
                    animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                    repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
                    link: String? = null,
                    locked: Boolean = false,
                    unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
                    preventUnlock: Boolean = false,
                    contentRole: String? = null,
                    altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                    actionGroup: String? = null,
                    commentIds: List<String> = emptyList(),
                    reactionSetIds: Map<String, Int> = emptyMap(),
                    selectedBy: Map<String, Int> = emptyMap(),
                    anchor: String? = null,
                    clientAnchors: Map<String, String> = emptyMap(),
                    id: String,
                    contentWidth: Double,
                    contentHeight: Double,
                    appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
                    appData: Map<String, Any?> = emptyMap()
                ) : ControlledElementProto {
                    return ControlledElementProto(
                        top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
                        effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
                        repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
                        actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id,
                        contentWidth, contentHeight, appConfig, appData
                    )
                }
            }
        }

        // An embed element carries only the shared element fields and forwards all of them
        // unchanged, with Type.EMBED. It adds no properties and does not override hashCode or
        // toString here.
        public class EmbedElementProto private constructor(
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
            override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
            override val preventUnlock: Boolean,
            override val contentRole: String?,
            override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
            override val actionGroup: String?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>
        ) : ElementProto(
            Type.EMBED, top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link,
            locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors
        ) {
            // The companion object declares no members.
            companion object
        }
    }
}
