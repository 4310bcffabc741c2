/*
 * Defines the JSON data model for document content elements, which Jackson reads and writes using
 * short keys. A sealed element base holds the fields shared by all element kinds. Jackson reads a
 * type tag from the JSON to pick the concrete kind. For the chart kind it calls a factory that
 * turns explicit nulls in collection fields into empty collections. The chart element is an
 * immutable data class whose constructor forwards the shared fields to the base, and changed
 * versions are built as new instances through a copy helper. A chart can hold nested elements of
 * any registered kind, so decoding recurses through the same type tag.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AlignedBox2Proto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentChartProto.ChartConfigProto
import com.lorretor.document.dto.DocumentContentChartProto.ChartEntityConfigProto
import com.lorretor.document.dto.DocumentContentChartProto.ChartStyleProto
import com.lorretor.document.dto.DocumentContentDataSourceProto.DataSourceProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Serves only as a container for the nested element types; it declares no state or behaviour of
 * its own.
 */
class DocumentContentElementProto {
/**
 * Jackson reads the JSON property "A?" to choose the subtype and writes it back on output, so the
 * tag names below are part of the stored format and must not change. For example, an object
 * carrying "A?": "M" is decoded as ChartElementProto through its creator. The tag key "A?" is
 * separate from the plain key "A", which the chart kind uses for top. A tag with no registration
 * here fails to decode.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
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
    JsonSubTypes.Type(name = "O", value = ElementProto.EmbedElementProto::class),
)
/**
 * Carries the properties shared by every element kind, with the same defaults the chart kind uses.
 * The chart subclass passes each of these values to this constructor and also overrides each one
 * as its own property, so the base and the subclass hold the same values and both lists must stay
 * in step. The geometry fields top, left, width, height, rotation and transparency have no JSON
 * key here. The chart kind gives them keys only on its creator parameters, "A" to "F", where width
 * is "D" and height is "C".
 */
sealed class ElementProto(
        open val top: Double = 0.0,
        open val left: Double = 0.0,
        open val width: Double = 0.0,
        open val height: Double = 0.0,
        open val rotation: Double = 0.0,
        open val transparency: Double = 0.0,
        @get:JsonProperty("8")
        @param:JsonProperty("8")
        open val sourceRef: String? = null,
        @get:JsonProperty("0")
        @param:JsonProperty("0")
        open val startUs: Double? = null,
        @get:JsonProperty("1")
        @param:JsonProperty("1")
        open val durationUs: Double? = null,
        @param:JsonProperty("BD")
        open val effects: List<Any> = listOf(),
        @param:JsonProperty("BE")
        open val effectTombstones: List<Int> = listOf(),
        @param:JsonProperty("BA")
        open val videoEffects: List<Any> = listOf(),
        @param:JsonProperty("BB")
        open val videoEffectTombstones: List<Int> = listOf(),
        @get:JsonProperty("X")
        @param:JsonProperty("X")
        open val animation: ElementAnimationProto? = null,
        @get:JsonProperty("3")
        @param:JsonProperty("3")
        open val repeatingAnimations: RepeatingAnimationsProto? = null,
        @get:JsonProperty("G")
        @param:JsonProperty("G")
        open val link: String? = null,
        @get:JsonProperty("Q")
        @param:JsonProperty("Q")
        open val locked: Boolean = false,
        @get:JsonProperty("R")
        @param:JsonProperty("R")
        open val unlockedAspects: UnlockedAspectsProto? = null,
        @get:JsonProperty("S")
        @param:JsonProperty("S")
        open val preventUnlock: Boolean = false,
        @get:JsonProperty("N")
        @param:JsonProperty("N")
        open val contentRole: String? = null,
        @get:JsonProperty("2")
        @param:JsonProperty("2")
        open val altText: AltTextProto? = null,
        @get:JsonProperty("Y")
        @param:JsonProperty("Y")
        open val actionGroup: String? = null,
        @get:JsonProperty("P")
        @param:JsonProperty("P")
        open val commentIds: List<String> = listOf(),
        @get:JsonProperty("5")
        @param:JsonProperty("5")
        open val reactionSetIds: Map<String, Int> = mapOf(),
        @get:JsonProperty("T")
        @param:JsonProperty("T")
        open val selectedBy: Map<String, Int> = mapOf(),
        @get:JsonProperty("Z")
        @param:JsonProperty("Z")
        open val anchor: String? = null,
        @get:JsonProperty("W")
        @param:JsonProperty("W")
        open val clientAnchors: Map<String, String> = mapOf(),
) {
  // Lists twelve element kinds in the same order as the twelve subtype registrations above, for
  // example CHART next to the "M" registration. Nothing shown here maps a constant to a subtype or
  // tag, so a new kind has to be added in both places separately.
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
    EMBED;
  }

