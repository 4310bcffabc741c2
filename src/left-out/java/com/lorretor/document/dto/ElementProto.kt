/*
 * Defines the JSON form of a page element. A sealed base holds the fields every element shares:
 * position, size, timing, effects, animation, locking, comments, reactions and anchors. Jackson
 * picks the concrete subclass from a short code stored under the "A?" key. The chart subclass
 * redeclares each shared field as an override, passes it up to the base constructor, and adds
 * chart fields such as plot box, config, data, labels and display flags. Jackson builds a chart
 * only through its static fromJson factory, which maps short JSON keys to parameters and turns
 * absent collections into empty ones; copySafe then makes changed copies that keep the id.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.`DocumentContentAnimationProto$ElementAnimationProto` as ElementAnimationProto
import com.lorretor.document.dto.`DocumentContentAnimationProto$RepeatingAnimationsProto` as RepeatingAnimationsProto
import com.lorretor.document.dto.`DocumentContentBaseWeb2Proto$AlignedBox2Proto` as AlignedBox2Proto
import com.lorretor.document.dto.`DocumentContentBaseWeb2Proto$AltTextProto` as AltTextProto
import com.lorretor.document.dto.`DocumentContentChartProto$ChartConfigProto` as ChartConfigProto
import com.lorretor.document.dto.`DocumentContentChartProto$ChartEntityConfigProto` as ChartEntityConfigProto
import com.lorretor.document.dto.`DocumentContentChartProto$ChartStyleProto` as ChartStyleProto
import com.lorretor.document.dto.`DocumentContentDataSourceProto$DataSourceProto` as DataSourceProto
import com.lorretor.document.dto.`DocumentContentPageProto$ChartElementVariableReferencesProto` as ChartElementVariableReferencesProto
import com.lorretor.document.dto.`DocumentContentPageProto$UnlockedAspectsProto` as UnlockedAspectsProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype code is written to and read from a property named exactly "A?", which is a different
 * key from the "A" that carries top. For example, an object {"A?":"M","A":10,...} is routed to
 * ChartElementProto, and "9" selects DesignElementProto. The thirteen codes listed below are all
 * distinct, so a new subtype needs its own entry with a code not already taken.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(value = [
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.DesignElementProto::class, name = "9"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.GroupElementProto::class, name = "H"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.ControlledElementProto::class, name = "BC"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.ChartElementProto::class, name = "M"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.GridElementProto::class, name = "L"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.LayoutElementProto::class, name = "6"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.TableElementProto::class, name = "V"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.SheetElementProto::class, name = "4"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.LineElementProto::class, name = "U"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.RectElementProto::class, name = "I"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.ShapeElementProto::class, name = "J"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.TextElementProto::class, name = "K"),
    JsonSubTypes.Type(value = `DocumentContentPageProto$ElementProto`.EmbedElementProto::class, name = "O")
])
/**
 * Because the class is sealed, its set of subclasses is fixed at compile time, so a `when` over an
 * element can be exhaustive. Every field is an open val, which lets a subclass override it with
 * its own constructor property, as ChartElementProto does. The base class has no creator of its
 * own, so Jackson reaches it only through a subtype chosen by the "A?" code.
 */
