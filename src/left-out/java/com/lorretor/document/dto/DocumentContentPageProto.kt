/*
 * Declares the sealed element hierarchy of a page in a form Jackson reads polymorphically: the
 * short name in an element's "A?" key selects the subclass listed in the JsonSubTypes table.
 * ElementProto holds the position, timing, effect, lock, comment and anchor values that every
 * element shares, and takes its Type as a constructor argument that is excluded from JSON.
 * ChartElementProto overrides each shared value, forwards it with Type.CHART to the base, and
 * keeps its chart values in private properties. Its constructor and generated copy are private, so
 * Kotlin code outside the class cannot create or change a chart directly.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Outer sealed scope with no state of its own. Because it is sealed it is abstract, so only its
 * nested types are ever instantiated.
 */
sealed class DocumentContentPageProto {

    /**
     * Each row ties a type name to a subclass, so a JSON object whose "A?" value is "M" is read as
     * ChartElementProto. Names must stay unique. Under Jackson's default settings a name not
     * listed here is rejected, so a new element kind needs both a row here and a Type constant.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(name = "9", value = DesignElementProto::class),
        JsonSubTypes.Type(name = "H", value = GroupElementProto::class),
        JsonSubTypes.Type(name = "BC", value = ControlledElementProto::class),
        JsonSubTypes.Type(name = "M", value = ChartElementProto::class),
        JsonSubTypes.Type(name = "L", value = GridElementProto::class),
        JsonSubTypes.Type(name = "6", value = LayoutElementProto::class),
        JsonSubTypes.Type(name = "V", value = TableElementProto::class),
        JsonSubTypes.Type(name = "4", value = SheetElementProto::class),
        JsonSubTypes.Type(name = "U", value = LineElementProto::class),
        JsonSubTypes.Type(name = "I", value = RectElementProto::class),
        JsonSubTypes.Type(name = "J", value = ShapeElementProto::class),
        JsonSubTypes.Type(name = "K", value = TextElementProto::class),
        JsonSubTypes.Type(name = "O", value = EmbedElementProto::class),
    )
    /**
     * Id.NAME with As.PROPERTY writes the type name as one more key inside the element object,
     * beside its data keys, rather than wrapping the object. No data field may therefore use the
     * key "A?".
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?",
    )
    /**
     * Every shared value is open, so each subclass can redeclare it as its own constructor
     * property. type is the exception: a plain val fixed when the object is constructed.
     */
    sealed class ElementProto(
        @JsonIgnore
        val type: Type,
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
        open val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
        open val commentIds: List<String>,
        open val reactionSetIds: Map<String, Int>,
        open val selectedBy: Map<String, Int>,
        open val anchor: String?,
        open val clientAnchors: Map<String, String>,
    ) {
        // Thirteen kinds, one for each name in the subtype table.
        enum class Type {
            DESIGN, GROUP, CONTROLLED, CHART, GRID, LAYOUT, TABLE, SHEET, LINE, RECT, SHAPE, TEXT, EMBED
        }

        // ConsistentCopyVisibility gives the generated copy the same private visibility as the
        // constructor. The constructor passes Type.CHART ahead of the 26 shared values, in the
        // order ElementProto declares them.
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
            override val commentIds: List<String>,
            override val reactionSetIds: Map<String, Int>,
            override val selectedBy: Map<String, Int>,
            override val anchor: String?,
            override val clientAnchors: Map<String, String>,
            private val id: String?,
            private val contents: List<ElementProto>,
            private val contentTombstones: List<Int>,
            private val entityConfig: DocumentContentChartProto.ChartEntityConfigProto?,
            private val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
            private val config: DocumentContentChartProto.ChartConfigProto,
            private val dataSource: DocumentContentDataSourceProto.DataSourceProto?,
            private val datasetFieldId: String?,
            private val data: List<Any>,
            private val dataTombstones: List<Int>,
            private val labels: List<String>,
            private val labelTombstones: List<Int>,
            private val textAttributes: Map<String, String>,
            private val contentWidth: Double,
            private val contentHeight: Double,
            private val style: DocumentContentChartProto.ChartStyleProto?,
            private val hideTickLines: Boolean,
            private val hideLabels: Boolean,
            private val showLegends: Boolean,
            private val showDataValues: Boolean,
            private val useNumericalValue: Boolean,
            private val variableReferences: ChartElementVariableReferencesProto?,
        ) : ElementProto(
            Type.CHART,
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
        ) {
            // Declared empty. Its presence lets extension functions on ChartElementProto.Companion
            // be called as ChartElementProto.name(...).
            companion object
        }
    }
}