  // Chart element. Unlike the other properties, plotBox and config have no default, so every
  // instance and every decoded chart must supply them. contentWidth and contentHeight default to
  // 100.0 rather than 0.0. contents holds further ElementProto values of any kind, and each is
  // decoded through the type tag, so a chart can nest groups, text or other charts. Several lists
  // come with a matching List<Int> tombstone list, and each pair must be kept together when
  // edited. Equality, hashing and copy from the data class cover every constructor parameter,
  // including the shared base fields.
  data class ChartElementProto(
      @param:JsonProperty("A")
      override val top: Double = 0.0,
      @param:JsonProperty("B")
      override val left: Double = 0.0,
      @param:JsonProperty("D")
      override val width: Double = 0.0,
      @param:JsonProperty("C")
      override val height: Double = 0.0,
      @param:JsonProperty("E")
      override val rotation: Double = 0.0,
      @param:JsonProperty("F")
      override val transparency: Double = 0.0,
      @param:JsonProperty("8")
      @get:JsonProperty("8")
      override val sourceRef: String? = null,
      @param:JsonProperty("0")
      @get:JsonProperty("0")
      override val startUs: Double? = null,
      @param:JsonProperty("1")
      @get:JsonProperty("1")
      override val durationUs: Double? = null,
      @param:JsonProperty("BD")
      override val effects: List<Any> = listOf(),
      @param:JsonProperty("BE")
      override val effectTombstones: List<Int> = listOf(),
      @param:JsonProperty("BA")
      override val videoEffects: List<Any> = listOf(),
      @param:JsonProperty("BB")
      override val videoEffectTombstones: List<Int> = listOf(),
      @param:JsonProperty("X")
      @get:JsonProperty("X")
      override val animation: ElementAnimationProto? = null,
      @param:JsonProperty("3")
      @get:JsonProperty("3")
      override val repeatingAnimations: RepeatingAnimationsProto? = null,
      @param:JsonProperty("G")
      @get:JsonProperty("G")
      override val link: String? = null,
      @param:JsonProperty("Q")
      @get:JsonProperty("Q")
      override val locked: Boolean = false,
      @param:JsonProperty("R")
      @get:JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto? = null,
      @param:JsonProperty("S")
      @get:JsonProperty("S")
      override val preventUnlock: Boolean = false,
      @param:JsonProperty("N")
      @get:JsonProperty("N")
      override val contentRole: String? = null,
      @param:JsonProperty("2")
      @get:JsonProperty("2")
      override val altText: AltTextProto? = null,
      @param:JsonProperty("Y")
      @get:JsonProperty("Y")
      override val actionGroup: String? = null,
      @param:JsonProperty("P")
      @get:JsonProperty("P")
      override val commentIds: List<String> = listOf(),
      @param:JsonProperty("5")
      @get:JsonProperty("5")
      override val reactionSetIds: Map<String, Int> = mapOf(),
      @param:JsonProperty("T")
      @get:JsonProperty("T")
      override val selectedBy: Map<String, Int> = mapOf(),
      @param:JsonProperty("Z")
      @get:JsonProperty("Z")
      override val anchor: String? = null,
      @param:JsonProperty("W")
      @get:JsonProperty("W")
      override val clientAnchors: Map<String, String> = mapOf(),
      @param:JsonProperty("_")
      val id: String? = null,
      @param:JsonProperty("a")
      val contents: List<ElementProto> = listOf(),
      @param:JsonProperty("j")
      val contentTombstones: List<Int> = listOf(),
      @param:JsonProperty("x")
      val entityConfig: ChartEntityConfigProto? = null,
      @param:JsonProperty("h")
      val plotBox: AlignedBox2Proto,
      @param:JsonProperty("b")
      val config: ChartConfigProto,
      @param:JsonProperty("o")
      val dataSource: DataSourceProto? = null,
      @param:JsonProperty("s")
      val datasetFieldId: String? = null,
      @param:JsonProperty("c")
      val data: List<Any> = listOf(),
      @param:JsonProperty("k")
      val dataTombstones: List<Int> = listOf(),
      @param:JsonProperty("d")
      val labels: List<String> = listOf(),
      @param:JsonProperty("l")
      val labelTombstones: List<Int> = listOf(),
      @param:JsonProperty("i")
      val textAttributes: Map<String, String> = mapOf(),
      @param:JsonProperty("g")
      val contentWidth: Double = 100.0,
      @param:JsonProperty("f")
      val contentHeight: Double = 100.0,
      @param:JsonProperty("w")
      val style: ChartStyleProto? = null,
      @param:JsonProperty("m")
      val hideTickLines: Boolean = false,
      @param:JsonProperty("n")
      val hideLabels: Boolean = false,
      @param:JsonProperty("p")
      val showLegends: Boolean = false,
      @param:JsonProperty("q")
      val showDataValues: Boolean = false,
      @param:JsonProperty("r")
      val useNumericalValue: Boolean = false,
  ) : ElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs,
      durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
      repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
      actionGroup, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors) {

    // Returns a new chart with the given fields replaced and every other field taken from this
    // instance, by forwarding all arguments positionally to the data class copy. Because the call
    // is positional, the argument order must match the primary constructor exactly. Swapping two
    // parameters of the same type, such as width and height or two of the Boolean flags, still
    // compiles but silently moves values between fields. Any field added to the constructor needs
    // a parameter and a matching argument here, in the same place. For example,
    // copySafe(showLegends = true) keeps every other field of this chart and turns legends on.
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
        contents: List<ElementProto> = this.contents,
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
    ): ChartElementProto = copy(top, left, width, height,
        rotation, transparency, sourceRef, startUs, durationUs, effects,
        effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
        link, locked, unlockedAspects, preventUnlock, contentRole, altText, actionGroup,
        commentIds, reactionSetIds, selectedBy, anchor, clientAnchors, id, contents,
        contentTombstones, entityConfig, plotBox, config, dataSource, datasetFieldId, data,
        dataTombstones, labels, labelTombstones, textAttributes, contentWidth,
        contentHeight, style, hideTickLines, hideLabels, showLegends, showDataValues,
        useNumericalValue)

    // fromJson is the creator Jackson uses for this class, so the keys on its parameters, not
    // those on the constructor, decide how a chart is read. Its collection parameters are
    // nullable, and each one passes through an elvis fallback. As a result, an explicit JSON null
    // gives an empty collection instead of a null that the non-null properties could not hold. For
    // example, {"c": null, "d": ["x"]} yields empty data and labels ["x"]. plotBox and config are
    // non-null without defaults, so a chart whose JSON lacks "h" or "b", or gives null for either,
    // fails to construct. Scalar fields are passed through unchanged.
    companion object {
        // Collections missing from the JSON fall back to empty ones.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A")
            top: Double = 0.0,
            @JsonProperty("B")
            left: Double = 0.0,
            @JsonProperty("D")
            width: Double = 0.0,
            @JsonProperty("C")
            height: Double = 0.0,
            @JsonProperty("E")
            rotation: Double = 0.0,
            @JsonProperty("F")
            transparency: Double = 0.0,
            @JsonProperty("8")
            sourceRef: String? = null,
            @JsonProperty("0")
            startUs: Double? = null,
            @JsonProperty("1")
            durationUs: Double? = null,
            @JsonProperty("BD")
            effects: List<Any>? = listOf(),
            @JsonProperty("BE")
            effectTombstones: List<Int>? = listOf(),
            @JsonProperty("BA")
            videoEffects: List<Any>? = listOf(),
            @JsonProperty("BB")
            videoEffectTombstones: List<Int>? = listOf(),
            @JsonProperty("X")
            animation: ElementAnimationProto? = null,
            @JsonProperty("3")
            repeatingAnimations: RepeatingAnimationsProto? = null,
            @JsonProperty("G")
            link: String? = null,
            @JsonProperty("Q")
            locked: Boolean = false,
            @JsonProperty("R")
            unlockedAspects: UnlockedAspectsProto? = null,
            @JsonProperty("S")
            preventUnlock: Boolean = false,
            @JsonProperty("N")
            contentRole: String? = null,
            @JsonProperty("2")
            altText: AltTextProto? = null,
            @JsonProperty("Y")
            actionGroup: String? = null,
            @JsonProperty("P")
            commentIds: List<String>? = listOf(),
            @JsonProperty("5")
            reactionSetIds: Map<String, Int>? = mapOf(),
            @JsonProperty("T")
            selectedBy: Map<String, Int>? = mapOf(),
            @JsonProperty("Z")
            anchor: String? = null,
            @JsonProperty("W")
            clientAnchors: Map<String, String>? = mapOf(),
            @JsonProperty("_")
            id: String? = null,
            @JsonProperty("a")
            contents: List<ElementProto>? = listOf(),
            @JsonProperty("j")
            contentTombstones: List<Int>? = listOf(),
            @JsonProperty("x")
            entityConfig: ChartEntityConfigProto? = null,
            @JsonProperty("h")
            plotBox: AlignedBox2Proto,
            @JsonProperty("b")
            config: ChartConfigProto,
            @JsonProperty("o")
            dataSource: DataSourceProto? = null,
            @JsonProperty("s")
            datasetFieldId: String? = null,
            @JsonProperty("c")
            data: List<Any>? = listOf(),
            @JsonProperty("k")
            dataTombstones: List<Int>? = listOf(),
            @JsonProperty("d")
            labels: List<String>? = listOf(),
            @JsonProperty("l")
            labelTombstones: List<Int>? = listOf(),
            @JsonProperty("i")
            textAttributes: Map<String, String>? = mapOf(),
            @JsonProperty("g")
            contentWidth: Double = 100.0,
            @JsonProperty("f")
            contentHeight: Double = 100.0,
            @JsonProperty("w")
            style: ChartStyleProto? = null,
            @JsonProperty("m")
            hideTickLines: Boolean = false,
            @JsonProperty("n")
            hideLabels: Boolean = false,
            @JsonProperty("p")
            showLegends: Boolean = false,
            @JsonProperty("q")
            showDataValues: Boolean = false,
            @JsonProperty("r")
            useNumericalValue: Boolean = false,
        ): ChartElementProto = ChartElementProto(top, left, width,
            height, rotation, transparency, sourceRef, startUs,
            durationUs, effects ?: listOf(), effectTombstones ?: listOf(),
            videoEffects ?: listOf(), videoEffectTombstones ?: listOf(), animation,
            repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
            actionGroup, commentIds ?: listOf(), reactionSetIds ?: mapOf(), selectedBy ?: mapOf(),
            anchor, clientAnchors ?: mapOf(), id,
            contents ?: listOf(), contentTombstones ?: listOf(), entityConfig, plotBox, config,
            dataSource, datasetFieldId,
            data ?: listOf(), dataTombstones ?: listOf(), labels ?: listOf(),
            labelTombstones ?: listOf(), textAttributes ?: mapOf(), contentWidth,
            contentHeight, style, hideTickLines, hideLabels, showLegends, showDataValues,
            useNumericalValue)
    }
  }
}
}
