/*
 * Defines the JSON shape of the elements placed on a document page. A sealed ElementProto base
 * holds what every element shares: geometry, timing, effects, animation, locking, comments,
 * reactions and timeline anchors. Jackson chooses the concrete subclass from a short discriminator
 * property declared in the type annotations. SheetElementProto overrides every base property
 * except type, so that each getter carries its own short JSON key, and it adds an id, a sheet
 * config and a cell list. Reading goes through its companion's fromJson creator and Kotlin callers
 * go through the companion's invoke; both end in the private constructor, which fixes type to
 * SHEET.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state or members of its own. It only groups the nested element types, so that they are
 * named as DocumentContentPageProto.ElementProto and so on.
 */
public class DocumentContentPageProto {
    /**
     * ElementProto is the base class for all types of elements in a PageProto.
     * It contains information shared by all elements.
     *
     * Note that this base class does not have an id.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?",
    )
    /**
     * Maps each discriminator value to a subclass. On reading, Jackson looks up the value of the
     * discriminator property here to pick the class, then calls that class's creator; on writing,
     * it emits the registered name. Names must stay unique. The registered name and the Type enum
     * are kept separately, so adding a subclass needs both an entry here and a matching Type
     * constant.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(
            value = ElementProto.DesignElementProto::class,
            name = "9",
        ),
        JsonSubTypes.Type(
            value = ElementProto.GroupElementProto::class,
            name = "H",
        ),
        JsonSubTypes.Type(
            value = ElementProto.ControlledElementProto::class,
            name = "BC",
        ),
        JsonSubTypes.Type(
            value = ElementProto.ChartElementProto::class,
            name = "M",
        ),
        JsonSubTypes.Type(
            value = ElementProto.GridElementProto::class,
            name = "L",
        ),
        JsonSubTypes.Type(
            value = ElementProto.LayoutElementProto::class,
            name = "6",
        ),
        JsonSubTypes.Type(
            value = ElementProto.TableElementProto::class,
            name = "V",
        ),
        JsonSubTypes.Type(
            value = ElementProto.SheetElementProto::class,
            name = "4",
        ),
        JsonSubTypes.Type(
            value = ElementProto.LineElementProto::class,
            name = "U",
        ),
        JsonSubTypes.Type(
            value = ElementProto.RectElementProto::class,
            name = "I",
        ),
        JsonSubTypes.Type(
            value = ElementProto.ShapeElementProto::class,
            name = "J",
        ),
        JsonSubTypes.Type(
            value = ElementProto.TextElementProto::class,
            name = "K",
        ),
        JsonSubTypes.Type(
            value = ElementProto.EmbedElementProto::class,
            name = "O",
        ),
    )
    /**
     * Because the class is sealed, its subclasses must live in this package and module, so a when
     * over an element can cover every case without an else branch. The constructor defaults, such
     * as 0.0 geometry and empty collections, only take effect for a subclass that leaves an
     * argument out; SheetElementProto passes every one explicitly. Where a parameter here names a
     * JSON key, that key matches the one on the overriding getter in SheetElementProto, so change
     * both together.
     */
    public sealed class ElementProto(
        public open val type: Type,
        /**
         * Y coordinate of the top edge of the element.
         */
        public open val top: Double = 0.0,
        /**
         * X coordinate of the left edge of the element.
         */
        public open val left: Double = 0.0,
        /**
         * The width of the element.
         */
        public open val width: Double = 0.0,
        /**
         * The height of the element.
         */
        public open val height: Double = 0.0,
        /**
         * The rotation angle of the element.
         */
        public open val rotation: Double = 0.0,
        /**
         * Description of how much to make the layer transparent.
         */
        public open val transparency: Double = 0.0,
        /**
         * Used to identify the origin of the object.
         */
        public open val sourceRef: String? = null,
        /**
         * The start time of this AV object in microseconds.
         */
        public open val startUs: Double? = null,
        /**
         * The duration of this AV object in microseconds.
         */
        public open val durationUs: Double? = null,
        /**
         * Effects added to this object. Removed effects are marked by their index
         * in [effectTombstones].
         */
        @JsonProperty("BD")
        public open val effects: List<Any> = emptyList(),
        @JsonProperty("BE")
        public open val effectTombstones: List<Int> = emptyList(),
        @JsonProperty("BA")
        public open val videoEffects: List<Any> = emptyList(),
        public open val videoEffectTombstones: List<Int> = emptyList(),
        /**
         * A pointer to the animation directive for this element.
         */
        public open val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
        public open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
        /**
         * The link attached to the element.
         */
        public open val link: String? = null,
        /**
         * True if the object is locked. The default for unset is false.
         */
        @JsonProperty("Q")
        public open val locked: Boolean = false,
        @JsonProperty("R")
        public open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
        @JsonProperty("S")
        public open val preventUnlock: Boolean = false,
        /**
         * The role of the layer, allows for differentiation of specific purposed layers.
         */
        @JsonProperty("N")
        public open val contentRole: String? = null,
        /**
         * Describes the layer in ALT text format.
         */
        public open val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
        /**
         * Comments associated with this layer.
         */
        @JsonProperty("P")
        public open val commentIds: List<String> = emptyList(),
        /**
         * Map whose keys are user IDs and values are reaction sets (which are encoded
         * as bitmasks) corresponding to what reactions that user has with the current
         * element.
         */
        @JsonProperty("5")
        public open val reactionSetIds: Map<String, Int> = emptyMap(),
        /**
         * Map of the users who have selected this element, keyed by user ID.
         */
        @JsonProperty("T")
        public open val selectedBy: Map<String, Int> = emptyMap(),
        /**
         * The ID of the element that this element is anchored after in the timeline.
         */
        public open val anchor: String? = null,
        /**
         * A map from users' client IDs to the element ID that they considered
         * "anchor".
         */
        @JsonProperty("W")
        public open val clientAnchors: Map<String, String> = emptyMap(),
    ) {
        // Kind tag for each subclass. The subclass sets it in its superclass call rather than
        // reading it from JSON; fromJson takes no type parameter. Each constant corresponds by
        // name to one subtype registered above, and SHEET is the value SheetElementProto passes.
        public enum class Type {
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

        /**
         * An embedded object within a document, for example a spreadsheet.
         */
        public class SheetElementProto private constructor(
            @get:JsonProperty("A")
            public override val top: Double,
            @get:JsonProperty("B")
            public override val left: Double,
            @get:JsonProperty("D")
            public override val width: Double,
            @get:JsonProperty("C")
            public override val height: Double,
            @get:JsonProperty("E")
            public override val rotation: Double,
            @get:JsonProperty("F")
            public override val transparency: Double,
            @get:JsonProperty("8")
            public override val sourceRef: String?,
            @get:JsonProperty("0")
            public override val startUs: Double?,
            @get:JsonProperty("1")
            public override val durationUs: Double?,
            @get:JsonProperty("BD")
            public override val effects: List<Any>,
            @get:JsonProperty("BE")
            public override val effectTombstones: List<Int>,
            @get:JsonProperty("BA")
            public override val videoEffects: List<Any>,
            @get:JsonProperty("BB")
            public override val videoEffectTombstones: List<Int>,
            @get:JsonProperty("X")
            public override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            @get:JsonProperty("3")
            public override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            @get:JsonProperty("G")
            public override val link: String?,
            @get:JsonProperty("Q")
            public override val locked: Boolean,
            @get:JsonProperty("R")
            public override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
            @get:JsonProperty("S")
            public override val preventUnlock: Boolean,
            @get:JsonProperty("N")
            public override val contentRole: String?,
            @get:JsonProperty("2")
            public override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
            @get:JsonProperty("P")
            public override val commentIds: List<String>,
            @get:JsonProperty("5")
            public override val reactionSetIds: Map<String, Int>,
            @get:JsonProperty("T")
            public override val selectedBy: Map<String, Int>,
            @get:JsonProperty("Z")
            public override val anchor: String?,
            @get:JsonProperty("W")
            public override val clientAnchors: Map<String, String>,
            /**
             * The ID of the sheet.
             */
            @get:JsonProperty("_")
            public val id: String,
            @get:JsonProperty("a")
            public val config: DocumentContentSheetProto.SheetConfigProto,
            @get:JsonProperty("b")
            public val cells: List<Any>,
        ) : ElementProto(
            `type` = Type.SHEET,
            
            `top` = `top`,
            
            `left` = `left`,
            
            `width` = width,
            
            `height` = height,
            
            `rotation` = `rotation`,
            
            `transparency` = `transparency`,
            
            `sourceRef` = `sourceRef`,
            
            `startUs` = `startUs`,
            
            `durationUs` = `durationUs`,
            
            `effects` = `effects`,
            
            `effectTombstones` = `effectTombstones`,
            
            `videoEffects` = `videoEffects`,
            
            `videoEffectTombstones` = `videoEffectTombstones`,
            
            `animation` = `animation`,
            
            `repeatingAnimations` = `repeatingAnimations`,
            
            `link` = `link`,
            
            `locked` = `locked`,
            
            `unlockedAspects` = `unlockedAspects`,
            
            `preventUnlock` = `preventUnlock`,
            
            `contentRole` = `contentRole`,
            
            `altText` = `altText`,
            
            `commentIds` = `commentIds`,
            
            `reactionSetIds` = `reactionSetIds`,
            
            `selectedBy` = `selectedBy`,
            
            `anchor` = `anchor`,
            
            `clientAnchors` = `clientAnchors`,
        ) {
            // Combines every constructor property in declaration order with the multiply-by-31
            // fold, so instances with equal field values hash equally. type is left out because it
            // is always SHEET for this class. Int arithmetic wraps silently on overflow. Example:
            // if top hashed to 1 and left hashed to 2, result would be 1 after the first line and
            // 1 * 31 + 2 = 33 after the second.
            override fun hashCode(): Int {
                // Double hashes come from the value's bit pattern, so 0.0 and -0.0 hash
                // differently even though they compare equal with ==.
                var result = top.hashCode()
                result = result * 31 + left.hashCode()
                result = result * 31 + width.hashCode()
                result = result * 31 + height.hashCode()
                result = result * 31 + rotation.hashCode()
                result = result * 31 + transparency.hashCode()
                // A null field adds 0 instead of throwing, so every nullable property uses this
                // elvis pattern.
                result = result * 31 + (sourceRef?.hashCode() ?: 0)
                result = result * 31 + (startUs?.hashCode() ?: 0)
                result = result * 31 + (durationUs?.hashCode() ?: 0)
                // Lists hash by content and order, so the same effects in a different order give a
                // different result. The maps further down hash as a sum over their entries, so the
                // order of their keys does not matter.
                result = result * 31 + effects.hashCode()
                result = result * 31 + effectTombstones.hashCode()
                result = result * 31 + videoEffects.hashCode()
                result = result * 31 + videoEffectTombstones.hashCode()
                result = result * 31 + (animation?.hashCode() ?: 0)
                result = result * 31 + (repeatingAnimations?.hashCode() ?: 0)
                result = result * 31 + (link?.hashCode() ?: 0)
                // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping locked
                // changes the result.
                result = result * 31 + locked.hashCode()
                result = result * 31 + (unlockedAspects?.hashCode() ?: 0)
                result = result * 31 + preventUnlock.hashCode()
                result = result * 31 + (contentRole?.hashCode() ?: 0)
                result = result * 31 + (altText?.hashCode() ?: 0)
                result = result * 31 + commentIds.hashCode()
                result = result * 31 + reactionSetIds.hashCode()
                result = result * 31 + selectedBy.hashCode()
                result = result * 31 + (anchor?.hashCode() ?: 0)
                result = result * 31 + clientAnchors.hashCode()
                // The sheet-only fields come last. config's share depends on SheetConfigProto's
                // own hashCode.
                result = result * 31 + id.hashCode()
                result = result * 31 + config.hashCode()
                // cells is List<Any>, so its hash depends on the objects Jackson built for each
                // cell; for untyped JSON these are usually maps, lists, strings and numbers.
                result = result * 31 + cells.hashCode()
                return result
            }

            // Builds a readable dump: the simple class name, then name=value pairs joined by ", "
            // inside braces, e.g. SheetElementProto{top=0.0, left=10.0, ...}. Null fields print as
            // null, and collections print through their own toString.
            override fun toString(): String {
                // simpleName gives just SheetElementProto, without the enclosing class or package.
                val builder = StringBuilder(SheetElementProto::class.java.simpleName)
                builder.append("{")
                builder.append("top=" + top)
                builder.append(", ")
                builder.append("left=" + left)
                builder.append(", ")
                builder.append("width=" + width)
                builder.append(", ")
                builder.append("height=" + height)
                builder.append(", ")
                builder.append("rotation=" + rotation)
                builder.append(", ")
                builder.append("transparency=" + transparency)
                builder.append(", ")
                builder.append("sourceRef=" + sourceRef)
                builder.append(", ")
                builder.append("startUs=" + startUs)
                builder.append(", ")
                builder.append("durationUs=" + durationUs)
                builder.append(", ")
                builder.append("effects=" + effects)
                builder.append(", ")
                builder.append("effectTombstones=" + effectTombstones)
                builder.append(", ")
                builder.append("videoEffects=" + videoEffects)
                builder.append(", ")
                builder.append("videoEffectTombstones=" + videoEffectTombstones)
                builder.append(", ")
                builder.append("animation=" + animation)
                builder.append(", ")
                builder.append("repeatingAnimations=" + repeatingAnimations)
                builder.append(", ")
                builder.append("locked=" + locked)
                builder.append(", ")
                builder.append("unlockedAspects=" + unlockedAspects)
                builder.append(", ")
                builder.append("preventUnlock=" + preventUnlock)
                builder.append(", ")
                builder.append("contentRole=" + contentRole)
                builder.append(", ")
                builder.append("altText=" + altText)
                builder.append(", ")
                builder.append("commentIds=" + commentIds)
                builder.append(", ")
                builder.append("reactionSetIds=" + reactionSetIds)
                builder.append(", ")
                builder.append("selectedBy=" + selectedBy)
                builder.append(", ")
                builder.append("anchor=" + anchor)
                builder.append(", ")
                builder.append("clientAnchors=" + clientAnchors)
                builder.append(", ")
                // The sheet-specific id, config and cells are appended after the shared fields.
                builder.append("id=" + id)
                builder.append(", ")
                builder.append("config=" + config)
                builder.append(", ")
                builder.append("cells=" + cells)
                builder.append("}")
                return builder.toString()
            }

            // The constructor is private, so these are the only ways to create a
            // SheetElementProto: fromJson for Jackson and invoke for Kotlin code. fromJson binds
            // each short JSON key to a parameter and replaces null or absent lists and maps with
            // empty ones, so those properties are never null. Nullable scalars such as link or
            // anchor stay null. id and config have non-null types, so JSON that lacks them cannot
            // produce an element.
            public companion object {
                /**
                 * Creates the element from its JSON form; missing collections become empty.
                 */
                @JsonCreator
                @JvmStatic
                public fun fromJson(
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
                    @JsonProperty("R") unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
                    @JsonProperty("S") preventUnlock: Boolean,
                    @JsonProperty("N") contentRole: String?,
                    @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                    @JsonProperty("P") commentIds: List<String>?,
                    @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                    @JsonProperty("T") selectedBy: Map<String, Int>?,
                    @JsonProperty("Z") anchor: String?,
                    @JsonProperty("W") clientAnchors: Map<String, String>?,
                    @JsonProperty("_") id: String,
                    @JsonProperty("a") config: DocumentContentSheetProto.SheetConfigProto,
                    @JsonProperty("b") cells: List<Any>?,
                ): SheetElementProto = SheetElementProto(
                    top,
                    left,
                    width,
                    height,
                    rotation,
                    transparency,
                    sourceRef,
                    startUs,
                    durationUs,
                    effects ?: emptyList(),
                    effectTombstones ?: emptyList(),
                    videoEffects ?: emptyList(),
                    videoEffectTombstones ?: emptyList(),
                    animation,
                    repeatingAnimations,
                    link,
                    locked,
                    unlockedAspects,
                    preventUnlock,
                    contentRole,
                    altText,
                    commentIds ?: emptyList(),
                    reactionSetIds ?: emptyMap(),
                    selectedBy ?: emptyMap(),
                    anchor,
                    clientAnchors ?: emptyMap(),
                    id,
                    config,
                    cells ?: emptyList(),
                )

                /**
                 * Lets Kotlin code write SheetElementProto(...) as if it were calling a
                 * constructor. Unlike the base class, the six geometry values have no defaults and
                 * must be given, and id and config are required as well. Because they follow
                 * defaulted parameters, callers pass them by name, e.g. SheetElementProto(top =
                 * 0.0, left = 0.0, width = 100.0, height = 50.0, rotation = 0.0, transparency =
                 * 0.0, id = sheetId, config = cfg). Collections are stored as passed, so if a
                 * caller later mutates a mutable list it handed in, this element and its hash
                 * change too.
                 */
                public operator fun invoke(
                    top: Double,
                    left: Double,
                    width: Double,
                    height: Double,
                    rotation: Double,
                    transparency: Double,
                    sourceRef: String? = null,
                    startUs: Double? = null,
                    durationUs: Double? = null,
                    effects: List<Any> = emptyList(),
                    effectTombstones: List<Int> = emptyList(),
                    videoEffects: List<Any> = emptyList(),
                    videoEffectTombstones: List<Int> = emptyList(),
                    animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                    repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
                    link: String? = null,
                    locked: Boolean = false,
                    unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
                    preventUnlock: Boolean = false,
                    contentRole: String? = null,
                    altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                    commentIds: List<String> = emptyList(),
                    reactionSetIds: Map<String, Int> = emptyMap(),
                    selectedBy: Map<String, Int> = emptyMap(),
                    anchor: String? = null,
                    clientAnchors: Map<String, String> = emptyMap(),
                    id: String,
                    config: DocumentContentSheetProto.SheetConfigProto,
                    cells: List<Any> = emptyList(),
                ): SheetElementProto = SheetElementProto(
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
                    id,
                    config,
                    cells,
                )
            }
        }
    }
}
