/*
 * Describes page elements as Jackson-bound Kotlin data: each JSON object is read into, and written
 * from, a typed class chosen by a short type id kept under the "A?" key. ElementProto carries the
 * fields every element shares, each under a short key. Every concrete subclass overrides those
 * fields with identical keys, adds its own, and passes the shared values up to the base
 * constructor. Reading runs through the subtype table to a subclass's @JsonCreator factory, while
 * Kotlin code builds a chart element through a companion invoke with Kotlin defaults. A chart's
 * contents are ElementProto again, so nested children are resolved by the same type-id lookup at
 * any depth.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Encloses ElementProto as a nested, not inner, class, so element instances never need an
 * enclosing DocumentContentPageProto object and Jackson can create them on their own; outside code
 * names them as DocumentContentPageProto.ElementProto.ChartElementProto and so on.
 */
class DocumentContentPageProto {

/**
 * With Id.NAME and Jackson's default inclusion as a property, writing an element adds an extra
 * "A?" field holding its registered name next to its data fields. Reading looks at that field to
 * pick the class before binding the rest. For example, an object with "A?": "M" is bound as
 * ChartElementProto, and one with "A?": "BC" as ControlledElementProto. The key is used exactly as
 * it stands, question mark included, so writer and reader must spell it the same way.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  property = "A?"
)
/**
 * Maps each short name to one subclass in both directions: on write the runtime class picks its
 * name, and on read the name picks the class. Names must stay unique. With Jackson's default
 * settings, an object whose "A?" value is absent or not listed here fails to deserialize rather
 * than falling back to some class. Adding an element kind means adding an entry here, a Type
 * constant, and a type override that returns it.
 */
@JsonSubTypes(
  JsonSubTypes.Type(name = "9", value = ElementProto.DesignElementProto::class),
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
  @get:JsonProperty("8")
  open val sourceRef: String? = null,
  @get:JsonProperty("0")
  open val startUs: Double? = null,
  @get:JsonProperty("1")
  open val durationUs: Double? = null,
  @get:JsonProperty("BD")
  open val effects: List<Any> = emptyList(),
  @get:JsonProperty("BE")
  open val effectTombstones: List<Int> = emptyList(),
  @get:JsonProperty("BA")
  open val videoEffects: List<Any> = emptyList(),
  @get:JsonProperty("BB")
  open val videoEffectTombstones: List<Int> = emptyList(),
  @get:JsonProperty("X")
  open val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
  @get:JsonProperty("3")
  open val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
  @get:JsonProperty("G")
  open val link: String? = null,
  @get:JsonProperty("Q")
  open val locked: Boolean = false,
  @get:JsonProperty("R")
  open val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
  @get:JsonProperty("S")
  open val preventUnlock: Boolean = false,
  @get:JsonProperty("N")
  open val contentRole: String? = null,
  @get:JsonProperty("2")
  open val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
  @get:JsonProperty("P")
  open val commentIds: List<String> = emptyList(),
  @get:JsonProperty("5")
  open val reactionSetIds: Map<String, Int> = emptyMap(),
  @get:JsonProperty("T")
  open val selectedBy: Map<String, Int> = emptyMap(),
  @get:JsonProperty("Z")
  open val anchor: String? = null,
  @get:JsonProperty("W")
  open val clientAnchors: Map<String, String> = emptyMap()
) {
  // Each subclass answers with one constant through a getter with no backing field. The kind is
  // therefore not a constructor parameter and takes no part in the data classes' equals, hashCode,
  // toString or copy. It lets callers branch on the kind without is-checks.
  abstract val type: Type

  // Holds one constant per entry in the JsonSubTypes table, thirteen in each. The constant names
  // are independent of the JSON ids: CHART meets "M" only through ChartElementProto, whose type
  // returns CHART and which is registered as "M". Renaming a constant therefore leaves the wire
  // ids untouched.
  enum class Type {
    DESIGN,
    GROUP,
    /**
     * Returned by ControlledElementProto, which the table registers as "BC".
     */
    CONTROLLED,
    /**
     * Returned by ChartElementProto, which the table registers as "M".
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
    EMBED,
  }

  // @ConsistentCopyVisibility gives the generated copy() the same private visibility as the
  // constructor. Outside code can therefore get a ChartElementProto only from fromJson or the
  // companion invoke, never by copying and altering one. equals and hashCode cover every
  // constructor field, including the contents list, so two charts compare equal only when their
  // child lists are equal element by element. plotBox, config, contentWidth and contentHeight have
  // no default and must be supplied; id is nullable here.
  @ConsistentCopyVisibility
  data class ChartElementProto private constructor(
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
    override val sourceRef: String? = null,
    @get:JsonProperty("0")
    override val startUs: Double? = null,
    @get:JsonProperty("1")
    override val durationUs: Double? = null,
    @get:JsonProperty("BD")
    override val effects: List<Any> = emptyList(),
    @get:JsonProperty("BE")
    override val effectTombstones: List<Int> = emptyList(),
    @get:JsonProperty("BA")
    override val videoEffects: List<Any> = emptyList(),
    @get:JsonProperty("BB")
    override val videoEffectTombstones: List<Int> = emptyList(),
    @get:JsonProperty("X")
    override val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
    @get:JsonProperty("3")
    override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
    @get:JsonProperty("G")
    override val link: String? = null,
    @get:JsonProperty("Q")
    override val locked: Boolean = false,
    @get:JsonProperty("R")
    override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
    @get:JsonProperty("S")
    override val preventUnlock: Boolean = false,
    @get:JsonProperty("N")
    override val contentRole: String? = null,
    @get:JsonProperty("2")
    override val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
    @get:JsonProperty("P")
    override val commentIds: List<String> = emptyList(),
    @get:JsonProperty("5")
    override val reactionSetIds: Map<String, Int> = emptyMap(),
    @get:JsonProperty("T")
    override val selectedBy: Map<String, Int> = emptyMap(),
    @get:JsonProperty("Z")
    override val anchor: String? = null,
    @get:JsonProperty("W")
    override val clientAnchors: Map<String, String> = emptyMap(),
    @get:JsonProperty("_")
    val id: String?,
    @get:JsonProperty("a")
    val contents: List<ElementProto> = emptyList(),
    @get:JsonProperty("j")
    val contentTombstones: List<Int> = emptyList(),
    @get:JsonProperty("x")
    val entityConfig: DocumentContentChartProto.ChartEntityConfigProto? = null,
    @get:JsonProperty("h")
    val plotBox: DocumentContentBaseWeb2Proto.AlignedBox2Proto,
    @get:JsonProperty("b")
    val config: DocumentContentChartProto.ChartConfigProto,
    @get:JsonProperty("o")
    val dataSource: DocumentContentDataSourceProto.DataSourceProto? = null,
    @get:JsonProperty("s")
    val dataSourceRef: String? = null,
    @get:JsonProperty("c")
    val data: List<Any> = emptyList(),
    @get:JsonProperty("k")
    val dataTombstones: List<Int> = emptyList(),
    @get:JsonProperty("d")
    val labels: List<String> = emptyList(),
    @get:JsonProperty("l")
    val labelTombstones: List<Int> = emptyList(),
    @get:JsonProperty("i")
    val textAttributes: Map<String, String> = emptyMap(),
    @get:JsonProperty("g")
    val contentWidth: Double,
    @get:JsonProperty("f")
    val contentHeight: Double,
    @get:JsonProperty("w")
    val style: DocumentContentChartProto.ChartStyleProto? = null,
    @get:JsonProperty("m")
    val xStartsAtZero: Boolean = false,
    @get:JsonProperty("n")
    val yStartsAtZero: Boolean = false,
    @get:JsonProperty("p")
    val hideOverflowingAxisTicks: Boolean = false,
    @get:JsonProperty("q")
    val hideAxisLabels: Boolean = false,
    @get:JsonProperty("r")
    val offsetAxisLabels: Boolean = false,
    @get:JsonProperty("y")
    val variableReferences: DocumentContentPageProto.ChartElementVariableReferencesProto? = null
  ) : ElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs,
      durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
      repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
      commentIds, reactionSetIds, selectedBy, anchor, clientAnchors) {
    // Fixed at CHART, matching this class's "M" entry in the subtype table.
    override val type: Type
      get() = Type.CHART

    // fromJson is the @JsonCreator Jackson calls when reading, and @JvmStatic makes it a real
    // static method on the class where Jackson can find it. Each nullable collection goes through
    // ?:, so both a missing key and an explicit null give an empty list or map; for example, a
    // chart object without "d" gets labels = []. Nullable scalars such as sourceRef and
    // dataSourceRef stay null. plotBox and config are non-null parameters, so an object lacking
    // "h" or "b" makes the call fail, and the read with it.
    companion object {
      // Deserialization entry point: absent collections become empty ones.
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
        @JsonProperty("R") unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,
        @JsonProperty("S") preventUnlock: Boolean,
        @JsonProperty("N") contentRole: String?,
        @JsonProperty("2") altText: DocumentContentBaseWeb2Proto.AltTextProto?,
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
        @JsonProperty("w") style: DocumentContentChartProto.ChartStyleProto?,
        @JsonProperty("m") xStartsAtZero: Boolean,
        @JsonProperty("n") yStartsAtZero: Boolean,
        @JsonProperty("p") hideOverflowingAxisTicks: Boolean,
        @JsonProperty("q") hideAxisLabels: Boolean,
        @JsonProperty("r") offsetAxisLabels: Boolean,
        @JsonProperty("y") variableReferences: DocumentContentPageProto.ChartElementVariableReferencesProto?
      ): ChartElementProto = ChartElementProto(top, left, width, height, rotation, transparency,
          sourceRef, startUs, durationUs, effects ?: emptyList(), effectTombstones ?: emptyList(),
          videoEffects ?: emptyList(), videoEffectTombstones ?: emptyList(), animation,
          repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
          commentIds ?: emptyList(), reactionSetIds ?: emptyMap(), selectedBy ?: emptyMap(),
          anchor, clientAnchors ?: emptyMap(), id, contents ?: emptyList(),
          contentTombstones ?: emptyList(), entityConfig, plotBox, config, dataSource,
          dataSourceRef, data ?: emptyList(), dataTombstones ?: emptyList(),
          labels ?: emptyList(), labelTombstones ?: emptyList(), textAttributes ?: emptyMap(),
          contentWidth, contentHeight, style, xStartsAtZero, yStartsAtZero,
          hideOverflowingAxisTicks, hideAxisLabels, offsetAxisLabels, variableReferences)

      /**
       * Declared as operator invoke, so Kotlin callers write ChartElementProto(top = ..., ...) as
       * if calling the private constructor, with the defaults shown. Unlike fromJson, it takes id
       * as a non-null String, so a null id can come only from JSON. Arguments are forwarded by
       * position, and many neighbours share a type (top, left, width and height are all Double). A
       * field added to the constructor must therefore be added at the same position here and in
       * fromJson, or values can shift without a compile error.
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
        style: DocumentContentChartProto.ChartStyleProto? = null,
        xStartsAtZero: Boolean = false,
        yStartsAtZero: Boolean = false,
        hideOverflowingAxisTicks: Boolean = false,
        hideAxisLabels: Boolean = false,
        offsetAxisLabels: Boolean = false,
        variableReferences: DocumentContentPageProto.ChartElementVariableReferencesProto? = null
      ): ChartElementProto = ChartElementProto(top, left, width, height, rotation, transparency,
          sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects,
          videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects,
          preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor,
          clientAnchors, id, contents, contentTombstones, entityConfig, plotBox, config,
          dataSource, dataSourceRef, data, dataTombstones, labels, labelTombstones,
          textAttributes, contentWidth, contentHeight, style, xStartsAtZero, yStartsAtZero,
          hideOverflowingAxisTicks, hideAxisLabels, offsetAxisLabels, variableReferences)
    }
  }

  // Shares the base fields and keys, plus six fields of its own with no defaults and no
  // @JsonProperty. Jackson therefore writes those six under their property names, such as id and
  // appConfig, rather than under short keys. appData and syntheticCommentIds are Map<String, Any>,
  // so nested JSON values in them arrive as maps, lists, strings, numbers or booleans. As with the
  // chart class, @ConsistentCopyVisibility keeps copy() as private as the constructor.
  @ConsistentCopyVisibility
  data class ControlledElementProto private constructor(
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
    override val sourceRef: String? = null,
    @get:JsonProperty("0")
    override val startUs: Double? = null,
    @get:JsonProperty("1")
    override val durationUs: Double? = null,
    @get:JsonProperty("BD")
    override val effects: List<Any> = emptyList(),
    @get:JsonProperty("BE")
    override val effectTombstones: List<Int> = emptyList(),
    @get:JsonProperty("BA")
    override val videoEffects: List<Any> = emptyList(),
    @get:JsonProperty("BB")
    override val videoEffectTombstones: List<Int> = emptyList(),
    @get:JsonProperty("X")
    override val animation: DocumentContentAnimationProto.ElementAnimationProto? = null,
    @get:JsonProperty("3")
    override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = null,
    @get:JsonProperty("G")
    override val link: String? = null,
    @get:JsonProperty("Q")
    override val locked: Boolean = false,
    @get:JsonProperty("R")
    override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = null,
    @get:JsonProperty("S")
    override val preventUnlock: Boolean = false,
    @get:JsonProperty("N")
    override val contentRole: String? = null,
    @get:JsonProperty("2")
    override val altText: DocumentContentBaseWeb2Proto.AltTextProto? = null,
    @get:JsonProperty("P")
    override val commentIds: List<String> = emptyList(),
    @get:JsonProperty("5")
    override val reactionSetIds: Map<String, Int> = emptyMap(),
    @get:JsonProperty("T")
    override val selectedBy: Map<String, Int> = emptyMap(),
    @get:JsonProperty("Z")
    override val anchor: String? = null,
    @get:JsonProperty("W")
    override val clientAnchors: Map<String, String> = emptyMap(),
    val id: String,
    val contentWidth: Double,
    val contentHeight: Double,
    val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
    val appData: Map<String, Any>,
    val syntheticCommentIds: Map<String, Any>
  ) : ElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs,
      durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation,
      repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText,
      commentIds, reactionSetIds, selectedBy, anchor, clientAnchors) {
    // Fixed at CONTROLLED, the counterpart of this class's "BC" entry in the subtype table.
    override val type: Type
      get() = Type.CONTROLLED

    companion object
  }

}

}
