/*
 * Maps page elements to and from JSON with Jackson, writing each element as one flat object with
 * short keys plus a discriminator property that names its concrete class. The sealed base declares
 * the placement, timing, effect, animation, locking and collaboration fields shared by every
 * element kind. Each concrete data class overrides all of those fields under the same keys, hands
 * them up to the base constructor, and adds fields of its own. A chart element holds a list of
 * base elements, so the same discriminator lookup runs again for each nested object. There is no
 * logic here beyond what Jackson and the Kotlin compiler generate from the declarations.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no state of its own and serves only as the enclosing namespace, so nested types are
 * written as DocumentContentPageProto.ElementProto and so on.
 */
class DocumentContentPageProto {

    /**
     * On writing, Jackson adds the registered name of the runtime subclass under the property "A?"
     * next to the element's other keys. On reading, it uses that value to pick the class to build,
     * so an object with no "A?" value, or with a value not registered below, has no subclass to
     * map to.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?",
    )
    /**
     * Each entry pairs a short name with a nested class, and only that name appears in JSON;
     * neither the class name nor a Type constant is written. Renaming a class therefore leaves
     * stored data readable, while changing a name here stops data written under the old name from
     * being read. For example, an object whose "A?" is "M" is built as ChartElementProto, and one
     * whose "A?" is "9" as DesignElementProto. Names must stay unique across entries for the
     * lookup to be unambiguous.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "9",
            value = DocumentContentPageProto.ElementProto.DesignElementProto::class),
        JsonSubTypes.Type(name = "H",
            value = DocumentContentPageProto.ElementProto.GroupElementProto::class),
        JsonSubTypes.Type(name = "BC",
            value = DocumentContentPageProto.ElementProto.ControlledElementProto::class),
        JsonSubTypes.Type(name = "M",
            value = DocumentContentPageProto.ElementProto.ChartElementProto::class),
        JsonSubTypes.Type(name = "L",
            value = DocumentContentPageProto.ElementProto.GridElementProto::class),
        JsonSubTypes.Type(name = "6",
            value = DocumentContentPageProto.ElementProto.LayoutElementProto::class),
        JsonSubTypes.Type(name = "V",
            value = DocumentContentPageProto.ElementProto.TableElementProto::class),
        JsonSubTypes.Type(name = "4",
            value = DocumentContentPageProto.ElementProto.SheetElementProto::class),
        JsonSubTypes.Type(name = "U",
            value = DocumentContentPageProto.ElementProto.LineElementProto::class),
        JsonSubTypes.Type(name = "I",
            value = DocumentContentPageProto.ElementProto.RectElementProto::class),
        JsonSubTypes.Type(name = "J",
            value = DocumentContentPageProto.ElementProto.ShapeElementProto::class),
        JsonSubTypes.Type(name = "K",
            value = DocumentContentPageProto.ElementProto.TextElementProto::class),
        JsonSubTypes.Type(name = "O",
            value = DocumentContentPageProto.ElementProto.EmbedElementProto::class),
    )
    /**
     * Being sealed, every subclass lives in this module and package, so a when over an
     * ElementProto can be exhaustive without an else branch. Each constructor parameter is an open
     * property whose getter carries its JSON key. Subclasses override every one and pass the same
     * values back up positionally, so the base keeps its own copy while property reads dispatch to
     * the override. The first six parameters are all Double, so swapping, say, top and left in a
     * subclass's super call still compiles but leaves the base's copies disagreeing with the
     * overrides.
     */
    sealed class ElementProto(
        @get:JsonProperty("A")
        open val top: Double,

        @get:JsonProperty("B")
        open val left: Double,

        @get:JsonProperty("D")
        open val width: Double,

        @get:JsonProperty("C")
        open val height: Double,

        @get:JsonProperty("E")
        open val rotation: Double,

        @get:JsonProperty("F")
        open val transparency: Double,

        /**
         * element source ref
         */
        @get:JsonProperty("8")
        open val sourceRef: String?,

        /**
         * start time in microseconds
         */
        @get:JsonProperty("0")
        open val startUs: Double?,

        /**
         * duration in microseconds
         */
        @get:JsonProperty("1")
        open val durationUs: Double?,

        @get:JsonProperty("BD")
        open val effects: List<Any>,

        @get:JsonProperty("BE")
        open val effectTombstones: List<Int>,

        @get:JsonProperty("BA")
        open val videoEffects: List<Any>,

        @get:JsonProperty("BB")
        open val videoEffectTombstones: List<Int>,

        @get:JsonProperty("X")
        open val animation: DocumentContentAnimationProto.ElementAnimationProto?,

        @get:JsonProperty("3")
        open val repeatingAnimations:
                DocumentContentAnimationProto.RepeatingAnimationsProto?,

        @get:JsonProperty("G")
        open val link: String?,

        @get:JsonProperty("Q")
        open val locked: Boolean,

        @get:JsonProperty("R")
        open val unlockedAspects: UnlockedAspectsProto?,

        @get:JsonProperty("S")
        open val preventUnlock: Boolean,

        @get:JsonProperty("N")
        open val contentRole: String?,

        @get:JsonProperty("2")
        open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

        @get:JsonProperty("P")
        open val commentIds: List<String>,

        @get:JsonProperty("5")
        open val reactionSetIds: Map<String, Int>,

        @get:JsonProperty("T")
        open val selectedBy: Map<String, Int>,

        @get:JsonProperty("Z")
        open val anchor: String?,

        @get:JsonProperty("W")
        open val clientAnchors: Map<String, String>,
    ) {

        // The thirteen constants follow the same order as the subtype registrations above, one per
        // registered class, but they are not the discriminator values. Adding an element kind
        // therefore needs a nested class, a JsonSubTypes entry with its own short name, and a
        // constant here to keep the two lists in step.
        enum class Type {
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

        // Adds an identifier under "_" and an edit entity under "h", both non-null Kotlin
        // parameters. The generated constructor rejects null for either, so a JSON object that
        // leaves them out or gives them as null cannot be built into this class. The data class's
        // equals, hashCode, copy and toString cover all 28 constructor properties, the 26 shared
        // overrides included, so two design elements with the same id but different placement
        // compare unequal.
        data class DesignElementProto(
                @get:JsonProperty("A")
                override val top: Double,
                @get:JsonProperty("B")
                override val left: Double,
                @get:JsonProperty("D")
                override val width: Double,
                @get:JsonProperty("C")
                override val height: Double,
                @get:JsonProperty("E")
                override val rotation: Double,
                @get:JsonProperty("F")
                override val transparency: Double,
                @get:JsonProperty("8")
                override val sourceRef: String?,
                @get:JsonProperty("0")
                override val startUs: Double?,
                @get:JsonProperty("1")
                override val durationUs: Double?,
                @get:JsonProperty("BD")
                override val effects: List<Any>,
                @get:JsonProperty("BE")
                override val effectTombstones: List<Int>,
                @get:JsonProperty("BA")
                override val videoEffects: List<Any>,
                @get:JsonProperty("BB")
                override val videoEffectTombstones: List<Int>,
                @get:JsonProperty("X")
                override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
                @get:JsonProperty("3")
                override val repeatingAnimations:
                DocumentContentAnimationProto.RepeatingAnimationsProto?,
                @get:JsonProperty("G")
                override val link: String?,
                @get:JsonProperty("Q")
                override val locked: Boolean,
                @get:JsonProperty("R")
                override val unlockedAspects: UnlockedAspectsProto?,
                @get:JsonProperty("S")
                override val preventUnlock: Boolean,
                @get:JsonProperty("N")
                override val contentRole: String?,
                @get:JsonProperty("2")
                override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                @get:JsonProperty("P")
                override val commentIds: List<String>,
                @get:JsonProperty("5")
                override val reactionSetIds: Map<String, Int>,
                @get:JsonProperty("T")
                override val selectedBy: Map<String, Int>,
                @get:JsonProperty("Z")
                override val anchor: String?,
                @get:JsonProperty("W")
                override val clientAnchors: Map<String, String>,
                /**
                 * Design element UUID.
                 */
                @get:JsonProperty("_")
                val id: String,
                @get:JsonProperty("h")
                val contents: DocumentContentEditEntityProto.EntityProto,
        ) : DocumentContentPageProto.ElementProto(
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
        )

        // Extends the shared fields with nested elements under "a", a required plot box and chart
        // config, an optional data source and style, data and label lists, and display flags.
        // Because contents is typed as the sealed base, each nested object carries its own "A?"
        // and may be any registered kind, another chart included, so reading recurses as deep as
        // the JSON nests. Key "h" here holds the plot box, not an entity as in DesignElementProto,
        // which works because the class is chosen before fields are bound. The id may be null, and
        // data, as List<Any>, is filled with untyped maps, lists, strings and numbers.
        data class ChartElementProto(
                @get:JsonProperty("A")
                override val top: Double,
                @get:JsonProperty("B")
                override val left: Double,
                @get:JsonProperty("D")
                override val width: Double,
                @get:JsonProperty("C")
                override val height: Double,
                @get:JsonProperty("E")
                override val rotation: Double,
                @get:JsonProperty("F")
                override val transparency: Double,
                @get:JsonProperty("8")
                override val sourceRef: String?,
                @get:JsonProperty("0")
                override val startUs: Double?,
                @get:JsonProperty("1")
                override val durationUs: Double?,
                @get:JsonProperty("BD")
                override val effects: List<Any>,
                @get:JsonProperty("BE")
                override val effectTombstones: List<Int>,
                @get:JsonProperty("BA")
                override val videoEffects: List<Any>,
                @get:JsonProperty("BB")
                override val videoEffectTombstones: List<Int>,
                @get:JsonProperty("X")
                override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
                @get:JsonProperty("3")
                override val repeatingAnimations:
                DocumentContentAnimationProto.RepeatingAnimationsProto?,
                @get:JsonProperty("G")
                override val link: String?,
                @get:JsonProperty("Q")
                override val locked: Boolean,
                @get:JsonProperty("R")
                override val unlockedAspects: UnlockedAspectsProto?,
                @get:JsonProperty("S")
                override val preventUnlock: Boolean,
                @get:JsonProperty("N")
                override val contentRole: String?,
                @get:JsonProperty("2")
                override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                @get:JsonProperty("P")
                override val commentIds: List<String>,
                @get:JsonProperty("5")
                override val reactionSetIds: Map<String, Int>,
                @get:JsonProperty("T")
                override val selectedBy: Map<String, Int>,
                @get:JsonProperty("Z")
                override val anchor: String?,
                @get:JsonProperty("W")
                override val clientAnchors: Map<String, String>,

                /**
                 * Chart element ID.
                 */
                @get:JsonProperty("_")
                val id: String?,
                @get:JsonProperty("a")
                val contents: List<DocumentContentPageProto.ElementProto>,
                @get:JsonProperty("j")
                val contentTombstones: List<Int>,
                @get:JsonProperty("x")
                val entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
                @get:JsonProperty("h")
                val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
                @get:JsonProperty("b")
                val config: DocumentContentChartProto.ChartConfigProto,
                @get:JsonProperty("o")
                val dataSource: DocumentContentDataSourceProto.DataSourceProto?,
                /**
                 * ID associated with the dataset supplied from data source.
                 */
                @get:JsonProperty("s")
                val datasetFieldId: String?,
                @get:JsonProperty("c")
                val data: List<Any>,
                @get:JsonProperty("k")
                val dataTombstones: List<Int>,
                @get:JsonProperty("d")
                val labels: List<String>,
                @get:JsonProperty("l")
                val labelTombstones: List<Int>,
                /**
                 * Map of attribute name to serialised text attribute.
                 */
                @get:JsonProperty("i")
                val textAttributes: Map<String, String>,
                @get:JsonProperty("g")
                val contentWidth: Double,
                @get:JsonProperty("f")
                val contentHeight: Double,
                @get:JsonProperty("w")
                val style: DocumentContentChartProto.ChartStyleProto?,
                @get:JsonProperty("m")
                val hideTickLines: Boolean,
                @get:JsonProperty("n")
                val hideLabels: Boolean,
                @get:JsonProperty("p")
                val showLegends: Boolean,
                @get:JsonProperty("q")
                val showDataValues: Boolean,
                @get:JsonProperty("r")
                val useNumericalValue: Boolean,
                @get:JsonProperty("y")
                val variableReferences: ChartElementVariableReferencesProto?,
        ) : DocumentContentPageProto.ElementProto(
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
        )
    }
}
