/*
 * Models document elements as JSON, with a sealed base that holds the shared placement, timing,
 * effect, lock, comment and anchor fields under short keys, and with chart and controlled elements
 * as immutable data classes. Jackson reads the "A?" code to choose a subtype, then calls that
 * subtype's companion fromJson with the keyed values. fromJson replaces each absent list or map
 * with an empty one and passes everything to the private constructor, and invoke gives Kotlin
 * callers the same defaults by name. A chart's contents are themselves ElementProto values, so
 * nested children are read recursively through the same path.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Holds no fields or methods of its own and serves only as the enclosing name for the element
 * model, so callers refer to DocumentContentElementProto.ElementProto and its nested classes.
 * Jackson reaches those types through the annotations on the sealed class, not through this class.
 */
class DocumentContentElementProto {

    /** An element of the document; the concrete kind is picked by the "A?" type property. */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "H", value = ElementProto.GroupElementProto::class),
        JsonSubTypes.Type(name = "BC", value = ElementProto.ControlledElementProto::class),
        JsonSubTypes.Type(name = "M", value = ElementProto.ChartElementProto::class),
        JsonSubTypes.Type(name = "L", value = ElementProto.GridElementProto::class),
        JsonSubTypes.Type(name = "6", value = ElementProto.LayoutElementProto::class),
        JsonSubTypes.Type(name = "V", value = ElementProto.TableElementProto::class),
        JsonSubTypes.Type(name = "4", value = ElementProto.SheetElementProto::class),
        JsonSubTypes.Type(name = "U", value = ElementProto.LineElementProto::class),
        JsonSubTypes.Type(name = "I", value = ElementProto.RectElementProto::class),
        JsonSubTypes.Type(name = "J", value = ElementProto.ShapeElementProto::class),
        JsonSubTypes.Type(name = "K", value = ElementProto.TextElementProto::class),
        JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class)
    )
    /**
     * Because this annotation sits on the sealed base, every value typed as ElementProto is read
     * and written with its own "A?" property, whose value is a name from the table above, and this
     * includes each child in a chart's contents list. For example, {"A?":"M","A":10.0,...} selects
     * ChartElementProto, and its fromJson receives top = 10.0, while "A?":"BC" routes to
     * ControlledElementProto.fromJson. The key "A?" is a different string from "A", so it does not
     * clash with top. With Jackson's default settings, a missing or unlisted code makes reading
     * fail rather than picking a kind.
     */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
    sealed class ElementProto(
        /** Position of the top edge of the element. */
        @JsonProperty("A")open val top: Double,
        /** Horizontal position of the element. */
        @JsonProperty("B")open val left: Double,
        /** Width of the element. */
        @JsonProperty("D")open val width: Double,
        /** Height of the element. */
        @JsonProperty("C")open val height: Double,
        /** Rotation of the element. */
        @JsonProperty("E")open val rotation: Double,
        /** Transparency of the element. */
        @JsonProperty("F")open val transparency: Double,
        @JsonProperty("8")open val sourceRef: String?,
        /** Start time of the element in microseconds. */
        @JsonProperty("0")open val startUs: Double?,
        /** Duration of the element in microseconds. */
        @JsonProperty("1")open val durationUs: Double?,
        /** Effects applied to this element. */
        @JsonProperty("BD")open val effects: List<Any>,
        /** A list of indices that correspond to effects which have been removed. */
        @JsonProperty("BE")open val effectTombstones: List<Int>,
        /** Video effects applied to this element. */
        @JsonProperty("BA")open val videoEffects: List<Any>,
        /** A list of indices that correspond to videoEffects which have been removed. */
        @JsonProperty("BB")open val videoEffectTombstones: List<Int>,
        /** Animation of the element. */
        @JsonProperty("X")open val animation: DocumentContentAnimationProto.ElementAnimationProto?,
        /** Animations that repeat on the element. */
        @JsonProperty("3")open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
        /** The hyperlink to associate with the element. */
        @JsonProperty("G")open val link: String?,
        /** Whether the element is locked. */
        @JsonProperty("Q")open val locked: Boolean,
        /** Specific aspects which can be manipulated on a locked element. */
        @JsonProperty("R")open val unlockedAspects: UnlockedAspectsProto?,
        /** Prevents an element being unlocked. */
        @JsonProperty("S")open val preventUnlock: Boolean,
        /** Identifies the role of the element in the content. */
        @JsonProperty("N")open val contentRole: String?,
        /** Alternative text of the element. */
        @JsonProperty("2")open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        /** ID of the action group the element belongs to. */
        @JsonProperty("Y")open val actionGroup: String?,
        /** IDs of the comments on this element. */
        @JsonProperty("P")open val commentIds: List<String>,
        /** Reaction set IDs on this element. */
        @JsonProperty("5")open val reactionSetIds: Map<String, Int>,
        /** Comment selection markers set on this element. */
        @JsonProperty("T")open val selectedBy: Map<String, Int>,
        /** Anchor ID of the element. */
        @JsonProperty("Z")open val anchor: String?,
        /** Map from a client to its anchor id. */
        @JsonProperty("W")open val clientAnchors: Map<String, String>
    ) {

        // A chart element, which may hold child elements of any kind in contents. The constructor
        // is private, and @ConsistentCopyVisibility makes copy() private too, so instances come
        // only from fromJson or invoke. Both of these paths guarantee that every list and map
        // field is non-null. Each tombstone list holds indices into its matching list:
        // contentTombstones into contents, dataTombstones into data and labelTombstones into
        // labels. The indices are only meaningful against that list, so reordering or filtering
        // the list without remapping its tombstones breaks the correspondence.
        @ConsistentCopyVisibility
        data class ChartElementProto private constructor(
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
            override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: UnlockedAspectsProto?,
            override val preventUnlock: Boolean,
            override val contentRole: String?,
            override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
            override val actionGroup: String?,
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>,
            val id: String?,
            /** Children of the chart. */
            val contents: List<ElementProto>,
            /** A list of indices that correspond to contents which have been removed. */
            val contentTombstones: List<Int>,
            val entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
            val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
            val config: DocumentContentChartProto.ChartConfigProto,
            val dataSource: DocumentContentDataSourceProto.DataSourceProto?,
            val dataSourceRef: String?,
            /** Chart data. */
            val data: List<Any>,
            /** A list of indices that correspond to data which have been removed. */
            val dataTombstones: List<Int>,
            val labels: List<String>,
            /** A list of indices that correspond to labels which have been removed. */
            val labelTombstones: List<Int>,
            val textAttributes: Map<String, String>,
            val contentWidth: Double,
            val contentHeight: Double,
            val chartStyle: DocumentContentChartProto.ChartStyleProto?,
            val option1: Boolean,
            val option2: Boolean,
            val option3: Boolean,
            val option4: Boolean,
            val option5: Boolean
        ) : ElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects,
            effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked,
            unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors
        ) {

            // Single-letter JSON keys are case-sensitive, so "a" (contents) and "A" (top) are
            // different fields, as are "b"/"B", "c"/"C" and "d"/"D". When adding a field, check
            // its key against both the base keys and the chart keys.
            companion object {

                /** Builds the element from JSON; missing lists and maps become empty. */
                @JsonCreator
                @JvmStatic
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
                        @JsonProperty("BD") effects: List<Any>?,
                        @JsonProperty("BE") effectTombstones: List<Int>?,
                        @JsonProperty("BA") videoEffects: List<Any>?,
                        @JsonProperty("BB") videoEffectTombstones: List<Int>?,
                        @JsonProperty("X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
                        @JsonProperty("3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
                        @JsonProperty("G") link: String?,
                        @JsonProperty("Q") locked: Boolean,
                        @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
                        @JsonProperty("S") preventUnlock: Boolean,
                        @JsonProperty("N") contentRole: String?,
                        @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
                        @JsonProperty("Y") actionGroup: String?,
                        @JsonProperty("P") commentIds: List<String>?,
                        @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                        @JsonProperty("T") selectedBy: Map<String, Int>?,
                        @JsonProperty("Z") anchor: String?,
                        @JsonProperty("W") clientAnchors: Map<String, String>?,
                        @JsonProperty("_") id: String?,
                        @JsonProperty("a") contents: List<ElementProto>?,
                        @JsonProperty("j") contentTombstones: List<Int>?,
                        @JsonProperty("x") entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
                        @JsonProperty("h") plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
                        @JsonProperty("b") config: DocumentContentChartProto.ChartConfigProto,
                        @JsonProperty("o") dataSource: DocumentContentDataSourceProto.DataSourceProto?,
                        @JsonProperty("s") dataSourceRef: String?,
                        @JsonProperty("c") data: List<Any>?,
                        @JsonProperty("k") dataTombstones: List<Int>?,
                        @JsonProperty("d") labels: List<String>?,
                        @JsonProperty("l") labelTombstones: List<Int>?,
                        @JsonProperty("i") textAttributes: Map<String, String>?,
                        @JsonProperty("g") contentWidth: Double,
                        @JsonProperty("f") contentHeight: Double,
                        @JsonProperty("w") chartStyle: DocumentContentChartProto.ChartStyleProto?,
                        @JsonProperty("m") option1: Boolean,
                        @JsonProperty("n") option2: Boolean,
                        @JsonProperty("p") option3: Boolean,
                        @JsonProperty("q") option4: Boolean,
                        @JsonProperty("r") option5: Boolean
                ): ChartElementProto =
                        ChartElementProto(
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
                            actionGroup = actionGroup,
                            commentIds = commentIds ?: emptyList(),
                            reactionSetIds = reactionSetIds ?: emptyMap(),
                            selectedBy = selectedBy ?: emptyMap(),
                            anchor = anchor,
                            clientAnchors = clientAnchors ?: emptyMap(),
                            id = id,
                            contents = contents ?: emptyList(),
                            contentTombstones = contentTombstones ?: emptyList(),
                            entityConfig = entityConfig,
                            plotBox = plotBox,
                            config = config,
                            dataSource = dataSource,
                            dataSourceRef = dataSourceRef,
                            data = data ?: emptyList(),
                            dataTombstones = dataTombstones ?: emptyList(),
                            labels = labels ?: emptyList(),
                            labelTombstones = labelTombstones ?: emptyList(),
                            textAttributes = textAttributes ?: emptyMap(),
                            contentWidth = contentWidth,
                            contentHeight = contentHeight,
                            chartStyle = chartStyle,
                            option1 = option1,
                            option2 = option2,
                            option3 = option3,
                            option4 = option4,
                            option5 = option5
                    )

                /**
                 * Lets callers write ChartElementProto(...) as if calling a constructor with
                 * defaults, even though the real constructor is private. Only top, left, width,
                 * height, rotation, transparency, plotBox, config, contentWidth and contentHeight
                 * are required. For example, ChartElementProto(top = 0.0, left = 0.0, width =
                 * 100.0, height = 50.0, rotation = 0.0, transparency = 0.0, plotBox = box, config
                 * = cfg, contentWidth = 100.0, contentHeight = 50.0) leaves every list and map
                 * empty, every nullable field null and every Boolean false. These defaults match
                 * what fromJson produces for the same keys when they are absent from the JSON.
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
                        effects: List<Any> = emptyList(),
                        effectTombstones: List<Int> = emptyList(),
                        videoEffects: List<Any> = emptyList(),
                        videoEffectTombstones: List<Int> = emptyList(),
                        animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
                        link: String? = null,
                        locked: Boolean = false,
                        unlockedAspects: UnlockedAspectsProto? = null,
                        preventUnlock: Boolean = false,
                        contentRole: String? = null,
                        altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
                        actionGroup: String? = null,
                        commentIds: List<String> = emptyList(),
                        reactionSetIds: Map<String, Int> = emptyMap(),
                        selectedBy: Map<String, Int> = emptyMap(),
                        anchor: String? = null,
                        clientAnchors: Map<String, String> = emptyMap(),
                        id: String? = null,
                        contents: List<ElementProto> = emptyList(),
                        contentTombstones: List<Int> = emptyList(),
                        entityConfig: DocumentContentChartProto.ChartEntityConfigProto? = null,
                        plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
                        config: DocumentContentChartProto.ChartConfigProto,
                        dataSource: DocumentContentDataSourceProto.DataSourceProto? = null,
                        dataSourceRef: String? = null,
                        data: List<Any> = emptyList(),
                        dataTombstones: List<Int> = emptyList(),
                        labels: List<String> = emptyList(),
                        labelTombstones: List<Int> = emptyList(),
                        textAttributes: Map<String, String> = emptyMap(),
                        contentWidth: Double,
                        contentHeight: Double,
                        chartStyle: DocumentContentChartProto.ChartStyleProto? = null,
                        option1: Boolean = false,
                        option2: Boolean = false,
                        option3: Boolean = false,
                        option4: Boolean = false,
                        option5: Boolean = false
                ): ChartElementProto =
                        ChartElementProto(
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
                            actionGroup = actionGroup,
                            commentIds = commentIds,
                            reactionSetIds = reactionSetIds,
                            selectedBy = selectedBy,
                            anchor = anchor,
                            clientAnchors = clientAnchors,
                            id = id,
                            contents = contents,
                            contentTombstones = contentTombstones,
                            entityConfig = entityConfig,
                            plotBox = plotBox,
                            config = config,
                            dataSource = dataSource,
                            dataSourceRef = dataSourceRef,
                            data = data,
                            dataTombstones = dataTombstones,
                            labels = labels,
                            labelTombstones = labelTombstones,
                            textAttributes = textAttributes,
                            contentWidth = contentWidth,
                            contentHeight = contentHeight,
                            chartStyle = chartStyle,
                            option1 = option1,
                            option2 = option2,
                            option3 = option3,
                            option4 = option4,
                            option5 = option5
                    )
            }
        }

        // An app-controlled element. Unlike the chart, id is non-null. Its only extra fields are
        // the content size, appConfig and appData. appData is an untyped map, so its values are
        // whatever Jackson produces for arbitrary JSON. The constructor and copy() are private for
        // the same reason as on ChartElementProto.
        @ConsistentCopyVisibility
        data class ControlledElementProto private constructor(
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
            override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
            override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
            override val link: String?,
            override val locked: Boolean,
            override val unlockedAspects: UnlockedAspectsProto?,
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
            val appData: Map<String, Any>
        ) : ElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects,
            effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked,
            unlockedAspects, preventUnlock, contentRole, altText, actionGroup, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors
        ) {

            // fromJson is the creator Jackson uses and invoke the factory for Kotlin callers, as on
            // ChartElementProto; the keys after the base ones are those of the built element.
            companion object {

                /** Builds the element from JSON; missing lists and maps become empty. */
                @JsonCreator
                @JvmStatic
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
                        @JsonProperty("BD") effects: List<Any>?,
                        @JsonProperty("BE") effectTombstones: List<Int>?,
                        @JsonProperty("BA") videoEffects: List<Any>?,
                        @JsonProperty("BB") videoEffectTombstones: List<Int>?,
                        @JsonProperty("X") animation: DocumentContentAnimationProto.ElementAnimationProto?,
                        @JsonProperty("3") repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
                        @JsonProperty("G") link: String?,
                        @JsonProperty("Q") locked: Boolean,
                        @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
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
                        @JsonProperty("y") appData: Map<String, Any>?
                ): ControlledElementProto =
                        ControlledElementProto(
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
                            actionGroup = actionGroup,
                            commentIds = commentIds ?: emptyList(),
                            reactionSetIds = reactionSetIds ?: emptyMap(),
                            selectedBy = selectedBy ?: emptyMap(),
                            anchor = anchor,
                            clientAnchors = clientAnchors ?: emptyMap(),
                            id = id,
                            contentWidth = contentWidth,
                            contentHeight = contentHeight,
                            appConfig = appConfig,
                            appData = appData ?: emptyMap()
                    )

                /**
                 * Lets callers write ControlledElementProto(...) as if calling a constructor with
                 * defaults. Only the geometry, id, contentWidth, contentHeight and appConfig are
                 * required; the rest default as fromJson reads them when absent.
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
                        effects: List<Any> = emptyList(),
                        effectTombstones: List<Int> = emptyList(),
                        videoEffects: List<Any> = emptyList(),
                        videoEffectTombstones: List<Int> = emptyList(),
                        animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
                        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
                        link: String? = null,
                        locked: Boolean = false,
                        unlockedAspects: UnlockedAspectsProto? = null,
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
                        appData: Map<String, Any> = emptyMap()
                ): ControlledElementProto =
                        ControlledElementProto(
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
                            actionGroup = actionGroup,
                            commentIds = commentIds,
                            reactionSetIds = reactionSetIds,
                            selectedBy = selectedBy,
                            anchor = anchor,
                            clientAnchors = clientAnchors,
                            id = id,
                            contentWidth = contentWidth,
                            contentHeight = contentHeight,
                            appConfig = appConfig,
                            appData = appData
                    )
            }
        }

        // The constants follow the same order as the @JsonSubTypes entries above: GROUP is "H",
        // CONTROLLED is "BC", and so on through EMBED, which is "O". Nothing in the annotations
        // refers to this enum, so adding or reordering a subtype does not update it automatically.
        enum class Type { GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED }
    }
}
