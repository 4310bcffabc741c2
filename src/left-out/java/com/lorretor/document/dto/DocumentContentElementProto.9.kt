/*
 * Models a document element as a value object that Jackson maps to and from JSON with short keys.
 * ElementProto is a sealed base: its concrete subtype is written to and read from the "A?"
 * property using the names registered on it, and its shared properties (geometry, timing, effects,
 * animation, locking, comments, selection, anchors) are exposed through abstract getters that each
 * carry a JSON key. EmbedElementProto passes Type.EMBED and the shared values up to the base,
 * keeps its own private copies, and implements every getter from those copies. It adds an id, a
 * url and content dimensions under lowercase keys. Its equals, hashCode and toString walk the
 * fields in declaration order.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a namespace here: the element hierarchy is nested inside it, so callers refer to
 * it as DocumentContentElementProto.ElementProto.
 */
class DocumentContentElementProto {

// The concrete subtype is chosen by the "A?" property.
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(value = [
    JsonSubTypes.Type(ElementProto.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(ElementProto.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(ElementProto.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(ElementProto.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(ElementProto.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(ElementProto.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(ElementProto.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(ElementProto.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(ElementProto.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(ElementProto.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(ElementProto.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(ElementProto.EmbedElementProto::class, name = "O")
])
/**
 * Sealed, so every direct subclass is nested in this class. It has 28 constructor parameters, the
 * Type first. A subclass must pass the same values it later returns from its getters. Each
 * registered name above must stay unique. Changing one changes how existing JSON is read back. The
 * discriminator key "A?" is separate from "A", the key used for top.
 */
sealed class ElementProto(
    type: Type,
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
    actionGroup: String?,
    commentIds: List<String>,
    reactionSetIds: Map<String, Int>,
    selectedBy: Map<String, Int>,
    anchor: String?,
    clientAnchors: Map<String, String>
) {
    // Written from the constructor but never read in this class. The type is not emitted from this
    // field: the "A?" discriminator comes from the subtype name registered above.
    private val type: Type = type
    // Like every field down to clientAnchors, this keeps the base its own copy. The overrides in
    // EmbedElementProto read that class's fields of the same name, not these.
    private val top: Double = top
    private val left: Double = left
    private val width: Double = width
    private val height: Double = height
    private val rotation: Double = rotation
    private val transparency: Double = transparency
    private val sourceRef: String? = sourceRef
    private val startUs: Double? = startUs
    private val durationUs: Double? = durationUs
    private val effects: List<Any> = effects
    private val effectTombstones: List<Int> = effectTombstones
    private val videoEffects: List<Any> = videoEffects
    private val videoEffectTombstones: List<Int> = videoEffectTombstones
    private val animation: ElementAnimationProto? = animation
    private val repeatingAnimations: RepeatingAnimationsProto? = repeatingAnimations
    private val link: String? = link
    private val locked: Boolean = locked
    private val unlockedAspects: UnlockedAspectsProto? = unlockedAspects
    private val preventUnlock: Boolean = preventUnlock
    private val contentRole: String? = contentRole
    private val altText: AltTextProto? = altText
    private val actionGroup: String? = actionGroup
    private val commentIds: List<String> = commentIds
    private val reactionSetIds: Map<String, Int> = reactionSetIds
    private val selectedBy: Map<String, Int> = selectedBy
    private val anchor: String? = anchor
    private val clientAnchors: Map<String, String> = clientAnchors

    // Every abstract getter declares the JSON key for one shared property. Each override repeats
    // the same key, so serialization writes one key per property whichever annotation Jackson
    // reads.
    @JsonProperty("A")
    abstract fun getTop(): Double

    @JsonProperty("B")
    abstract fun getLeft(): Double

    // Width is written under "D" and height under "C". The keys are not in the order of the
    // getters, so look up each key here rather than inferring it from position.
    @JsonProperty("D")
    abstract fun getWidth(): Double

    @JsonProperty("C")
    abstract fun getHeight(): Double

    @JsonProperty("E")
    abstract fun getRotation(): Double

    @JsonProperty("F")
    abstract fun getTransparency(): Double

    // Nullable, like the other String? and Double? getters. A null here is passed through
    // unchanged, and equals and hashCode handle it as a value that only matches another null.
    @JsonProperty("8")
    abstract fun getSourceRef(): String?

    @JsonProperty("0")
    abstract fun getStartUs(): Double?

    @JsonProperty("1")
    abstract fun getDurationUs(): Double?

    @JsonProperty("BD")
    abstract fun getEffects(): List<Any>

    // The tombstone lists are kept next to their effect lists ("BD"/"BE", "BA"/"BB") as separate
    // properties. No code here relates the indices in one list to the other.
    @JsonProperty("BE")
    abstract fun getEffectTombstones(): List<Int>

    @JsonProperty("BA")
    abstract fun getVideoEffects(): List<Any>

    @JsonProperty("BB")
    abstract fun getVideoEffectTombstones(): List<Int>

    @JsonProperty("X")
    abstract fun getAnimation(): ElementAnimationProto?

    @JsonProperty("3")
    abstract fun getRepeatingAnimations(): RepeatingAnimationsProto?

    @JsonProperty("G")
    abstract fun getLink(): String?

    @JsonProperty("Q")
    abstract fun getLocked(): Boolean

    // May be null independently of getLocked(). Nothing here enforces a relation between locked,
    // unlockedAspects and preventUnlock.
    @JsonProperty("R")
    abstract fun getUnlockedAspects(): UnlockedAspectsProto?

    @JsonProperty("S")
    abstract fun getPreventUnlock(): Boolean

    @JsonProperty("N")
    abstract fun getContentRole(): String?

    @JsonProperty("2")
    abstract fun getAltText(): AltTextProto?

    @JsonProperty("Y")
    abstract fun getActionGroup(): String?

    @JsonProperty("P")
    abstract fun getCommentIds(): List<String>

    // The maps map strings to ints. Map equality ignores entry order, so two elements with the
    // same entries in different insertion order compare equal.
    @JsonProperty("5")
    abstract fun getReactionSetIds(): Map<String, Int>

    @JsonProperty("T")
    abstract fun getSelectedBy(): Map<String, Int>

    @JsonProperty("Z")
    abstract fun getAnchor(): String?

    @JsonProperty("W")
    abstract fun getClientAnchors(): Map<String, String>

    // Has one constant per subtype name in the list above, twelve in all. Only EMBED is passed to
    // the base constructor here.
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

    // The constructor is private, so no code outside this class can call it directly. Its last
    // four parameters (id, url, contentWidth, contentHeight) exist only for embeds. The others are
    // forwarded to ElementProto with Type.EMBED prepended.
    class EmbedElementProto private constructor(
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
        actionGroup: String?,
        commentIds: List<String>,
        reactionSetIds: Map<String, Int>,
        selectedBy: Map<String, Int>,
        anchor: String?,
        clientAnchors: Map<String, String>,
        id: String?,
        url: String,
        contentWidth: Double,
        contentHeight: Double
    ) : ElementProto(Type.EMBED, top, left, width, height, rotation, transparency,
            sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones,
            animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole,
            altText, actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors
    ) {
        /**
         * Each override below is paired with a private field that copies its constructor
         * parameter. The getter returns that field, so the value is fixed once the object is
         * built.
         */
        private val top: Double = top

        @JsonProperty("A")
        override fun getTop(): Double {
            return top
        }

        private val left: Double = left

        @JsonProperty("B")
        override fun getLeft(): Double {
            return left
        }

        private val width: Double = width

        @JsonProperty("D")
        override fun getWidth(): Double {
            return width
        }

        private val height: Double = height

        @JsonProperty("C")
        override fun getHeight(): Double {
            return height
        }

        private val rotation: Double = rotation

        @JsonProperty("E")
        override fun getRotation(): Double {
            return rotation
        }

        private val transparency: Double = transparency

        @JsonProperty("F")
        override fun getTransparency(): Double {
            return transparency
        }

        private val sourceRef: String? = sourceRef

        @JsonProperty("8")
        override fun getSourceRef(): String? {
            return sourceRef
        }

        private val startUs: Double? = startUs

        @JsonProperty("0")
        override fun getStartUs(): Double? {
            return startUs
        }

        private val durationUs: Double? = durationUs

        @JsonProperty("1")
        override fun getDurationUs(): Double? {
            return durationUs
        }

        private val effects: List<Any> = effects

        @JsonProperty("BD")
        override fun getEffects(): List<Any> {
            return effects
        }

        private val effectTombstones: List<Int> = effectTombstones

        @JsonProperty("BE")
        override fun getEffectTombstones(): List<Int> {
            return effectTombstones
        }

        private val videoEffects: List<Any> = videoEffects

        @JsonProperty("BA")
        override fun getVideoEffects(): List<Any> {
            return videoEffects
        }

        private val videoEffectTombstones: List<Int> = videoEffectTombstones

        @JsonProperty("BB")
        override fun getVideoEffectTombstones(): List<Int> {
            return videoEffectTombstones
        }

        private val animation: ElementAnimationProto? = animation

        @JsonProperty("X")
        override fun getAnimation(): ElementAnimationProto? {
            return animation
        }

        private val repeatingAnimations: RepeatingAnimationsProto? = repeatingAnimations

        @JsonProperty("3")
        override fun getRepeatingAnimations(): RepeatingAnimationsProto? {
            return repeatingAnimations
        }

        private val link: String? = link

        @JsonProperty("G")
        override fun getLink(): String? {
            return link
        }

        private val locked: Boolean = locked

        @JsonProperty("Q")
        override fun getLocked(): Boolean {
            return locked
        }

        private val unlockedAspects: UnlockedAspectsProto? = unlockedAspects

        @JsonProperty("R")
        override fun getUnlockedAspects(): UnlockedAspectsProto? {
            return unlockedAspects
        }

        private val preventUnlock: Boolean = preventUnlock

        @JsonProperty("S")
        override fun getPreventUnlock(): Boolean {
            return preventUnlock
        }

        private val contentRole: String? = contentRole

        @JsonProperty("N")
        override fun getContentRole(): String? {
            return contentRole
        }

        private val altText: AltTextProto? = altText

        @JsonProperty("2")
        override fun getAltText(): AltTextProto? {
            return altText
        }

        private val actionGroup: String? = actionGroup

        @JsonProperty("Y")
        override fun getActionGroup(): String? {
            return actionGroup
        }

        private val commentIds: List<String> = commentIds

        @JsonProperty("P")
        override fun getCommentIds(): List<String> {
            return commentIds
        }

        private val reactionSetIds: Map<String, Int> = reactionSetIds

        @JsonProperty("5")
        override fun getReactionSetIds(): Map<String, Int> {
            return reactionSetIds
        }

        private val selectedBy: Map<String, Int> = selectedBy

        @JsonProperty("T")
        override fun getSelectedBy(): Map<String, Int> {
            return selectedBy
        }

        private val anchor: String? = anchor

        @JsonProperty("Z")
        override fun getAnchor(): String? {
            return anchor
        }

        private val clientAnchors: Map<String, String> = clientAnchors

        @JsonProperty("W")
        override fun getClientAnchors(): Map<String, String> {
            return clientAnchors
        }

        /**
         * The embed-only keys "_", "a", "b" and "c" are lowercase, so they cannot collide with the
         * uppercase and digit keys used by the base getters.
         */
        private val id: String? = id

        @JsonProperty("_")
        fun getId(): String? {
            return id
        }

        /**
         * The only embed-specific property that is non-null. It is part of equals and hashCode,
         * but toString does not print it.
         */
        private val url: String = url

        @JsonProperty("a")
        fun getUrl(): String {
            return url
        }

        private val contentWidth: Double = contentWidth

        @JsonProperty("b")
        fun getContentWidth(): Double {
            return contentWidth
        }

        private val contentHeight: Double = contentHeight

        @JsonProperty("c")
        fun getContentHeight(): Double {
            return contentHeight
        }

        /**
         * Compares field by field in declaration order and returns false at the first difference.
         * The class is final by default, so the is-check admits only EmbedElementProto instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is EmbedElementProto) {
                return false
            }
            // Smart cast from the is-check lets the private fields of other be read directly.
            val that = other

            // compareTo, unlike ==, orders -0.0 below 0.0 and treats NaN as equal to itself. For
            // example, top 0.0 vs -0.0 is unequal here, and this matches the distinct
            // doubleToLongBits values that hashCode uses.
            if (top.compareTo(that.top) != 0) {
                return false
            }
            if (left.compareTo(that.left) != 0) {
                return false
            }
            if (width.compareTo(that.width) != 0) {
                return false
            }
            if (height.compareTo(that.height) != 0) {
                return false
            }
            if (rotation.compareTo(that.rotation) != 0) {
                return false
            }
            if (transparency.compareTo(that.transparency) != 0) {
                return false
            }
            // Nullable fields use ==, which is null-safe: two nulls are equal, and null against a
            // value is not.
            if (sourceRef != that.sourceRef) {
                return false
            }
            if (startUs != that.startUs) {
                return false
            }
            if (durationUs != that.durationUs) {
                return false
            }
            // List equality is element by element and order matters. For example, [1, 2] and [2,
            // 1] as effectTombstones are unequal. The effect elements are compared with their own
            // equals.
            if (effects != that.effects) {
                return false
            }
            if (effectTombstones != that.effectTombstones) {
                return false
            }
            if (videoEffects != that.videoEffects) {
                return false
            }
            if (videoEffectTombstones != that.videoEffectTombstones) {
                return false
            }
            if (animation != that.animation) {
                return false
            }
            if (repeatingAnimations != that.repeatingAnimations) {
                return false
            }
            if (link != that.link) {
                return false
            }
            // The Boolean flags compare by value. The hash below uses 1231/1237 for true/false,
            // the same constants as java.lang.Boolean.hashCode.
            if (locked != that.locked) {
                return false
            }
            if (unlockedAspects != that.unlockedAspects) {
                return false
            }
            if (preventUnlock != that.preventUnlock) {
                return false
            }
            if (contentRole != that.contentRole) {
                return false
            }
            if (altText != that.altText) {
                return false
            }
            if (actionGroup != that.actionGroup) {
                return false
            }
            if (commentIds != that.commentIds) {
                return false
            }
            if (reactionSetIds != that.reactionSetIds) {
                return false
            }
            if (selectedBy != that.selectedBy) {
                return false
            }
            if (anchor != that.anchor) {
                return false
            }
            if (clientAnchors != that.clientAnchors) {
                return false
            }
            if (id != that.id) {
                return false
            }
            if (url != that.url) {
                return false
            }
            // The content dimensions use the same compareTo rule as the geometry, so NaN matches
            // NaN here too.
            if (contentWidth.compareTo(that.contentWidth) != 0) {
                return false
            }
            if (contentHeight.compareTo(that.contentHeight) != 0) {
                return false
            }
            return true
        }

        /**
         * Folds every field equals compares, in the same order, into result with the usual 31 *
         * result + h step. Overflow simply wraps in Int arithmetic. It reads through the getters,
         * which return the same fields equals compares.
         */
        override fun hashCode(): Int {
            var result = 0
            var temp: Long
            temp = java.lang.Double.doubleToLongBits(getTop())
            // Folds the 64-bit pattern into 32 bits by xoring the high half into the low half. For
            // example, 1.0 has bits 0x3FF0000000000000, and the xor leaves 0x3FF00000 in the low
            // word, so this step adds 1072693248 when result starts at 0.
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(getLeft())
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(getWidth())
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(getHeight())
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(getRotation())
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(getTransparency())
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            // A null contributes 0, so null and an absent-valued field hash alike. This matches
            // equals treating two nulls as equal.
            result = 31 * result + (if (getSourceRef() != null) getSourceRef().hashCode() else 0)
            result = 31 * result + (if (getStartUs() != null) getStartUs().hashCode() else 0)
            result = 31 * result + (if (getDurationUs() != null) getDurationUs().hashCode() else 0)
            // Collection hashes follow the List and Map contracts, so lists and maps that are
            // equal by content hash the same even when they are different instances.
            result = 31 * result + getEffects().hashCode()
            result = 31 * result + getEffectTombstones().hashCode()
            result = 31 * result + getVideoEffects().hashCode()
            result = 31 * result + getVideoEffectTombstones().hashCode()
            result = 31 * result + (if (getAnimation() != null) getAnimation().hashCode() else 0)
            result = 31 * result + (if (getRepeatingAnimations() != null) getRepeatingAnimations().hashCode() else 0)
            result = 31 * result + (if (getLink() != null) getLink().hashCode() else 0)
            // 1231 for true and 1237 for false, so flipping locked changes the hash.
            result = 31 * result + (if (getLocked()) 1231 else 1237)
            result = 31 * result + (if (getUnlockedAspects() != null) getUnlockedAspects().hashCode() else 0)
            result = 31 * result + (if (getPreventUnlock()) 1231 else 1237)
            result = 31 * result + (if (getContentRole() != null) getContentRole().hashCode() else 0)
            result = 31 * result + (if (getAltText() != null) getAltText().hashCode() else 0)
            result = 31 * result + (if (getActionGroup() != null) getActionGroup().hashCode() else 0)
            result = 31 * result + getCommentIds().hashCode()
            result = 31 * result + getReactionSetIds().hashCode()
            result = 31 * result + getSelectedBy().hashCode()
            result = 31 * result + (if (getAnchor() != null) getAnchor().hashCode() else 0)
            result = 31 * result + getClientAnchors().hashCode()
            result = 31 * result + (if (getId() != null) getId().hashCode() else 0)
            result = 31 * result + getUrl().hashCode()
            // The content dimensions are last, matching their position in equals. Reordering these
            // lines changes every hash value produced.
            temp = java.lang.Double.doubleToLongBits(getContentWidth())
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            temp = java.lang.Double.doubleToLongBits(getContentHeight())
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            return result
        }

        /**
         * Builds text of the form EmbedElementProto{top=1.0, left=2.0, ..., contentHeight=3.0}.
         * Each entry ends with ", " except the last, which is closed by the brace. Nulls print as
         * "null", and lists and maps use their own toString.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append(EmbedElementProto::class.java.simpleName).append("{")

            sb.append("top=").append(getTop()).append(", ")
            sb.append("left=").append(getLeft()).append(", ")
            sb.append("width=").append(getWidth()).append(", ")
            sb.append("height=").append(getHeight()).append(", ")
            sb.append("rotation=").append(getRotation()).append(", ")
            sb.append("transparency=").append(getTransparency()).append(", ")
            sb.append("sourceRef=").append(getSourceRef()).append(", ")
            sb.append("startUs=").append(getStartUs()).append(", ")
            sb.append("durationUs=").append(getDurationUs()).append(", ")
            sb.append("effects=").append(getEffects()).append(", ")
            sb.append("effectTombstones=").append(getEffectTombstones()).append(", ")
            sb.append("videoEffects=").append(getVideoEffects()).append(", ")
            sb.append("videoEffectTombstones=").append(getVideoEffectTombstones()).append(", ")
            sb.append("animation=").append(getAnimation()).append(", ")
            sb.append("repeatingAnimations=").append(getRepeatingAnimations()).append(", ")
            // link is not printed: the entries skip from repeatingAnimations straight to locked.
            sb.append("locked=").append(getLocked()).append(", ")
            sb.append("unlockedAspects=").append(getUnlockedAspects()).append(", ")
            sb.append("preventUnlock=").append(getPreventUnlock()).append(", ")
            sb.append("contentRole=").append(getContentRole()).append(", ")
            sb.append("altText=").append(getAltText()).append(", ")
            sb.append("actionGroup=").append(getActionGroup()).append(", ")
            sb.append("commentIds=").append(getCommentIds()).append(", ")
            sb.append("reactionSetIds=").append(getReactionSetIds()).append(", ")
            sb.append("selectedBy=").append(getSelectedBy()).append(", ")
            sb.append("anchor=").append(getAnchor()).append(", ")
            sb.append("clientAnchors=").append(getClientAnchors()).append(", ")
            sb.append("id=").append(getId()).append(", ")
            // The content dimensions are read from the fields directly rather than through the
            // getters, which return the same values.
            sb.append("contentWidth=").append(contentWidth).append(", ")
            sb.append("contentHeight=").append(contentHeight)
            sb.append("}")

            return sb.toString()
        }
    }

}

}
