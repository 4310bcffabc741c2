/*
 * Maps a compact JSON form of document content elements onto Kotlin types through Jackson
 * annotations. Jackson reads a type key in each element object to choose a concrete subclass of
 * the sealed ElementProto, then fills that subclass from short JSON keys bound to its properties.
 * Fields every element carries are declared abstract on the sealed base, so callers can read
 * position, timing, locking and annotation data from any element without knowing its kind. The
 * chart element holds a list of child elements, so content forms a tree decoded with the same
 * rules at each level.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Has no members of its own and only groups the element hierarchy under one name.
 */
class DocumentContentElementProto {

    /**
     * The subtype name is written as an ordinary property inside each element object, under the
     * key "A?". That key is distinct from "A", which the chart element uses for top.
     */
    @JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        property = "A?"
    )
    /**
     * Pairs each logical name with a subclass. For example, an object whose "A?" value is "M" is
     * built as ChartElementProto. With Jackson's default settings, a name not listed here makes
     * deserialization fail. Each name must stay unique across the list.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(
            value = ElementProto.GroupElementProto::class,
            name = "H"
        ),
        JsonSubTypes.Type(
            value = ElementProto.ControlledElementProto::class,
            name = "BC"
        ),
        JsonSubTypes.Type(
            value = ElementProto.ChartElementProto::class,
            name = "M"
        ),
        JsonSubTypes.Type(
            value = ElementProto.GridElementProto::class,
            name = "L"
        ),
        JsonSubTypes.Type(
            value = ElementProto.LayoutElementProto::class,
            name = "6"
        ),
        JsonSubTypes.Type(
            value = ElementProto.TableElementProto::class,
            name = "V"
        ),
        JsonSubTypes.Type(
            value = ElementProto.SheetElementProto::class,
            name = "4"
        ),
        JsonSubTypes.Type(
            value = ElementProto.LineElementProto::class,
            name = "U"
        ),
        JsonSubTypes.Type(
            value = ElementProto.RectElementProto::class,
            name = "I"
        ),
        JsonSubTypes.Type(
            value = ElementProto.ShapeElementProto::class,
            name = "J"
        ),
        JsonSubTypes.Type(
            value = ElementProto.TextElementProto::class,
            name = "K"
        ),
        JsonSubTypes.Type(
            value = ElementProto.EmbedElementProto::class,
            name = "O"
        )
    )
    /**
     * Being sealed, its subclasses must live in the same package and module, so a Kotlin when over
     * an ElementProto can be exhaustive.
     */
    sealed class ElementProto {

        // The annotations never refer to this enum; which subclass is built depends only on the
        // names listed in @JsonSubTypes.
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

        // Each subclass must override every abstract member and bind it to its own JSON key, as
        // ChartElementProto does.
        abstract val sourceRef: String?
        abstract val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?
        abstract val link: String?
        abstract val anchor: String?
        abstract val startUs: Double?
        abstract val durationUs: Double?
        abstract val top: Double
        // top, left, width and height are non-nullable Doubles, so every element has a concrete
        // box.
        abstract val width: Double
        abstract val locked: Boolean
        abstract val contentRole: String?
        abstract val altText: DocumentContentBaseWeb2Proto.AltTextProto?
        abstract val reactionSetIds: Map<String, Int>
        // Keyed by String with Int values, just like reactionSetIds.
        abstract val selectedBy: Map<String, Int>
        abstract val commentIds: List<String>
        abstract val left: Double
        abstract val height: Double
        // In ChartElementProto, videoEffects is read from "BA" and this list from "BB".
        abstract val videoEffectTombstones: List<Int>
        abstract val unlockedAspects: UnlockedAspectsProto?
        abstract val animation: DocumentContentAnimationProto.ElementAnimationProto?
        abstract val rotation: Double
        abstract val transparency: Double
        // Declared as Any, entries are decoded by Jackson into generic maps, lists, strings,
        // numbers, booleans or null. Callers must check and cast each entry themselves.
        abstract val videoEffects: List<Any>
        // Stored apart from locked, which the chart element reads from key "Q", while this flag
        // comes from "S".
        abstract val preventUnlock: Boolean
        abstract val effectTombstones: List<Int>
        abstract val actionGroup: String?
        abstract val clientAnchors: Map<String, String>
        // Paired with effectTombstones, which the chart element binds to "BD" and "BE".
        abstract val effects: List<Any>

        // The @get: target puts each JsonProperty on the property getter, which gives the JSON key
        // for that property. Keys are case-sensitive: "A" maps to top (e.g. "A":10.0 gives top =
        // 10.0), while "a" maps to contents. Each entry in contents is a full ElementProto and
        // carries its own "A?" type key, so nesting has no fixed depth. Apart from the overrides,
        // data, labels and textAttributes each sit next to a tombstone list of Ints ("k" and "l"),
        // and contentWidth and contentHeight are separate from the outer width and height.
        data class ChartElementProto(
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
            @get:JsonProperty("a") val contents: List<ElementProto>,
            @get:JsonProperty("j") val contentTombstones: List<Int>,
            @get:JsonProperty("x") val entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
            @get:JsonProperty("h") val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
            @get:JsonProperty("b") val config: DocumentContentChartProto.ChartConfigProto,
            @get:JsonProperty("o") val dataSource: DocumentContentDataSourceProto.DataSourceProto?,
            @get:JsonProperty("s") val datasetFieldId: String?,
            @get:JsonProperty("c") val data: List<Any>,
            @get:JsonProperty("k") val dataTombstones: List<Int>,
            @get:JsonProperty("d") val labels: List<String>,
            @get:JsonProperty("l") val labelTombstones: List<Int>,
            @get:JsonProperty("i") val textAttributes: Map<String, String>,
            @get:JsonProperty("g") val contentWidth: Double,
            @get:JsonProperty("f") val contentHeight: Double,
            @get:JsonProperty("w") val style: DocumentContentChartProto.ChartStyleProto?,
            @get:JsonProperty("m") val hideTickLines: Boolean,
            @get:JsonProperty("n") val hideLabels: Boolean,
            @get:JsonProperty("p") val showLegends: Boolean,
            @get:JsonProperty("q") val showDataValues: Boolean,
            @get:JsonProperty("r") val useNumericalValue: Boolean
        ) : ElementProto()
    }
}