public sealed class `DocumentContentPageProto$ElementProto`(
    open val top: Double,
    open val left: Double,
    open val width: Double,
    open val height: Double,
    open val rotation: Double,
    open val transparency: Double,
    open val sourceRef: String?,
    /**
     * Start Time in microseconds.
     */
    open val startUs: Double?,
    /**
     * Duration in microseconds.
     */
    open val durationUs: Double?,
    open val effects: List<Any>,
    open val effectTombstones: List<Int>,
    open val videoEffects: List<Any>,
    open val videoEffectTombstones: List<Int>,
    open val animation: ElementAnimationProto?,
    open val repeatingAnimations: RepeatingAnimationsProto?,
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

    // Holds thirteen constants, one for each subtype registered above and in the same order, so
    // CHART has ordinal 3 just as "M" is the fourth @JsonSubTypes entry. No code links a constant
    // to its JSON code or class, so adding or reordering a subtype means updating both lists by
    // hand.
    public enum class Type {
        /**
         * Ordinal 0, paired by position with DesignElementProto, code "9".
         */
        DESIGN,
        GROUP,
        CONTROLLED,
        /**
         * Ordinal 3, paired by position with ChartElementProto, code "M".
         */
        CHART,
        GRID,
        LAYOUT,
        TABLE,
        SHEET,
        LINE,
        RECT,
        SHAPE,
        TEXT,
        /**
         * Last constant, ordinal 12, paired by position with EmbedElementProto, code "O".
         */
        EMBED
    }

    // Each of the 26 shared fields is overridden here and handed to the base constructor, so
    // reading a field through a base-typed reference or through the chart gives the same value.
    // Being a data class, its equals, hashCode, toString and copy cover all 48 constructor
    // properties: 26 shared and 22 chart fields. Two charts are therefore equal only when every
    // field matches, with nested contents compared through their own equals. Because contents is
    // typed as the sealed base, a chart can hold elements of any registered subtype, each resolved
    // by its own "A?" code during reading.
    public data class ChartElementProto(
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
        val contents: List<`DocumentContentPageProto$ElementProto`>,
        val contentTombstones: List<Int>,
        val entityConfig: ChartEntityConfigProto?,
        val plotBox: AlignedBox2Proto,
        val config: ChartConfigProto,
        val dataSource: DataSourceProto?,
        /**
         * Dataset field id.
         */
        val datasetFieldId: String?,
        val data: List<Any>,
        val dataTombstones: List<Int>,
        val labels: List<String>,
        val labelTombstones: List<Int>,
        val textAttributes: Map<String, String>,
        val contentWidth: Double,
        val contentHeight: Double,
        val style: ChartStyleProto?,
        val hideTickLines: Boolean,
        val hideLabels: Boolean,
        val showLegends: Boolean,
        val showDataValues: Boolean,
        val useNumericalValue: Boolean,
        val variableReferences: ChartElementVariableReferencesProto?
    ) : `DocumentContentPageProto$ElementProto`(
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
        clientAnchors
    ) {
        /**
         * Copies every field except [id], which keeps its current value.
         */
        public fun copySafe(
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
            commentIds: List<String> = this.commentIds,
            reactionSetIds: Map<String, Int> = this.reactionSetIds,
            selectedBy: Map<String, Int> = this.selectedBy,
            anchor: String? = this.anchor,
            clientAnchors: Map<String, String> = this.clientAnchors,
            contents: List<`DocumentContentPageProto$ElementProto`> = this.contents,
            contentTombstones: List<Int> = this.contentTombstones,
            entityConfig: ChartEntityConfigProto? = this.entityConfig,
            plotBox: AlignedBox2Proto = this.plotBox,
            config: ChartConfigProto = this.config,
            dataSource: DataSourceProto? = this.dataSource,
            datasetFieldId: String? = this.datasetFieldId,
            data: List<Any> = this.data,
            dataTombstones: List<Int> = this.dataTombstones,
            labels: List<String> = this.labels,
            labelTombstones: List<Int> = this.labelTombstones,
            textAttributes: Map<String, String> = this.textAttributes,
            contentWidth: Double = this.contentWidth,
            contentHeight: Double = this.contentHeight,
            style: ChartStyleProto? = this.style,
            hideTickLines: Boolean = this.hideTickLines,
            hideLabels: Boolean = this.hideLabels,
            showLegends: Boolean = this.showLegends,
            showDataValues: Boolean = this.showDataValues,
            useNumericalValue: Boolean = this.useNumericalValue,
            variableReferences: ChartElementVariableReferencesProto? = this.variableReferences
        ): ChartElementProto = copy(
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
            contents = contents,
            contentTombstones = contentTombstones,
            entityConfig = entityConfig,
            plotBox = plotBox,
            config = config,
            dataSource = dataSource,
            datasetFieldId = datasetFieldId,
            data = data,
            dataTombstones = dataTombstones,
            labels = labels,
            labelTombstones = labelTombstones,
            textAttributes = textAttributes,
            contentWidth = contentWidth,
            contentHeight = contentHeight,
            style = style,
            hideTickLines = hideTickLines,
            hideLabels = hideLabels,
            showLegends = showLegends,
            showDataValues = showDataValues,
            useNumericalValue = useNumericalValue,
            variableReferences = variableReferences
        )

        // fromJson is the creator Jackson calls for a chart, and every parameter is bound to a
        // short key. The shared keys are not alphabetical by meaning: "A" is top, "B" is left, "D"
        // is width and "C" is height, so JSON that swaps C and D swaps the size. The list and map
        // parameters are nullable, and the elvis defaults turn a missing or null key into an empty
        // collection. For example, an object without "c" yields data = [], and one without "P"
        // yields commentIds = []; the tombstone lists are handled the same way. Nullable scalars
        // and objects pass through unchanged, so a missing "_" leaves id null. plotBox ("h") and
        // config ("b") are non-null and have no default, so they must be present.
        public companion object {
            // @JvmStatic emits fromJson as a static method on ChartElementProto itself as well as
            // on the companion. Jackson takes a factory creator only from a static method, so
            // without this annotation the @JsonCreator method would sit only on the companion
            // instance and would not be used to build a chart.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A")
                top: Double,
                @JsonProperty("B")
                left: Double,
                @JsonProperty("D")
                width: Double,
                @JsonProperty("C")
                height: Double,
                @JsonProperty("E")
                rotation: Double,
                @JsonProperty("F")
                transparency: Double,
                @JsonProperty("8")
                sourceRef: String?,
                @JsonProperty("0")
                startUs: Double?,
                @JsonProperty("1")
                durationUs: Double?,
                @JsonProperty("BD")
                effects: List<Any>?,
                @JsonProperty("BE")
                effectTombstones: List<Int>?,
                @JsonProperty("BA")
                videoEffects: List<Any>?,
                @JsonProperty("BB")
                videoEffectTombstones: List<Int>?,
                @JsonProperty("X")
                animation: ElementAnimationProto?,
                @JsonProperty("3")
                repeatingAnimations: RepeatingAnimationsProto?,
                @JsonProperty("G")
                link: String?,
                @JsonProperty("Q")
                locked: Boolean,
                @JsonProperty("R")
                unlockedAspects: UnlockedAspectsProto?,
                @JsonProperty("S")
                preventUnlock: Boolean,
                @JsonProperty("N")
                contentRole: String?,
                @JsonProperty("2")
                altText: AltTextProto?,
                @JsonProperty("P")
                commentIds: List<String>?,
                @JsonProperty("5")
                reactionSetIds: Map<String, Int>?,
                @JsonProperty("T")
                selectedBy: Map<String, Int>?,
                @JsonProperty("Z")
                anchor: String?,
                @JsonProperty("W")
                clientAnchors: Map<String, String>?,
                @JsonProperty("_")
                id: String?,
                @JsonProperty("a")
                contents: List<`DocumentContentPageProto$ElementProto`>?,
                @JsonProperty("j")
                contentTombstones: List<Int>?,
                @JsonProperty("x")
                entityConfig: ChartEntityConfigProto?,
                @JsonProperty("h")
                plotBox: AlignedBox2Proto,
                @JsonProperty("b")
                config: ChartConfigProto,
                @JsonProperty("o")
                dataSource: DataSourceProto?,
                @JsonProperty("s")
                datasetFieldId: String?,
                @JsonProperty("c")
                data: List<Any>?,
                @JsonProperty("k")
                dataTombstones: List<Int>?,
                @JsonProperty("d")
                labels: List<String>?,
                @JsonProperty("l")
                labelTombstones: List<Int>?,
                @JsonProperty("i")
                textAttributes: Map<String, String>?,
                @JsonProperty("g")
                contentWidth: Double,
                @JsonProperty("f")
                contentHeight: Double,
                @JsonProperty("w")
                style: ChartStyleProto?,
                @JsonProperty("m")
                hideTickLines: Boolean,
                @JsonProperty("n")
                hideLabels: Boolean,
                @JsonProperty("p")
                showLegends: Boolean,
                @JsonProperty("q")
                showDataValues: Boolean,
                @JsonProperty("r")
                useNumericalValue: Boolean,
                @JsonProperty("y")
                variableReferences: ChartElementVariableReferencesProto?
            ): ChartElementProto = ChartElementProto(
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
                contents ?: emptyList(),
                contentTombstones ?: emptyList(),
                entityConfig,
                plotBox,
                config,
                dataSource,
                datasetFieldId,
                data ?: emptyList(),
                dataTombstones ?: emptyList(),
                labels ?: emptyList(),
                labelTombstones ?: emptyList(),
                textAttributes ?: emptyMap(),
                contentWidth,
                contentHeight,
                style,
                hideTickLines,
                hideLabels,
                showLegends,
                showDataValues,
                useNumericalValue,
                variableReferences
            )
        }
    }
}
