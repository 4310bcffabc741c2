/*
 * Models the elements of a document page as Jackson-mapped Kotlin values, along with the value
 * types and letter-coded enums they hold. Every element extends the sealed ElementProto, whose 26
 * shared properties cover position, timing, effects, locking, comments and anchoring. On reading,
 * the name in the "A?" key picks the subclass. Most elements are read through a companion fromJson
 * marked JsonCreator, which fills absent collections before calling the constructor, and several
 * are built in Kotlin through a companion invoke with defaults. copySafe gives a public route to a
 * changed value, and the letter-coded enums throw on unknown letters.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutBehaviorProto
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.document.dto.DocumentContentAnimationProto.ElementAnimationProto
import com.lorretor.document.dto.DocumentContentAnimationProto.RepeatingAnimationsProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AltTextProto
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AppConfigProto
import com.lorretor.document.dto.DocumentContentFillProto.StrokeProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutBorderProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutCornerRoundingProto
import com.lorretor.document.dto.DocumentContentLayoutProto.LayoutDirection
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.AlignedBoxProto
import com.lorretor.document.dto.DocumentContentShapeProto.ResizeSliceProto
import com.lorretor.document.dto.DocumentContentShapeProto.ShapeEditableAspectsProto
import com.lorretor.document.dto.DocumentContentTableProto.TableLayoutProto
import com.lorretor.document.dto.text.DocumentContentTextProto
import com.lorretor.document.dto.text2.DocumentText2Proto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.VariableBindingProto
import com.fasterxml.jackson.annotation.JsonPropertyDescription
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Silences these inspections for the class and everything nested in it. UNCHECKED_CAST, for
 * instance, covers the as List<Any> casts in LineElementProto; those casts cannot be checked at
 * runtime because generic element types are erased.
 */
@Suppress(
    "MagicNumber",
    "FunctionMaxLength",
    "ClassName",
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "PropertyName",
    "PrivatePropertyName",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
    "unused"
)
/**
 * Holds no state of its own. It is the enclosing scope of the element hierarchy and its helper
 * types, which is why they are referred to as DocumentContentPageProto.UnlockedAspectsProto and
 * the like.
 */
public class DocumentContentPageProto {


    /**
     * Links each JSON type name to an element subclass in both directions. Reading an object whose
     * "A?" key is "K" builds a TextElementProto, and writing a TextElementProto tags it "K". The
     * thirteen names correspond one to one with the thirteen Type constants. A name absent from
     * this table is rejected under Jackson's default settings. A new kind therefore needs a row
     * here, a Type constant and a branch in the type getter, whose when over the sealed subclasses
     * will not compile without it.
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
    /**
     * The type name travels as an extra key inside the element object, so the JSON stays flat:
     * {"A?": "M", "A": 10.0, "B": 20.0, ...}. "A?" is a different key from "A", which holds top,
     * and no data field may ever take "A?".
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
    sealed class ElementProto(
        @[
        JsonProperty("A")
        ]
        open val top: Double,
        @[
        JsonProperty("B")
        ]
        open val left: Double,
        @[
        JsonProperty("D")
        ]
        open val width: Double,
        @[
        JsonProperty("C")
        ]
        open val height: Double,
        @[
        JsonProperty("E")
        ]
        open val rotation: Double,
        @[
        JsonProperty("F")
        ]
        open val transparency: Double,
        @[
        JsonProperty("8")
        ]
        open val sourceRef: String?,
        @[
        JsonProperty("0")
        ]
        open val startUs: Double?,
        @[
        JsonProperty("1")
        ]
        open val durationUs: Double?,
        @[
        JsonProperty("BD")
        ]
        open val effects: List<Any>,
        @[
        JsonProperty("BE")
        ]
        open val effectTombstones: List<Int>,
        @[
        JsonProperty("BA")
        ]
        open val videoEffects: List<Any>,
        @[
        JsonProperty("BB")
        ]
        open val videoEffectTombstones: List<Int>,
        @[
        JsonProperty("X")
        ]
        open val animation: ElementAnimationProto?,
        @[
        JsonProperty("3")
        ]
        open val repeatingAnimations: RepeatingAnimationsProto?,
        @[
        JsonProperty("G")
        ]
        open val link: String?,
        @[
        JsonProperty("Q")
        ]
        open val locked: Boolean,
        @[
        JsonProperty("R")
        ]
        open val unlockedAspects: UnlockedAspectsProto?,
        @[
        JsonProperty("S")
        ]
        open val preventUnlock: Boolean,
        @[
        JsonProperty("N")
        ]
        open val contentRole: String?,
        @[
        JsonProperty("2")
        ]
        open val altText: AltTextProto?,
        @[
        JsonProperty("P")
        ]
        open val commentIds: List<String>,
        @[
        JsonProperty("5")
        ]
        open val reactionSetIds: Map<String, Int>,
        @[
        JsonProperty("T")
        ]
        open val selectedBy: Map<String, Int>,
        @[
        JsonProperty("Z")
        ]
        open val anchor: String?,
        @[
        JsonProperty("W")
        ]
        open val clientAnchors: Map<String, String>

    ) {
    /** The element kind, from the subclass; not written to JSON (the "A?" id carries it). */
    @get:JsonIgnore
    open val type: Type
        get() = when (this) {
            is DesignElementProto -> Type.DESIGN
            is GroupElementProto -> Type.GROUP
            is ControlledElementProto -> Type.CONTROLLED
            is ChartElementProto -> Type.CHART
            is GridElementProto -> Type.GRID
            is LayoutElementProto -> Type.LAYOUT
            is TableElementProto -> Type.TABLE
            is SheetElementProto -> Type.SHEET
            is LineElementProto -> Type.LINE
            is RectElementProto -> Type.RECT
            is ShapeElementProto -> Type.SHAPE
            is TextElementProto -> Type.TEXT
            is EmbedElementProto -> Type.EMBED
        }

    /**
     * Form used by the element kinds that name their [Type] first; the type follows from the
     * subclass, so it is not stored twice.
     */
    constructor(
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
        commentIds: List<String>,
        reactionSetIds: Map<String, Int>,
        selectedBy: Map<String, Int>,
        anchor: String?,
        clientAnchors: Map<String, String>,
    ) : this(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs, effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations, link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds, selectedBy, anchor, clientAnchors)



    // Kinds of element, with thirteen constants that match the thirteen subtype names above. The
    // base type getter maps each subclass to exactly one of them, so the kind is always derived
    // from the runtime class rather than from stored data.
    @Suppress("unused")
    enum class Type {
      // Declaration order fixes ordinal() and the order of Type.values(). Inserting a constant
      // shifts the ordinal of every later one, while the constant names and the JSON type names
      // stay as they are.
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

  // Chart element holding nested contents with tombstones, a plot box, chart configuration, an
  // optional data source, data and label lists with their tombstones, text attributes, content
  // size, style and axis flags. ConsistentCopyVisibility makes the generated copy as private as
  // the constructor, so Kotlin code outside the class creates charts through the companion's
  // invoke or fromJson. Unlike the subclasses that name a Type, it calls the base primary
  // constructor and supplies its kind by overriding type.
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
    // Returns the constant directly instead of going through the base getter's when over
    // subclasses. Both routes give Type.CHART for a chart.
    override val type: Type
      get() = Type.CHART

    // Has two entry points, and both end in the private constructor. fromJson serves Jackson:
    // every collection parameter there is nullable, and each null is replaced before the call.
    // invoke serves Kotlin callers: defaults fill whatever is left out.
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
       * Kotlin factory, so a chart is written ChartElementProto(top = ..., ..., id = "c", plotBox
       * = box, config = cfg, contentWidth = 300.0, contentHeight = 200.0). Apart from the six box
       * values, only id, plotBox, config, contentWidth and contentHeight lack defaults. Lists and
       * maps default to empty, flags to false and optional objects to null. id is non-null here
       * although the constructor and fromJson accept null, so a chart built through invoke always
       * carries an id.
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

    // Embedded content identified by a url, with its own contentWidth and contentHeight. It is a
    // data class, but its hand-written equals, hashCode and toString replace the generated ones.
    // Its named super call includes type = EMBED, which selects the base constructor that takes a
    // Type. locked and preventUnlock must be passed, id defaults to null and url is required.
    public data class EmbedElementProto private constructor(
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
      public override val sourceRef: String? = null,
      @get:JsonProperty("0")
      public override val startUs: Double? = null,
      @get:JsonProperty("1")
      public override val durationUs: Double? = null,
      @get:JsonProperty("BD")
      public override val effects: List<Any> = emptyList(),
      @get:JsonProperty("BE")
      public override val effectTombstones: List<Int> = emptyList(),
      @get:JsonProperty("BA")
      public override val videoEffects: List<Any> = emptyList(),
      @get:JsonProperty("BB")
      public override val videoEffectTombstones: List<Int> = emptyList(),
      @get:JsonProperty("X")
      public override val animation: ElementAnimationProto? = null,
      @get:JsonProperty("3")
      public override val repeatingAnimations: RepeatingAnimationsProto? = null,
      @get:JsonProperty("G")
      public override val link: String? = null,
      @get:JsonProperty("Q")
      public override val locked: Boolean,
      @get:JsonProperty("R")
      public override val unlockedAspects: UnlockedAspectsProto? = null,
      @get:JsonProperty("S")
      public override val preventUnlock: Boolean,
      @get:JsonProperty("N")
      public override val contentRole: String? = null,
      @get:JsonProperty("2")
      public override val altText: AltTextProto? = null,
      @get:JsonProperty("P")
      public override val commentIds: List<String> = emptyList(),
      @get:JsonProperty("5")
      public override val reactionSetIds: Map<String, Int> = emptyMap(),
      @get:JsonProperty("T")
      public override val selectedBy: Map<String, Int> = emptyMap(),
      @get:JsonProperty("Z")
      public override val anchor: String? = null,
      @get:JsonProperty("W")
      public override val clientAnchors: Map<String, String> = emptyMap(),
      @get:JsonProperty("_")
      public val id: String? = null,
      @get:JsonProperty("a")
      public val url: String,
      @get:JsonProperty("b")
      public val contentWidth: Double,
      @get:JsonProperty("c")
      public val contentHeight: Double,
    ) : ElementProto(
      type = ElementProto.Type.EMBED,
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
    ) {
      // Compares field by field and returns false at the first difference, visiting fields in the
      // same order hashCode combines them. Every field checked here also feeds hashCode, so two
      // equal embeds always produce the same hash.
      public override fun equals(other: Any?): Boolean {
        // Same reference: the answer is true without comparing any field.
        if (this === other) {
          return true
        }
        else if (other !is EmbedElementProto) {
          // other !is EmbedElementProto is also true for null and for every other ElementProto
          // subclass, so none of them ever equals an embed.
          return false
        }
        else {
        }
        // Non-null doubles are compared with compareTo, which orders them totally. Two NaN values
        // therefore count as equal and 0.0 differs from -0.0, in agreement with the Double hashes
        // that hashCode combines.
        if (top.compareTo(other.top) != 0) {
          return false
        }
        // left, width, height, rotation and transparency follow the same compareTo rule as top, so
        // an embed moved by even 0.001 is unequal to the original.
        if (left.compareTo(other.left) != 0) {
          return false
        }
        if (width.compareTo(other.width) != 0) {
          return false
        }
        if (height.compareTo(other.height) != 0) {
          return false
        }
        if (rotation.compareTo(other.rotation) != 0) {
          return false
        }
        if (transparency.compareTo(other.transparency) != 0) {
          return false
        }
        // == on nullable strings handles null on either side: two nulls are equal, and null never
        // equals a set value.
        if (sourceRef != other.sourceRef) {
          return false
        }
        // startUs and durationUs are nullable, so they are compared with == rather than compareTo;
        // null matches only null.
        if (startUs != other.startUs) {
          return false
        }
        if (durationUs != other.durationUs) {
          return false
        }
        // Lists are equal only with the same size and the same elements in the same order. The
        // same effects listed in a different order make the embeds unequal.
        if (effects != other.effects) {
          return false
        }
        // Tombstone lists are compared as whole Int lists, with order included, just like the
        // effect lists they accompany.
        if (effectTombstones != other.effectTombstones) {
          return false
        }
        if (videoEffects != other.videoEffects) {
          return false
        }
        if (videoEffectTombstones != other.videoEffectTombstones) {
          return false
        }
        // animation and repeatingAnimations rely on the equals of their own classes. A null on one
        // side and an object on the other is always a difference.
        if (animation != other.animation) {
          return false
        }
        if (repeatingAnimations != other.repeatingAnimations) {
          return false
        }
        if (link != other.link) {
          return false
        }
        // A locked embed and an otherwise identical unlocked one are unequal.
        if (locked != other.locked) {
          return false
        }
        // unlockedAspects is a data class, so two separately built instances with the same seven
        // values compare equal here.
        if (unlockedAspects != other.unlockedAspects) {
          return false
        }
        if (preventUnlock != other.preventUnlock) {
          return false
        }
        if (contentRole != other.contentRole) {
          return false
        }
        if (altText != other.altText) {
          return false
        }
        if (commentIds != other.commentIds) {
          return false
        }
        // Map equality checks keys and the value for each key, and ignores insertion order, so
        // {"a"=1, "b"=2} equals {"b"=2, "a"=1}.
        if (reactionSetIds != other.reactionSetIds) {
          return false
        }
        if (selectedBy != other.selectedBy) {
          return false
        }
        if (anchor != other.anchor) {
          return false
        }
        if (clientAnchors != other.clientAnchors) {
          return false
        }
        // id defaults to null, so two embeds built without ids can still be equal when every other
        // field matches.
        if (id != other.id) {
          return false
        }
        // url takes part in equality, so two embeds that differ only in url are unequal even
        // though their string forms match.
        if (url != other.url) {
          return false
        }
        // contentWidth and contentHeight use the same compareTo rule as the box doubles.
        if (contentWidth.compareTo(other.contentWidth) != 0) {
          return false
        }
        if (contentHeight.compareTo(other.contentHeight) != 0) {
          return false
        }
        // Reached only after all 30 fields have matched.
        return true
      }

      // Combines the same 30 fields as equals, in the same order, by multiplying the running value
      // by 31 before adding each field's hash. For two fields alone the result would be 31 *
      // top.hashCode() + left.hashCode(). Int arithmetic wraps on overflow without an error, so
      // the hash can be any Int, including a negative one.
      public override fun hashCode(): Int {
        // top seeds the hash. Each later field is added after the running value has been
        // multiplied by 31, so where a field sits in this chain changes its weight.
        var result = top.hashCode()
        // One step of the chain. If result were 3 and left hashed to 5, result would become 31 * 3
        // + 5 = 98.
        result = 31 * result + left.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + transparency.hashCode()
        // A null sourceRef adds 0, so result simply becomes 31 * result. A null and a string whose
        // hash is 0 collide at this step, and equals still tells them apart.
        result = 31 * result + (sourceRef?.hashCode() ?: 0)
        result = 31 * result + (startUs?.hashCode() ?: 0)
        result = 31 * result + (durationUs?.hashCode() ?: 0)
        // A List hash depends on its elements and their order, so reordering effects changes the
        // hash, just as it changes equality.
        result = 31 * result + effects.hashCode()
        result = 31 * result + effectTombstones.hashCode()
        result = 31 * result + videoEffects.hashCode()
        result = 31 * result + videoEffectTombstones.hashCode()
        // Nullable objects add their own hash, or 0 when absent.
        result = 31 * result + (animation?.hashCode() ?: 0)
        result = 31 * result + (repeatingAnimations?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false. If result were 7 before this
        // line and locked were false, it would become 31 * 7 + 1237 = 1454.
        result = 31 * result + locked.hashCode()
        result = 31 * result + (unlockedAspects?.hashCode() ?: 0)
        result = 31 * result + preventUnlock.hashCode()
        result = 31 * result + (contentRole?.hashCode() ?: 0)
        result = 31 * result + (altText?.hashCode() ?: 0)
        result = 31 * result + commentIds.hashCode()
        // A Map hash is the sum of its entry hashes, so insertion order never affects it,
        // consistent with map equality.
        result = 31 * result + reactionSetIds.hashCode()
        result = 31 * result + selectedBy.hashCode()
        result = 31 * result + (anchor?.hashCode() ?: 0)
        result = 31 * result + clientAnchors.hashCode()
        // id may be null and then adds 0, like the other optional fields.
        result = 31 * result + (id?.hashCode() ?: 0)
        // url is non-null, so its hash is taken directly without a fallback.
        result = 31 * result + url.hashCode()
        result = 31 * result + contentWidth.hashCode()
        // The last doubles use Double.hashCode, which agrees with the compareTo comparison used in
        // equals.
        result = 31 * result + contentHeight.hashCode()
        // The wrapped Int may be negative. Hash-based collections accept any Int.
        return result
      }

      // link and url are left out of the string form
      public override fun toString(): String {
        // Starts the text with the unqualified class name, so nesting inside ElementProto does not
        // show. A full result reads EmbedElementProto{top=10.0, left=20.0, ...,
        // contentHeight=90.0}.
        val sb = StringBuilder(EmbedElementProto::class.java.simpleName)
        // Opens the brace that ends every field list.
        sb.append("{")
        // String concatenation uses the Double's default conversion, so a top of 12.0 prints as
        // top=12.0.
        sb.append("top=" + top)
        // Every field but the last is followed by ", ", so no trailing separator appears before
        // the closing brace.
        sb.append(", ")
        sb.append("left=" + left)
        sb.append(", ")
        sb.append("width=" + width)
        sb.append(", ")
        sb.append("height=" + height)
        sb.append(", ")
        sb.append("rotation=" + rotation)
        sb.append(", ")
        sb.append("transparency=" + transparency)
        sb.append(", ")
        // A null sourceRef prints as sourceRef=null, because concatenating null yields the text
        // "null".
        sb.append("sourceRef=" + sourceRef)
        sb.append(", ")
        sb.append("startUs=" + startUs)
        sb.append(", ")
        sb.append("durationUs=" + durationUs)
        sb.append(", ")
        // Lists print through their own toString, for example effects=[] when empty.
        sb.append("effects=" + effects)
        sb.append(", ")
        sb.append("effectTombstones=" + effectTombstones)
        sb.append(", ")
        sb.append("videoEffects=" + videoEffects)
        sb.append(", ")
        sb.append("videoEffectTombstones=" + videoEffectTombstones)
        sb.append(", ")
        // animation prints through its class's toString, or as null when absent.
        sb.append("animation=" + animation)
        sb.append(", ")
        sb.append("repeatingAnimations=" + repeatingAnimations)
        sb.append(", ")
        // locked prints as true or false.
        sb.append("locked=" + locked)
        sb.append(", ")
        sb.append("unlockedAspects=" + unlockedAspects)
        sb.append(", ")
        sb.append("preventUnlock=" + preventUnlock)
        sb.append(", ")
        sb.append("contentRole=" + contentRole)
        sb.append(", ")
        sb.append("altText=" + altText)
        sb.append(", ")
        sb.append("commentIds=" + commentIds)
        sb.append(", ")
        // Maps print as {key=value, ...}, so a reaction map prints as reactionSetIds={r1=2}.
        sb.append("reactionSetIds=" + reactionSetIds)
        sb.append(", ")
        sb.append("selectedBy=" + selectedBy)
        sb.append(", ")
        sb.append("anchor=" + anchor)
        sb.append(", ")
        sb.append("clientAnchors=" + clientAnchors)
        sb.append(", ")
        // A missing id prints as id=null.
        sb.append("id=" + id)
        sb.append(", ")
        // The two content sizes close the list, in the same order as the constructor.
        sb.append("contentWidth=" + contentWidth)
        sb.append(", ")
        sb.append("contentHeight=" + contentHeight)
        // Closes the brace and returns the finished text.
        return sb.append("}")
            .toString()
      }
    }

    // Grid element: a cells map from string keys to arbitrary values under "a", and a
    // GridLayoutProto under "b". It is a data class with a public constructor, so the generated
    // equals, hashCode, toString and copy all apply, and the constructor has no defaults. Its
    // shared values reach the base primary constructor positionally, without a Type.
    data class GridElementProto(
      @get:JsonProperty("A") override val top : Double,
      @get:JsonProperty("B") override val left : Double,
      @get:JsonProperty("D") override val width : Double,
      @get:JsonProperty("C") override val height : Double,
      @get:JsonProperty("E") override val rotation : Double,
      @get:JsonProperty("F") override val transparency : Double,
      @get:JsonProperty("8") override val sourceRef : String?,
      @get:JsonProperty("0") override val startUs : Double?,
      @get:JsonProperty("1") override val durationUs : Double?,
      @get:JsonProperty("BD") override val effects : List<Any>,
      @get:JsonProperty("BE") override val effectTombstones : List<Int>,
      @get:JsonProperty("BA") override val videoEffects : List<Any>,
      @get:JsonProperty("BB") override val videoEffectTombstones : List<Int>,
      @get:JsonProperty("X") override val animation : DocumentContentAnimationProto.ElementAnimationProto?,
      @get:JsonProperty("3") override val repeatingAnimations : DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @get:JsonProperty("G") override val link : String?,
      @get:JsonProperty("Q") override val locked : Boolean,
      @get:JsonProperty("R") override val unlockedAspects : DocumentContentPageProto.UnlockedAspectsProto?,
      @get:JsonProperty("S") override val preventUnlock : Boolean,
      @get:JsonProperty("N") override val contentRole : String?,
      @get:JsonProperty("2") override val altText : DocumentContentBaseWeb2Proto.AltTextProto?,
      @get:JsonProperty("P") override val commentIds : List<String>,
      @get:JsonProperty("5") override val reactionSetIds : Map<String, Int>,
      @get:JsonProperty("T") override val selectedBy : Map<String, Int>,
      @get:JsonProperty("Z") override val anchor : String?,
      @get:JsonProperty("W") override val clientAnchors : Map<String, String>,
      @get:JsonProperty("_") val id : String?,
      @get:JsonProperty("a") val cells : Map<String, Any>,
      @get:JsonProperty("b") val layout : DocumentContentGridProto.GridLayoutProto,
      @get:JsonProperty("c") val variableReferences : DocumentContentPageProto.GridElementVariableReferencesProto?
    ) : ElementProto(top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
        effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
        link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds,
        selectedBy, anchor, clientAnchors) {
      // Copies this element with the given values; the id always stays the same.
      fun copySafe(
        top : Double = this.top,
        left : Double = this.left,
        width : Double = this.width,
        height : Double = this.height,
        rotation : Double = this.rotation,
        transparency : Double = this.transparency,
        sourceRef : String? = this.sourceRef,
        startUs : Double? = this.startUs,
        durationUs : Double? = this.durationUs,
        effects : List<Any> = this.effects,
        effectTombstones : List<Int> = this.effectTombstones,
        videoEffects : List<Any> = this.videoEffects,
        videoEffectTombstones : List<Int> = this.videoEffectTombstones,
        animation : DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations : DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link : String? = this.link,
        locked : Boolean = this.locked,
        unlockedAspects : DocumentContentPageProto.UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock : Boolean = this.preventUnlock,
        contentRole : String? = this.contentRole,
        altText : DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        commentIds : List<String> = this.commentIds,
        reactionSetIds : Map<String, Int> = this.reactionSetIds,
        selectedBy : Map<String, Int> = this.selectedBy,
        anchor : String? = this.anchor,
        clientAnchors : Map<String, String> = this.clientAnchors,
        cells : Map<String, Any> = this.cells,
        layout : DocumentContentGridProto.GridLayoutProto = this.layout,
        variableReferences : DocumentContentPageProto.GridElementVariableReferencesProto? = this.variableReferences
      ) : GridElementProto {
        // Delegates to the generated copy, naming every field except id, so copy takes id from
        // this element. Every parameter defaults to the current value, so grid.copySafe(top = 5.0)
        // changes only top.
        return copy(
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
          cells = cells,
          layout = layout,
          variableReferences = variableReferences
        )
      }

      // Holds only the Jackson entry point. Kotlin code uses the public constructor, which has no
      // defaults, so every argument must be passed there, including empty lists.
      companion object {
        // Jackson entry point; absent collections become empty.
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") top : Double,
          @JsonProperty("B") left : Double,
          @JsonProperty("D") width : Double,
          @JsonProperty("C") height : Double,
          @JsonProperty("E") rotation : Double,
          @JsonProperty("F") transparency : Double,
          @JsonProperty("8") sourceRef : String?,
          @JsonProperty("0") startUs : Double?,
          @JsonProperty("1") durationUs : Double?,
          @JsonProperty("BD") effects : List<Any>?,
          @JsonProperty("BE") effectTombstones : List<Int>?,
          @JsonProperty("BA") videoEffects : List<Any>?,
          @JsonProperty("BB") videoEffectTombstones : List<Int>?,
          @JsonProperty("X") animation : DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations : DocumentContentAnimationProto.RepeatingAnimationsProto?,
          @JsonProperty("G") link : String?,
          @JsonProperty("Q") locked : Boolean,
          @JsonProperty("R") unlockedAspects : DocumentContentPageProto.UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock : Boolean,
          @JsonProperty("N") contentRole : String?,
          @JsonProperty("2") altText : DocumentContentBaseWeb2Proto.AltTextProto?,
          @JsonProperty("P") commentIds : List<String>?,
          @JsonProperty("5") reactionSetIds : Map<String, Int>?,
          @JsonProperty("T") selectedBy : Map<String, Int>?,
          @JsonProperty("Z") anchor : String?,
          @JsonProperty("W") clientAnchors : Map<String, String>?,
          @JsonProperty("_") id : String?,
          @JsonProperty("a") cells : Map<String, Any>?,
          @JsonProperty("b") layout : DocumentContentGridProto.GridLayoutProto,
          @JsonProperty("c") variableReferences : DocumentContentPageProto.GridElementVariableReferencesProto?
        ) : GridElementProto {
          // Named arguments make this call independent of parameter order. JSON without "a" yields
          // cells = emptyMap(). JSON without "b" cannot produce a grid, because layout is
          // non-null.
          return GridElementProto(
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
            commentIds = commentIds ?: emptyList(),
            reactionSetIds = reactionSetIds ?: emptyMap(),
            selectedBy = selectedBy ?: emptyMap(),
            anchor = anchor,
            clientAnchors = clientAnchors ?: emptyMap(),
            id = id,
            cells = cells ?: emptyMap(),
            layout = layout,
            variableReferences = variableReferences
          )
        }
      }
    }

    // Design element holding its own pages and page tombstones, an optional stroke and a list of
    // corner rounding values. It is a plain class with a private constructor, so equality, hashing
    // and the string form come only from the methods below, and it has no generated copy. id is a
    // required non-null String in the constructor, invoke and fromJson alike.
    public class DesignElementProto private constructor(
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
      @get:JsonProperty("X") override val animation: ElementAnimationProto?,
      @get:JsonProperty("3") override val repeatingAnimations: RepeatingAnimationsProto?,
      @get:JsonProperty("G") override val link: String?,
      @get:JsonProperty("Q") override val locked: Boolean,
      @get:JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
      @get:JsonProperty("S") override val preventUnlock: Boolean,
      @get:JsonProperty("N") override val contentRole: String?,
      @get:JsonProperty("2") override val altText: AltTextProto?,
      @get:JsonProperty("P") override val commentIds: List<String>,
      @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z") override val anchor: String?,
      @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_") public val id: String,
      @get:JsonProperty("a") public val pages: List<Any>,
      @get:JsonProperty("b") public val pageTombstones: List<Int>,
      @get:JsonProperty("c") public val stroke: StrokeProto?,
      @get:JsonProperty("d") public val cornerRounding: List<Double>,
    ) : ElementProto(
      Type.DESIGN,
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
      // Compares all 31 fields with a single chain of &&, which stops at the first mismatch.
      override fun equals(other: Any?): Boolean {
        // Same reference: true without comparing fields.
        if (this === other) return true
        // This check also covers null, so equals(null) is false without a separate test.
        if (other !is DesignElementProto) return false
        // Non-null doubles use Double.equals. The nullable startUs and durationUs use ?.equals
        // with a fallback, so a null matches only a null on the other side. The remaining fields
        // use ==, which handles null on either side.
        return top.equals(other.top) &&
          left.equals(other.left) &&
          width.equals(other.width) &&
          height.equals(other.height) &&
          rotation.equals(other.rotation) &&
          transparency.equals(other.transparency) &&
          sourceRef == other.sourceRef &&
          (startUs?.equals(other.startUs) ?: (other.startUs == null)) &&
          (durationUs?.equals(other.durationUs) ?: (other.durationUs == null)) &&
          effects == other.effects &&
          effectTombstones == other.effectTombstones &&
          videoEffects == other.videoEffects &&
          videoEffectTombstones == other.videoEffectTombstones &&
          animation == other.animation &&
          repeatingAnimations == other.repeatingAnimations &&
          link == other.link &&
          locked == other.locked &&
          unlockedAspects == other.unlockedAspects &&
          preventUnlock == other.preventUnlock &&
          contentRole == other.contentRole &&
          altText == other.altText &&
          commentIds == other.commentIds &&
          reactionSetIds == other.reactionSetIds &&
          selectedBy == other.selectedBy &&
          anchor == other.anchor &&
          clientAnchors == other.clientAnchors &&
          id == other.id &&
          pages == other.pages &&
          pageTombstones == other.pageTombstones &&
          stroke == other.stroke &&
          cornerRounding == other.cornerRounding
      }

      // Hashes the same 31 fields that equals compares, in the same order, using the 31-multiplier
      // chain, so equal designs hash equally.
      override fun hashCode(): Int {
        // top seeds the hash. Each following line multiplies by 31 before adding, and Int overflow
        // wraps silently.
        var result = top.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + transparency.hashCode()
        result = 31 * result + (sourceRef?.hashCode() ?: 0)
        // A null startUs adds 0. A set value adds its Double hash.
        result = 31 * result + (startUs?.hashCode() ?: 0)
        result = 31 * result + (durationUs?.hashCode() ?: 0)
        result = 31 * result + effects.hashCode()
        result = 31 * result + effectTombstones.hashCode()
        result = 31 * result + videoEffects.hashCode()
        result = 31 * result + videoEffectTombstones.hashCode()
        result = 31 * result + (animation?.hashCode() ?: 0)
        result = 31 * result + (repeatingAnimations?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        // A false locked adds 1237 and a true one adds 1231, the fixed Boolean hashes.
        result = 31 * result + locked.hashCode()
        result = 31 * result + (unlockedAspects?.hashCode() ?: 0)
        result = 31 * result + preventUnlock.hashCode()
        result = 31 * result + (contentRole?.hashCode() ?: 0)
        result = 31 * result + (altText?.hashCode() ?: 0)
        result = 31 * result + commentIds.hashCode()
        result = 31 * result + reactionSetIds.hashCode()
        result = 31 * result + selectedBy.hashCode()
        result = 31 * result + (anchor?.hashCode() ?: 0)
        result = 31 * result + clientAnchors.hashCode()
        // id is non-null in this class, so its hash is used directly.
        result = 31 * result + id.hashCode()
        // pages is a List, so its hash follows element order.
        result = 31 * result + pages.hashCode()
        result = 31 * result + pageTombstones.hashCode()
        // A missing stroke adds 0.
        result = 31 * result + (stroke?.hashCode() ?: 0)
        // cornerRounding is a List of doubles, so its hash depends on the values and their order.
        result = 31 * result + cornerRounding.hashCode()
        // Returns the wrapped Int, which may be negative.
        return result
      }

      // The link is not part of the string form.
      override fun toString(): String {
        // Starts with the simple class name, giving DesignElementProto{...} with name=value pairs
        // separated by ", ".
        val builder = StringBuilder(DesignElementProto::class.java.simpleName)
        builder.append("{")
        // A string template formats the value with its toString, so a top of 10.5 prints as
        // top=10.5.
        builder.append("top=$top")
        builder.append(", ")
        builder.append("left=$left")
        builder.append(", ")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("rotation=$rotation")
        builder.append(", ")
        builder.append("transparency=$transparency")
        builder.append(", ")
        // A missing source reference prints as sourceRef=null.
        builder.append("sourceRef=$sourceRef")
        builder.append(", ")
        builder.append("startUs=$startUs")
        builder.append(", ")
        builder.append("durationUs=$durationUs")
        builder.append(", ")
        builder.append("effects=$effects")
        builder.append(", ")
        builder.append("effectTombstones=$effectTombstones")
        builder.append(", ")
        builder.append("videoEffects=$videoEffects")
        builder.append(", ")
        builder.append("videoEffectTombstones=$videoEffectTombstones")
        builder.append(", ")
        builder.append("animation=$animation")
        builder.append(", ")
        builder.append("repeatingAnimations=$repeatingAnimations")
        builder.append(", ")
        // locked comes right after repeatingAnimations in this output.
        builder.append("locked=$locked")
        builder.append(", ")
        builder.append("unlockedAspects=$unlockedAspects")
        builder.append(", ")
        builder.append("preventUnlock=$preventUnlock")
        builder.append(", ")
        builder.append("contentRole=$contentRole")
        builder.append(", ")
        builder.append("altText=$altText")
        builder.append(", ")
        builder.append("commentIds=$commentIds")
        builder.append(", ")
        builder.append("reactionSetIds=$reactionSetIds")
        builder.append(", ")
        builder.append("selectedBy=$selectedBy")
        builder.append(", ")
        builder.append("anchor=$anchor")
        builder.append(", ")
        builder.append("clientAnchors=$clientAnchors")
        builder.append(", ")
        // id is required, so this entry always shows a real value.
        builder.append("id=$id")
        builder.append(", ")
        builder.append("pages=$pages")
        builder.append(", ")
        builder.append("pageTombstones=$pageTombstones")
        builder.append(", ")
        builder.append("stroke=$stroke")
        builder.append(", ")
        // cornerRounding is the last entry, so no separator follows it.
        builder.append("cornerRounding=$cornerRounding")
        // Closes the brace before the text is returned.
        builder.append("}")
        return builder.toString()
      }

      // Offers invoke for Kotlin callers and fromJson for Jackson. Both pass every value by name
      // to the private constructor.
      public companion object {
        /**
         * JvmStatic also exposes invoke to Java as a static method named invoke on
         * DesignElementProto.
         */
        @JvmStatic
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
          animation: ElementAnimationProto? = null,
          repeatingAnimations: RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: AltTextProto? = null,
          commentIds: List<String> = emptyList(),
          reactionSetIds: Map<String, Int> = emptyMap(),
          selectedBy: Map<String, Int> = emptyMap(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = emptyMap(),
          id: String,
          pages: List<Any> = emptyList(),
          pageTombstones: List<Int> = emptyList(),
          stroke: StrokeProto? = null,
          cornerRounding: List<Double> = emptyList(),
        ): DesignElementProto {
          // Passes every value through unchanged. With the defaults above, DesignElementProto(0.0,
          // 0.0, 100.0, 50.0, 0.0, 0.0, id = "d") is a design with no pages, no stroke and no
          // corner rounding.
          return DesignElementProto(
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
            id = id,
            pages = pages,
            pageTombstones = pageTombstones,
            stroke = stroke,
            cornerRounding = cornerRounding,
          )
        }

        /**
         * Jackson calls this with null for every reference-typed key missing from the object. id
         * has a non-null type, so an object without "_" cannot be read as a design, while its
         * collections may be absent.
         */
        @JvmStatic
        @JsonCreator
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
          @JsonProperty("X") animation: ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: AltTextProto?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String,
          @JsonProperty("a") pages: List<Any>?,
          @JsonProperty("b") pageTombstones: List<Int>?,
          @JsonProperty("c") stroke: StrokeProto?,
          @JsonProperty("d") cornerRounding: List<Double>?,
        ): DesignElementProto {
          // Nullable collections are replaced by empty ones, so an object with "a": null, or no
          // "a" at all, yields pages = emptyList().
          return DesignElementProto(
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
            commentIds = commentIds ?: emptyList(),
            reactionSetIds = reactionSetIds ?: emptyMap(),
            selectedBy = selectedBy ?: emptyMap(),
            anchor = anchor,
            clientAnchors = clientAnchors ?: emptyMap(),
            id = id,
            pages = pages ?: emptyList(),
            pageTombstones = pageTombstones ?: emptyList(),
            stroke = stroke,
            cornerRounding = cornerRounding ?: emptyList(),
          )
        }
      }
    }

    // Controlled element: a required app configuration, an app data map, a map of synthetic
    // comment ids and its own content size, with contentWidth under "b" and contentHeight under
    // "a". It is a data class with a public constructor whose JsonProperty annotations sit on the
    // constructor parameters rather than on getters. It calls the base primary constructor without
    // a Type and leaves the kind to the type getter.
    data class ControlledElementProto(
      @JsonProperty("A")
      override val top: Double,
      @JsonProperty("B")
      override val left: Double,
      @JsonProperty("D")
      override val width: Double,
      @JsonProperty("C")
      override val height: Double,
      @JsonProperty("E")
      override val rotation: Double,
      @JsonProperty("F")
      override val transparency: Double,
      @JsonProperty("8")
      override val sourceRef: String?,
      @JsonProperty("0")
      override val startUs: Double?,
      @JsonProperty("1")
      override val durationUs: Double?,
      @JsonProperty("BD")
      override val effects: List<Any>,
      @JsonProperty("BE")
      override val effectTombstones: List<Int>,
      @JsonProperty("BA")
      override val videoEffects: List<Any>,
      @JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,
      @JsonProperty("X")
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,
      @JsonProperty("3")
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
      @JsonProperty("G")
      override val link: String?,
      @JsonProperty("Q")
      override val locked: Boolean,
      @JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto?,
      @JsonProperty("S")
      override val preventUnlock: Boolean,
      @JsonProperty("N")
      override val contentRole: String?,
      @JsonProperty("2")
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,
      @JsonProperty("P")
      override val commentIds: List<String>,
      @JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,
      @JsonProperty("T")
      override val selectedBy: Map<String, Int>,
      @JsonProperty("Z")
      override val anchor: String?,
      @JsonProperty("W")
      override val clientAnchors: Map<String, String>,
      @JsonProperty("_")
      val id: String,
      @JsonProperty("b")
      val contentWidth: Double,
      @JsonProperty("a")
      val contentHeight: Double,
      @JsonProperty("z")
      val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
      @JsonProperty("y")
      val appData: Map<String, Any>,
      @JsonProperty("BH")
      val syntheticCommentIds: Map<String, Any>
    ) : ElementProto(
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
        clientAnchors = clientAnchors
    ) {

      // Unlike the grid's copySafe, this one also accepts id, which defaults to the current value.
      // Passing a new id gives an element carrying that id and otherwise the same fields.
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
        animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        id: String = this.id,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight,
        appConfig: DocumentContentBaseWeb2Proto.AppConfigProto = this.appConfig,
        appData: Map<String, Any> = this.appData,
        syntheticCommentIds: Map<String, Any> = this.syntheticCommentIds
      ): ControlledElementProto = copy(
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
          id = id,
          contentWidth = contentWidth,
          contentHeight = contentHeight,
          appConfig = appConfig,
          appData = appData,
          syntheticCommentIds = syntheticCommentIds
      )

      // Holds only the Jackson entry point. Kotlin code uses the public constructor. id and
      // appConfig are non-null parameters of fromJson, so an object lacking "_" or "z" cannot be
      // read, while "y" and "BH" may be absent and then become empty maps.
      companion object {

        // Missing collections in the JSON are read as empty ones.
        @JvmStatic
        @JsonCreator
        fun fromJson(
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
          animation: DocumentContentAnimationProto.ElementAnimationProto?,
          @JsonProperty("3")
          repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,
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
          altText: DocumentContentBaseWeb2Proto.AltTextProto?,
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
          id: String,
          @JsonProperty("b")
          contentWidth: Double,
          @JsonProperty("a")
          contentHeight: Double,
          @JsonProperty("z")
          appConfig: DocumentContentBaseWeb2Proto.AppConfigProto,
          @JsonProperty("y")
          appData: Map<String, Any>?,
          @JsonProperty("BH")
          syntheticCommentIds: Map<String, Any>?
        ): ControlledElementProto = ControlledElementProto(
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
            commentIds = commentIds ?: emptyList(),
            reactionSetIds = reactionSetIds ?: emptyMap(),
            selectedBy = selectedBy ?: emptyMap(),
            anchor = anchor,
            clientAnchors = clientAnchors ?: emptyMap(),
            id = id,
            contentWidth = contentWidth,
            contentHeight = contentHeight,
            appConfig = appConfig,
            appData = appData ?: emptyMap(),
            syntheticCommentIds = syntheticCommentIds ?: emptyMap()
        )
      }
    }

        // Group element: contents is a list of nested elements, each read polymorphically through
        // its own "A?" name, with contentTombstones beside it, plus content size, optional app and
        // blueprint configs, app data and variables. The shared values are plain constructor
        // parameters, not properties of this class, so they are stored only in the base. Neither
        // this class nor ElementProto overrides equals or hashCode, so two groups compare by
        // reference.
        class GroupElementProto private constructor(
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
          commentIds: List<String>,
          reactionSetIds: Map<String, Int>,
          selectedBy: Map<String, Int>,
          anchor: String?,
          clientAnchors: Map<String, String>,
          @get:JsonProperty("_")
          val id: String?,
          @get:JsonProperty("b")
          val contentWidth: Double,
          @get:JsonProperty("a")
          val contentHeight: Double,
          @get:JsonProperty("z")
          val appConfig: AppConfigProto?,
          @get:JsonProperty("t")
          val blueprintConfig: BlueprintConfigProto?,
          @get:JsonProperty("y")
          val appData: Map<String, Any>,
          @get:JsonProperty("e")
          val variables: Map<String, Any>,
          @get:JsonProperty("c")
          val contents: List<ElementProto>,
          @get:JsonProperty("d")
          val contentTombstones: List<Int>
        ) : ElementProto(
          Type.GROUP,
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
            // Offers fromJson for Jackson and invoke for Kotlin. Both treat appConfig and
            // blueprintConfig as optional. fromJson accepts a null id, while invoke requires one.
            companion object {
                // Collections missing from the JSON fall back to empty ones.
                @JvmStatic
                @JsonCreator
                fun fromJson(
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
                  @JsonProperty("b")
                  contentWidth: Double,
                  @JsonProperty("a")
                  contentHeight: Double,
                  @JsonProperty("z")
                  appConfig: AppConfigProto?,
                  @JsonProperty("t")
                  blueprintConfig: BlueprintConfigProto?,
                  @JsonProperty("y")
                  appData: Map<String, Any>?,
                  @JsonProperty("e")
                  variables: Map<String, Any>?,
                  @JsonProperty("c")
                  contents: List<ElementProto>?,
                  @JsonProperty("d")
                  contentTombstones: List<Int>?
                ) = GroupElementProto(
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
                    contentWidth,
                    contentHeight,
                    appConfig,
                    blueprintConfig,
                    appData ?: emptyMap(),
                    variables ?: emptyMap(),
                    contents ?: emptyList(),
                    contentTombstones ?: emptyList(),
                )

                /**
                 * Kotlin factory. Besides the six box values, only id, contentWidth and
                 * contentHeight must be given. GroupElementProto(..., id = "g", contentWidth =
                 * 100.0, contentHeight = 50.0) starts with no contents, empty appData and
                 * variables, and no configs.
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
                  animation: ElementAnimationProto? = null,
                  repeatingAnimations: RepeatingAnimationsProto? = null,
                  link: String? = null,
                  locked: Boolean = false,
                  unlockedAspects: UnlockedAspectsProto? = null,
                  preventUnlock: Boolean = false,
                  contentRole: String? = null,
                  altText: AltTextProto? = null,
                  commentIds: List<String> = emptyList(),
                  reactionSetIds: Map<String, Int> = emptyMap(),
                  selectedBy: Map<String, Int> = emptyMap(),
                  anchor: String? = null,
                  clientAnchors: Map<String, String> = emptyMap(),
                  id: String,
                  contentWidth: Double,
                  contentHeight: Double,
                  appConfig: AppConfigProto? = null,
                  blueprintConfig: BlueprintConfigProto? = null,
                  appData: Map<String, Any> = emptyMap(),
                  variables: Map<String, Any> = emptyMap(),
                  contents: List<ElementProto> = emptyList(),
                  contentTombstones: List<Int> = emptyList(),
                ): GroupElementProto = GroupElementProto(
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
                    contentWidth,
                    contentHeight,
                    appConfig,
                    blueprintConfig,
                    appData,
                    variables,
                    contents,
                    contentTombstones,
                )
            }
        }

    // Layout element holding a LayoutElementLayoutProto, padding, content size, direction, fill,
    // border, corner rounding and an optional app configuration. It is a data class with a public
    // constructor whose JsonProperty annotations target the constructor parameters. Every layout
    // field except id and appConfig is required, and the shared values go to the base primary
    // constructor without a Type.
    data class LayoutElementProto(

      /**
       * The distance in pixels between the top edge of the element and the top edge of the page
       */
      @JsonProperty("A")
      override val top: Double,

      /**
       * The distance in pixels between the left edge of the element and the left edge of the page
       */
      @JsonProperty("B")
      override val left: Double,

      /**
       * The width of the content area of the element in pixels
       */
      @JsonProperty("D")
      override val width: Double,

      /**
       * The height of the content area of the element in pixels
       */
      @JsonProperty("C")
      override val height: Double,

      /**
       * The rotation of the element in degrees
       */
      @JsonProperty("E")
      override val rotation: Double,

      /**
       * The transparency applied to the element
       */
      @JsonProperty("F")
      override val transparency: Double,

      /**
       * The reference for this element's source if there is one
       */
      @JsonProperty("8")
      override val sourceRef: String?,

      /**
       * The starting time in microseconds, for timed elements
       */
      @JsonProperty("0")
      override val startUs: Double?,

      /**
       * The duration of the element in microseconds, for timed elements
       */
      @JsonProperty("1")
      override val durationUs: Double?,

      @JsonProperty("BD")
      override val effects: List<Any>,

      /**
       * A list of known deleted effectIndex values
       */
      @JsonProperty("BE")
      override val effectTombstones: List<Int>,

      @JsonProperty("BA")
      override val videoEffects: List<Any>,

      /**
       * A list of known deleted videoEffectIndex values
       */
      @JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,

      /**
       * The animations to run on this element
       */
      @JsonProperty("X")
      override val animation: DocumentContentAnimationProto.ElementAnimationProto?,

      /**
       * The animation to run on an element on a loop. eg: a flashing element
       */
      @JsonProperty("3")
      override val repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto?,

      /**
       * The link applied to this element
       */
      @JsonProperty("G")
      override val link: String?,

      /**
       * Whether this element is locked
       */
      @JsonProperty("Q")
      override val locked: Boolean,

      /**
       * The collaborative lock status of an element
       */
      @JsonProperty("R")
      override val unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto?,

      @JsonProperty("S")
      override val preventUnlock: Boolean,

      /**
       * The role of the element
       */
      @JsonProperty("N")
      override val contentRole: String?,

      /**
       * The alt text for this element
       */
      @JsonProperty("2")
      override val altText: DocumentContentBaseWeb2Proto.AltTextProto?,

      /**
       * A list of collaborative comment ids related to an element
       */
      @JsonProperty("P")
      override val commentIds: List<String>,

      /**
       * A map of reaction set ids related to an element
       */
      @JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,

      /**
       * A map of users who have selected an element
       */
      @JsonProperty("T")
      override val selectedBy: Map<String, Int>,

      /**
       * Anchors element contents to the document
       */
      @JsonProperty("Z")
      override val anchor: String?,

      /**
       * Anchors element contents to the document. This is an extension of anchoring which supports
       * non Shapes
       */
      @JsonProperty("W")
      override val clientAnchors: Map<String, String>,

      @JsonProperty("_")
      val id: String?,

      @JsonProperty("a")
      val layout: DocumentContentPageProto.LayoutElementLayoutProto,

      @JsonProperty("b")
      val padding: DocumentContentPageProto.LayoutElementPaddingProto,

      @JsonProperty("c")
      val contentWidth: Double,

      @JsonProperty("d")
      val contentHeight: Double,

      @JsonProperty("e")
      val direction: DocumentContentLayoutProto.LayoutDirection,

      @JsonProperty("f")
      val fill: DocumentContentFillProto.FillProto,

      @JsonProperty("g")
      val border: DocumentContentLayoutProto.LayoutBorderProto,

      @JsonProperty("h")
      val cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,

      @JsonProperty("z")
      val appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
    ) : ElementProto(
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
       * Copies this element while keeping its id.
       */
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
        animation: DocumentContentAnimationProto.ElementAnimationProto? = this.animation,
        repeatingAnimations: DocumentContentAnimationProto.RepeatingAnimationsProto? = this.repeatingAnimations,
        link: String? = this.link,
        locked: Boolean = this.locked,
        unlockedAspects: DocumentContentPageProto.UnlockedAspectsProto? = this.unlockedAspects,
        preventUnlock: Boolean = this.preventUnlock,
        contentRole: String? = this.contentRole,
        altText: DocumentContentBaseWeb2Proto.AltTextProto? = this.altText,
        commentIds: List<String> = this.commentIds,
        reactionSetIds: Map<String, Int> = this.reactionSetIds,
        selectedBy: Map<String, Int> = this.selectedBy,
        anchor: String? = this.anchor,
        clientAnchors: Map<String, String> = this.clientAnchors,
        layout: DocumentContentPageProto.LayoutElementLayoutProto = this.layout,
        padding: DocumentContentPageProto.LayoutElementPaddingProto = this.padding,
        contentWidth: Double = this.contentWidth,
        contentHeight: Double = this.contentHeight,
        direction: DocumentContentLayoutProto.LayoutDirection = this.direction,
        fill: DocumentContentFillProto.FillProto = this.fill,
        border: DocumentContentLayoutProto.LayoutBorderProto = this.border,
        cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto = this.cornerRounding,
        appConfig: DocumentContentBaseWeb2Proto.AppConfigProto? = this.appConfig
      ): LayoutElementProto = copy(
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
        layout = layout,
        padding = padding,
        contentWidth = contentWidth,
        contentHeight = contentHeight,
        direction = direction,
        fill = fill,
        border = border,
        cornerRounding = cornerRounding,
        appConfig = appConfig
      )

      // Holds only the Jackson entry point; Kotlin code uses the public constructor or copySafe.
      // layout, padding, direction, fill, border and cornerRounding are non-null objects, so JSON
      // without "f", for example, cannot produce a layout element.
      companion object {

        /**
         * Creates the element from its serialised keys; missing collections become empty.
         */
        @JvmStatic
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
          @JsonProperty("a") layout: DocumentContentPageProto.LayoutElementLayoutProto,
          @JsonProperty("b") padding: DocumentContentPageProto.LayoutElementPaddingProto,
          @JsonProperty("c") contentWidth: Double,
          @JsonProperty("d") contentHeight: Double,
          @JsonProperty("e") direction: DocumentContentLayoutProto.LayoutDirection,
          @JsonProperty("f") fill: DocumentContentFillProto.FillProto,
          @JsonProperty("g") border: DocumentContentLayoutProto.LayoutBorderProto,
          @JsonProperty("h") cornerRounding: DocumentContentLayoutProto.LayoutCornerRoundingProto,
          @JsonProperty("z") appConfig: DocumentContentBaseWeb2Proto.AppConfigProto?
        ): LayoutElementProto = LayoutElementProto(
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
          commentIds = commentIds ?: emptyList(),
          reactionSetIds = reactionSetIds ?: emptyMap(),
          selectedBy = selectedBy ?: emptyMap(),
          anchor = anchor,
          clientAnchors = clientAnchors ?: emptyMap(),
          id = id,
          layout = layout,
          padding = padding,
          contentWidth = contentWidth,
          contentHeight = contentHeight,
          direction = direction,
          fill = fill,
          border = border,
          cornerRounding = cornerRounding,
          appConfig = appConfig
        )
      }
    }

        // Line element: an Int weight, start and end LineEndProto values, optional geometry,
        // colour and fill, a dash pattern, a flat-caps flag, and text contents with tombstones,
        // where the text list may hold null entries. It is a plain class with a private
        // constructor. Only toString is overridden, so equality is by reference. Passing Type.LINE
        // first selects the base constructor that takes a Type.
        class LineElementProto private constructor(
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
          @get:JsonProperty("X") override val animation: ElementAnimationProto?,
          @get:JsonProperty("3") override val repeatingAnimations: RepeatingAnimationsProto?,
          @get:JsonProperty("G") override val link: String?,
          @get:JsonProperty("Q") override val locked: Boolean,
          @get:JsonProperty("R") override val unlockedAspects: UnlockedAspectsProto?,
          @get:JsonProperty("S") override val preventUnlock: Boolean,
          @get:JsonProperty("N") override val contentRole: String?,
          @get:JsonProperty("2") override val altText: AltTextProto?,
          @get:JsonProperty("P") override val commentIds: List<String>,
          @get:JsonProperty("5") override val reactionSetIds: Map<String, Int>,
          @get:JsonProperty("T") override val selectedBy: Map<String, Int>,
          @get:JsonProperty("Z") override val anchor: String?,
          @get:JsonProperty("W") override val clientAnchors: Map<String, String>,
          @get:JsonProperty("_") val id: String?,
          @get:JsonProperty("a") val weight: Int,
          @get:JsonProperty("b") val start: LineEndProto,
          @get:JsonProperty("c") val end: LineEndProto,
          @get:JsonProperty("i") val geometry: LineGeometryProto?,
          @get:JsonProperty("d") val color: String?,
          @get:JsonProperty("j") val fill: FillProto?,
          @get:JsonProperty("e") val dashPattern: List<Int>,
          @get:JsonProperty("f") val flatCaps: Boolean,
          @get:JsonProperty("g") val textContents: List<Any?>,
          @get:JsonProperty("h") val textContentTombstones: List<Int>,
        ) : ElementProto(
            Type.LINE,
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
            // The link is not part of the string form.
            override fun toString(): String = buildString {
                // buildString collects the appends in one StringBuilder and returns its content,
                // beginning with LineElementProto{.
                append(LineElementProto::class.java.simpleName)
                append("{")
                // Each field appears as name=value followed by ", ", except the last.
                append("top=$top")
                append(", ")
                append("left=$left")
                append(", ")
                append("width=$width")
                append(", ")
                append("height=$height")
                append(", ")
                append("rotation=$rotation")
                append(", ")
                append("transparency=$transparency")
                append(", ")
                // A line without a source reference prints sourceRef=null.
                append("sourceRef=$sourceRef")
                append(", ")
                append("startUs=$startUs")
                append(", ")
                append("durationUs=$durationUs")
                append(", ")
                append("effects=$effects")
                append(", ")
                append("effectTombstones=$effectTombstones")
                append(", ")
                append("videoEffects=$videoEffects")
                append(", ")
                append("videoEffectTombstones=$videoEffectTombstones")
                append(", ")
                append("animation=$animation")
                append(", ")
                append("repeatingAnimations=$repeatingAnimations")
                append(", ")
                // locked prints as true or false.
                append("locked=$locked")
                append(", ")
                append("unlockedAspects=$unlockedAspects")
                append(", ")
                append("preventUnlock=$preventUnlock")
                append(", ")
                append("contentRole=$contentRole")
                append(", ")
                append("altText=$altText")
                append(", ")
                append("commentIds=$commentIds")
                append(", ")
                append("reactionSetIds=$reactionSetIds")
                append(", ")
                append("selectedBy=$selectedBy")
                append(", ")
                append("anchor=$anchor")
                append(", ")
                append("clientAnchors=$clientAnchors")
                append(", ")
                // id is nullable for lines, so a line read without one prints id=null.
                append("id=$id")
                append(", ")
                // weight is an Int, so it prints without a decimal point, for example weight=2.
                append("weight=$weight")
                append(", ")
                // start and end print through LineEndProto's own toString.
                append("start=$start")
                append(", ")
                append("end=$end")
                append(", ")
                append("geometry=$geometry")
                append(", ")
                append("color=$color")
                append(", ")
                append("fill=$fill")
                append(", ")
                // dashPattern prints as an Int list such as dashPattern=[4, 2].
                append("dashPattern=$dashPattern")
                append(", ")
                append("flatCaps=$flatCaps")
                append(", ")
                // Null entries in textContents print as null inside the list.
                append("textContents=$textContents")
                append(", ")
                append("textContentTombstones=$textContentTombstones")
                // The last field is followed only by the closing brace, so the text ends
                // textContentTombstones=[...]}.
                append("}")
            }

            // Offers fromJson for Jackson and invoke for Kotlin. Both take the effect lists as
            // List<Any?> and cast them to List<Any>. Because element types are erased at runtime,
            // the cast inspects no entry. Collections are filled with orEmpty(), which turns null
            // into an empty list or map.
            companion object {
                // Collections missing from the JSON become empty.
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
                  @JsonProperty("BD") effects: List<Any?>?,
                  @JsonProperty("BE") effectTombstones: List<Int>?,
                  @JsonProperty("BA") videoEffects: List<Any?>?,
                  @JsonProperty("BB") videoEffectTombstones: List<Int>?,
                  @JsonProperty("X") animation: ElementAnimationProto?,
                  @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
                  @JsonProperty("G") link: String?,
                  @JsonProperty("Q") locked: Boolean,
                  @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
                  @JsonProperty("S") preventUnlock: Boolean,
                  @JsonProperty("N") contentRole: String?,
                  @JsonProperty("2") altText: AltTextProto?,
                  @JsonProperty("P") commentIds: List<String>?,
                  @JsonProperty("5") reactionSetIds: Map<String, Int>?,
                  @JsonProperty("T") selectedBy: Map<String, Int>?,
                  @JsonProperty("Z") anchor: String?,
                  @JsonProperty("W") clientAnchors: Map<String, String>?,
                  @JsonProperty("_") id: String?,
                  @JsonProperty("a") weight: Int,
                  @JsonProperty("b") start: LineEndProto,
                  @JsonProperty("c") end: LineEndProto,
                  @JsonProperty("i") geometry: LineGeometryProto?,
                  @JsonProperty("d") color: String?,
                  @JsonProperty("j") fill: FillProto?,
                  @JsonProperty("e") dashPattern: List<Int>?,
                  @JsonProperty("f") flatCaps: Boolean,
                  @JsonProperty("g") textContents: List<Any?>?,
                  @JsonProperty("h") textContentTombstones: List<Int>?,
                ): LineElementProto = LineElementProto(
                    top,
                    left,
                    width,
                    height,
                    rotation,
                    transparency,
                    sourceRef,
                    startUs,
                    durationUs,
                    effects.orEmpty() as List<Any>,
                    effectTombstones.orEmpty(),
                    videoEffects.orEmpty() as List<Any>,
                    videoEffectTombstones.orEmpty(),
                    animation,
                    repeatingAnimations,
                    link,
                    locked,
                    unlockedAspects,
                    preventUnlock,
                    contentRole,
                    altText,
                    commentIds.orEmpty(),
                    reactionSetIds.orEmpty(),
                    selectedBy.orEmpty(),
                    anchor,
                    clientAnchors.orEmpty(),
                    id,
                    weight,
                    start,
                    end,
                    geometry,
                    color,
                    fill,
                    dashPattern.orEmpty(),
                    flatCaps,
                    textContents.orEmpty(),
                    textContentTombstones.orEmpty(),
                    )

                /**
                 * Code building a line in Kotlin passes an id; a line read by fromJson may have none.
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
                  effects: List<Any?> = listOf(),
                  effectTombstones: List<Int> = listOf(),
                  videoEffects: List<Any?> = listOf(),
                  videoEffectTombstones: List<Int> = listOf(),
                  animation: ElementAnimationProto? = null,
                  repeatingAnimations: RepeatingAnimationsProto? = null,
                  link: String? = null,
                  locked: Boolean = false,
                  unlockedAspects: UnlockedAspectsProto? = null,
                  preventUnlock: Boolean = false,
                  contentRole: String? = null,
                  altText: AltTextProto? = null,
                  commentIds: List<String> = listOf(),
                  reactionSetIds: Map<String, Int> = mapOf(),
                  selectedBy: Map<String, Int> = mapOf(),
                  anchor: String? = null,
                  clientAnchors: Map<String, String> = mapOf(),
                  id: String?,
                  weight: Int,
                  start: LineEndProto,
                  end: LineEndProto,
                  geometry: LineGeometryProto? = null,
                  color: String? = null,
                  fill: FillProto? = null,
                  dashPattern: List<Int> = listOf(),
                  flatCaps: Boolean = false,
                  textContents: List<Any?> = listOf(),
                  textContentTombstones: List<Int> = listOf(),
                ): LineElementProto = LineElementProto(
                    top,
                    left,
                    width,
                    height,
                    rotation,
                    transparency,
                    sourceRef,
                    startUs,
                    durationUs,
                    effects as List<Any>,
                    effectTombstones,
                    videoEffects as List<Any>,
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
                    weight,
                    start,
                    end,
                    geometry,
                    color,
                    fill,
                    dashPattern,
                    flatCaps,
                    textContents,
                    textContentTombstones,
                    )
            }
        }

        // Rectangle element: a required fill, an optional stroke, corner rounding values and
        // optional variable references for top and left. It is a data class with a private
        // constructor. It names Type.RECT and so uses the base constructor that takes a Type. Its
        // own fields are written under "_", "a", "d", "e" and "f".
        data class RectElementProto private constructor(
            @get:JsonProperty(value = "A") // top
            override val top: Double,
            @get:JsonProperty(value = "B") // left
            override val left: Double,
            @get:JsonProperty(value = "D") // width
            override val width: Double,
            @get:JsonProperty(value = "C") // height
            override val height: Double,
            @get:JsonProperty(value = "E") // rotation
            override val rotation: Double,
            @get:JsonProperty(value = "F") // transparency
            override val transparency: Double,
            @get:JsonProperty(value = "8") // sourceRef
            override val sourceRef: String?,
            @get:JsonProperty(value = "0") // startUs
            override val startUs: Double?,
            @get:JsonProperty(value = "1") // durationUs
            override val durationUs: Double?,
            @get:JsonProperty(value = "BD") // effects
            override val effects: List<Any>,
            @get:JsonProperty(value = "BE") // effectTombstones
            override val effectTombstones: List<Int>,
            @get:JsonProperty(value = "BA") // videoEffects
            override val videoEffects: List<Any>,
            @get:JsonProperty(value = "BB") // videoEffectTombstones
            override val videoEffectTombstones: List<Int>,
            @get:JsonProperty(value = "X") // animation
            override val animation: ElementAnimationProto?,
            @get:JsonProperty(value = "3") // repeatingAnimations
            override val repeatingAnimations: RepeatingAnimationsProto?,
            @get:JsonProperty(value = "G") // link
            override val link: String?,
            @get:JsonProperty(value = "Q") // locked
            override val locked: Boolean,
            @get:JsonProperty(value = "R") // unlockedAspects
            override val unlockedAspects: UnlockedAspectsProto?,
            @get:JsonProperty(value = "S") // preventUnlock
            override val preventUnlock: Boolean,
            @get:JsonProperty(value = "N") // contentRole
            override val contentRole: String?,
            @get:JsonProperty(value = "2") // altText
            override val altText: AltTextProto?,
            @get:JsonProperty(value = "P") // commentIds
            override val commentIds: List<String>,
            @get:JsonProperty(value = "5") // reactionSetIds
            override val reactionSetIds: Map<String, Int>,
            @get:JsonProperty(value = "T") // selectedBy
            override val selectedBy: Map<String, Int>,
            @get:JsonProperty(value = "Z") // anchor
            override val anchor: String?,
            @get:JsonProperty(value = "W") // clientAnchors
            override val clientAnchors: Map<String, String>,
            @get:JsonProperty(value = "_") // id
            val id: String?,
            @get:JsonProperty(value = "a") // fill
            val fill: FillProto,
            @get:JsonProperty(value = "d") // stroke
            val stroke: StrokeProto?,
            @get:JsonProperty(value = "e") // cornerRounding
            val cornerRounding: List<Double>,
            @get:JsonProperty(value = "f") // variableReferences
            val variableReferences: RectElementVariableReferencesProto?,
        ) : ElementProto(
            type = Type.RECT,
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
        ) {
            // Copies every field except id, which is kept.
            fun copySafe(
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
                commentIds: List<String>,
                reactionSetIds: Map<String, Int>,
                selectedBy: Map<String, Int>,
                anchor: String?,
                clientAnchors: Map<String, String>,
                fill: FillProto,
                stroke: StrokeProto?,
                cornerRounding: List<Double>,
                variableReferences: RectElementVariableReferencesProto?,
            ): RectElementProto =
                copy(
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
                    fill = fill,
                    stroke = stroke,
                    cornerRounding = cornerRounding,
                    variableReferences = variableReferences,
                )

            // link is not included.
            override fun toString(): String {
                // Builds RectElementProto{...} with string templates. These give the same text
                // that concatenation gives in the embed and sheet versions.
                val builder = StringBuilder(RectElementProto::class.java.simpleName)
                builder.append("{")
                builder.append("top=$top")
                builder.append(", ")
                builder.append("left=$left")
                builder.append(", ")
                builder.append("width=$width")
                builder.append(", ")
                builder.append("height=$height")
                builder.append(", ")
                builder.append("rotation=$rotation")
                builder.append(", ")
                builder.append("transparency=$transparency")
                builder.append(", ")
                // A missing source reference prints as sourceRef=null.
                builder.append("sourceRef=$sourceRef")
                builder.append(", ")
                builder.append("startUs=$startUs")
                builder.append(", ")
                builder.append("durationUs=$durationUs")
                builder.append(", ")
                builder.append("effects=$effects")
                builder.append(", ")
                builder.append("effectTombstones=$effectTombstones")
                builder.append(", ")
                builder.append("videoEffects=$videoEffects")
                builder.append(", ")
                builder.append("videoEffectTombstones=$videoEffectTombstones")
                builder.append(", ")
                builder.append("animation=$animation")
                builder.append(", ")
                builder.append("repeatingAnimations=$repeatingAnimations")
                builder.append(", ")
                builder.append("locked=$locked")
                builder.append(", ")
                builder.append("unlockedAspects=$unlockedAspects")
                builder.append(", ")
                builder.append("preventUnlock=$preventUnlock")
                builder.append(", ")
                builder.append("contentRole=$contentRole")
                builder.append(", ")
                builder.append("altText=$altText")
                builder.append(", ")
                builder.append("commentIds=$commentIds")
                builder.append(", ")
                builder.append("reactionSetIds=$reactionSetIds")
                builder.append(", ")
                builder.append("selectedBy=$selectedBy")
                builder.append(", ")
                builder.append("anchor=$anchor")
                builder.append(", ")
                builder.append("clientAnchors=$clientAnchors")
                builder.append(", ")
                // id is nullable, so a rectangle without one prints id=null.
                builder.append("id=$id")
                builder.append(", ")
                // fill prints through FillProto's toString. A missing stroke on the next entry
                // prints stroke=null.
                builder.append("fill=$fill")
                builder.append(", ")
                builder.append("stroke=$stroke")
                builder.append(", ")
                builder.append("cornerRounding=$cornerRounding")
                builder.append(", ")
                // Appends the last field and the closing brace in one chain, so the output ends
                // variableReferences=...}.
                return builder.append("variableReferences=$variableReferences").append("}").toString()
            }
        }

        // Shape element: a required view box, vector paths with tombstones, an optional resize
        // slice and editable aspects, text contents with tombstones, an optional text resize mode
        // and variable references. It is a data class with a public constructor. The shared
        // properties carry no annotations here, while its own fields carry JsonProperty on the
        // constructor parameters. It reaches the base primary constructor positionally.
        data class ShapeElementProto(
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
            @[
            JsonProperty("_")
            ]
            val id: String?,
            @[
            JsonProperty("a")
            ]
            val viewBox: AlignedBoxProto,
            @[
            JsonProperty("b")
            ]
            val paths: List<Any>,
            @[
            JsonProperty("d")
            ]
            val pathTombstones: List<Int>,
            @[
            JsonProperty("c")
            ]
            val slice: ResizeSliceProto?,
            @[
            JsonProperty("e")
            ]
            val editableAspects: ShapeEditableAspectsProto?,
            @[
            JsonProperty("f")
            ]
            val textContents: List<Any>,
            @[
            JsonProperty("g")
            ]
            val textContentTombstones: List<Int>,
            @[
            JsonProperty("h")
            ]
            val textContentsResizeMode: ShapeTextResizeModeProto?,
            @[
            JsonProperty("i")
            ]
            val variableReferences: ShapeElementVariableReferencesProto?
        ) : ElementProto(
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
            // Holds only the Jackson entry point. Kotlin code uses the public constructor or
            // copySafe.
            companion object {
                /**
                 * JvmStatic makes fromJson a static method of ShapeElementProto. JsonCreator marks
                 * it as the factory Jackson calls with the value found under each key.
                 */
                @[
                JvmStatic
                JsonCreator
                ]
                /**
                 * viewBox is the only non-null object among the shape's own fields, so a shape
                 * without "a" cannot be read. Paths under "b" and their tombstones under "d" fall
                 * back to empty lists, as do the text lists under "f" and "g".
                 */
                fun fromJson(
                    @[JsonProperty("A")] top: Double,
                    @[JsonProperty("B")] left: Double,
                    @[JsonProperty("D")] width: Double,
                    @[JsonProperty("C")] height: Double,
                    @[JsonProperty("E")] rotation: Double,
                    @[JsonProperty("F")] transparency: Double,
                    @[JsonProperty("8")] sourceRef: String?,
                    @[JsonProperty("0")] startUs: Double?,
                    @[JsonProperty("1")] durationUs: Double?,
                    @[JsonProperty("BD")] effects: List<Any>?,
                    @[JsonProperty("BE")] effectTombstones: List<Int>?,
                    @[JsonProperty("BA")] videoEffects: List<Any>?,
                    @[JsonProperty("BB")] videoEffectTombstones: List<Int>?,
                    @[JsonProperty("X")] animation: ElementAnimationProto?,
                    @[JsonProperty("3")] repeatingAnimations: RepeatingAnimationsProto?,
                    @[JsonProperty("G")] link: String?,
                    @[JsonProperty("Q")] locked: Boolean,
                    @[JsonProperty("R")] unlockedAspects: UnlockedAspectsProto?,
                    @[JsonProperty("S")] preventUnlock: Boolean,
                    @[JsonProperty("N")] contentRole: String?,
                    @[JsonProperty("2")] altText: AltTextProto?,
                    @[JsonProperty("P")] commentIds: List<String>?,
                    @[JsonProperty("5")] reactionSetIds: Map<String, Int>?,
                    @[JsonProperty("T")] selectedBy: Map<String, Int>?,
                    @[JsonProperty("Z")] anchor: String?,
                    @[JsonProperty("W")] clientAnchors: Map<String, String>?,
                    @[JsonProperty("_")] id: String?,
                    @[JsonProperty("a")] viewBox: AlignedBoxProto,
                    @[JsonProperty("b")] paths: List<Any>?,
                    @[JsonProperty("d")] pathTombstones: List<Int>?,
                    @[JsonProperty("c")] slice: ResizeSliceProto?,
                    @[JsonProperty("e")] editableAspects: ShapeEditableAspectsProto?,
                    @[JsonProperty("f")] textContents: List<Any>?,
                    @[JsonProperty("g")] textContentTombstones: List<Int>?,
                    @[JsonProperty("h")] textContentsResizeMode: ShapeTextResizeModeProto?,
                    @[JsonProperty("i")] variableReferences: ShapeElementVariableReferencesProto?
                ): ShapeElementProto =
                    // Missing collections in the JSON are read as empty
                    ShapeElementProto(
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
                        viewBox,
                        paths ?: emptyList(),
                        pathTombstones ?: emptyList(),
                        slice,
                        editableAspects,
                        textContents ?: emptyList(),
                        textContentTombstones ?: emptyList(),
                        textContentsResizeMode,
                        variableReferences
                    )
            }

            // Copies every field except id, which is always kept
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
                commentIds: List<String> = this.commentIds,
                reactionSetIds: Map<String, Int> = this.reactionSetIds,
                selectedBy: Map<String, Int> = this.selectedBy,
                anchor: String? = this.anchor,
                clientAnchors: Map<String, String> = this.clientAnchors,
                viewBox: AlignedBoxProto = this.viewBox,
                paths: List<Any> = this.paths,
                pathTombstones: List<Int> = this.pathTombstones,
                slice: ResizeSliceProto? = this.slice,
                editableAspects: ShapeEditableAspectsProto? = this.editableAspects,
                textContents: List<Any> = this.textContents,
                textContentTombstones: List<Int> = this.textContentTombstones,
                textContentsResizeMode: ShapeTextResizeModeProto? = this.textContentsResizeMode,
                variableReferences: ShapeElementVariableReferencesProto? = this.variableReferences
            ): ShapeElementProto =
                this.copy(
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
                    viewBox = viewBox,
                    paths = paths,
                    pathTombstones = pathTombstones,
                    slice = slice,
                    editableAspects = editableAspects,
                    textContents = textContents,
                    textContentTombstones = textContentTombstones,
                    textContentsResizeMode = textContentsResizeMode,
                    variableReferences = variableReferences
                )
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
            // Hashes all 29 fields, link included, with the 31-multiplier chain. result * 31 + x
            // is the same arithmetic as 31 * result + x used elsewhere, so field order alone sets
            // each field's weight.
            override fun hashCode(): Int {
                // top seeds the hash. Int overflow in the steps that follow wraps without error.
                var result = top.hashCode()
                result = result * 31 + left.hashCode()
                result = result * 31 + width.hashCode()
                result = result * 31 + height.hashCode()
                result = result * 31 + rotation.hashCode()
                result = result * 31 + transparency.hashCode()
                // A missing sourceRef adds 0, leaving result * 31.
                result = result * 31 + (sourceRef?.hashCode() ?: 0)
                result = result * 31 + (startUs?.hashCode() ?: 0)
                result = result * 31 + (durationUs?.hashCode() ?: 0)
                result = result * 31 + effects.hashCode()
                result = result * 31 + effectTombstones.hashCode()
                result = result * 31 + videoEffects.hashCode()
                result = result * 31 + videoEffectTombstones.hashCode()
                result = result * 31 + (animation?.hashCode() ?: 0)
                result = result * 31 + (repeatingAnimations?.hashCode() ?: 0)
                // link feeds the hash even though the string form leaves it out.
                result = result * 31 + (link?.hashCode() ?: 0)
                // locked adds 1231 when true and 1237 when false.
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
                // id is non-null for sheets, so no null fallback is needed.
                result = result * 31 + id.hashCode()
                // config is required, so its hash is taken directly.
                result = result * 31 + config.hashCode()
                // cells is a List, so the hash depends on cell order.
                result = result * 31 + cells.hashCode()
                // Returns the wrapped Int, which may be negative.
                return result
            }

            // Builds SheetElementProto{top=..., ...} by concatenating each label with its value.
            // link is skipped between repeatingAnimations and locked.
            override fun toString(): String {
                val builder = StringBuilder(SheetElementProto::class.java.simpleName)
                builder.append("{")
                // Concatenation formats the Double in its default form, so 0.0 prints as top=0.0.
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
                // locked directly follows repeatingAnimations, since link has no entry.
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
                // id is non-null, so this entry always shows a value.
                builder.append("id=" + id)
                builder.append(", ")
                // config prints through SheetConfigProto's toString.
                builder.append("config=" + config)
                builder.append(", ")
                // cells is the last field, so only the closing brace follows.
                builder.append("cells=" + cells)
                builder.append("}")
                return builder.toString()
            }

            // Offers fromJson for Jackson and invoke for Kotlin. Both need a non-null id and
            // config, and cells may be absent in JSON or left out in Kotlin, becoming an empty
            // list.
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
                 * Kotlin factory. Besides the six box values, only id and config have no default,
                 * so SheetElementProto(0.0, 0.0, 200.0, 100.0, 0.0, 0.0, id = "s", config = cfg)
                 * is a sheet with no cells.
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

    // Table element: content size, a cells map and a TableLayoutProto. It is a data class with a
    // private constructor. Many shared values have defaults in the constructor itself, but
    // effects, videoEffects, both tombstone lists, commentIds, reactionSetIds, selectedBy and
    // clientAnchors do not. @JvmSuppressWildcards on cells makes its JVM type Map<String, Object>
    // rather than Map<String, ? extends Object>.
    data class TableElementProto private constructor(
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

      /**
       * startUs might be null if no value is set for it
       */
      @get:JsonProperty("0")
      override val startUs: Double? = null,
      /**
       * durationUs might be null if no value is set for it
       */
      @get:JsonProperty("1")
      override val durationUs: Double? = null,
      @get:JsonProperty("BD")
      override val effects: List<Any>,
      @get:JsonProperty("BE")
      override val effectTombstones: List<Int>,
      @get:JsonProperty("BA")
      override val videoEffects: List<Any>,
      @get:JsonProperty("BB")
      override val videoEffectTombstones: List<Int>,
      @get:JsonProperty("X")
      override val animation: ElementAnimationProto? = null,
      @get:JsonProperty("3")
      override val repeatingAnimations: RepeatingAnimationsProto? = null,
      @get:JsonProperty("G")
      override val link: String? = null,
      @get:JsonProperty("Q")
      override val locked: Boolean = false,
      @get:JsonProperty("R")
      override val unlockedAspects: UnlockedAspectsProto? = null,
      @get:JsonProperty("S")
      override val preventUnlock: Boolean = false,
      @get:JsonProperty("N")
      override val contentRole: String? = null,
      @get:JsonProperty("2")
      override val altText: AltTextProto? = null,
      @get:JsonProperty("P")
      override val commentIds: List<String>,
      @get:JsonProperty("5")
      override val reactionSetIds: Map<String, Int>,
      @get:JsonProperty("T")
      override val selectedBy: Map<String, Int>,
      @get:JsonProperty("Z")
      override val anchor: String? = null,
      @get:JsonProperty("W")
      override val clientAnchors: Map<String, String>,
      @get:JsonProperty("_")
      val id: String? = null,
      @get:JsonProperty("a")
      val contentWidth: Double,
      @get:JsonProperty("b")
      val contentHeight: Double,
      @get:JsonProperty("c")
      val cells: @JvmSuppressWildcards Map<String, Any>,
      @get:JsonProperty("d")
      val layout: TableLayoutProto,
    ) : ElementProto(
      type = Type.TABLE,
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
    ) {

      // The string form leaves out link.
      override fun toString(): String {
        // Produces TableElementProto{...} with string templates.
        val builder = StringBuilder(TableElementProto::class.java.simpleName)
        builder.append("{")
        builder.append("top=$top")
        builder.append(", ")
        builder.append("left=$left")
        builder.append(", ")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("rotation=$rotation")
        builder.append(", ")
        builder.append("transparency=$transparency")
        builder.append(", ")
        // A table without a source reference prints sourceRef=null.
        builder.append("sourceRef=$sourceRef")
        builder.append(", ")
        builder.append("startUs=$startUs")
        builder.append(", ")
        builder.append("durationUs=$durationUs")
        builder.append(", ")
        builder.append("effects=$effects")
        builder.append(", ")
        builder.append("effectTombstones=$effectTombstones")
        builder.append(", ")
        builder.append("videoEffects=$videoEffects")
        builder.append(", ")
        builder.append("videoEffectTombstones=$videoEffectTombstones")
        builder.append(", ")
        builder.append("animation=$animation")
        builder.append(", ")
        builder.append("repeatingAnimations=$repeatingAnimations")
        builder.append(", ")
        builder.append("locked=$locked")
        builder.append(", ")
        builder.append("unlockedAspects=$unlockedAspects")
        builder.append(", ")
        builder.append("preventUnlock=$preventUnlock")
        builder.append(", ")
        builder.append("contentRole=$contentRole")
        builder.append(", ")
        builder.append("altText=$altText")
        builder.append(", ")
        builder.append("commentIds=$commentIds")
        builder.append(", ")
        builder.append("reactionSetIds=$reactionSetIds")
        builder.append(", ")
        builder.append("selectedBy=$selectedBy")
        builder.append(", ")
        builder.append("anchor=$anchor")
        builder.append(", ")
        builder.append("clientAnchors=$clientAnchors")
        builder.append(", ")
        // id defaults to null, so a table built without one prints id=null.
        builder.append("id=$id")
        builder.append(", ")
        // contentWidth and contentHeight print as doubles, for example contentWidth=400.0.
        builder.append("contentWidth=$contentWidth")
        builder.append(", ")
        builder.append("contentHeight=$contentHeight")
        builder.append(", ")
        // cells is a map and prints as {key=value, ...}.
        builder.append("cells=$cells")
        builder.append(", ")
        // Appends the layout entry and the closing brace in one chain.
        return builder.append("layout=$layout").append("}").toString()
      }
    }


    // Text element: rich text under "a", a text flow under "b", required block anchoring and a
    // dynamic-content flag, plus optional glyph effects, placeholder, writing mode, content size,
    // reflow mode, dataset field id and variable references. It is a plain class with a private
    // constructor. Neither it nor ElementProto overrides equals, hashCode or toString, so text
    // elements compare by reference. The shared properties carry no annotations of their own here.
    class TextElementProto private constructor(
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
      @get:JsonProperty("_")
      @get:JsonPropertyDescription("An ID that distinguishes this element from all other text elements in this page. All text elements have IDs but only some of the other elements have IDs.")
      val id: String?,
      @get:JsonProperty("a")
      val text: Richtext2Proto,
      @get:JsonProperty("b")
      val textFlow: TextFlowProto,
      @get:JsonProperty("j")
      @get:JsonPropertyDescription("Effects applied to the text.")
      val glyphEffects: TextEffectsProto?,
      @get:JsonProperty("c")
      @get:JsonPropertyDescription("The placeholder of the element. If absent, the element is not a placeholder.")
      val placeholder: TextPlaceholderProto?,
      @get:JsonProperty("d")
      @get:JsonPropertyDescription("This property determines the anchoring of the block.")
      val anchoring: BlockAnchor,
      @get:JsonProperty("i")
      @get:JsonPropertyDescription("The writing mode if present.")
      val writingMode: WritingMode?,
      @get:JsonProperty("e")
      @get:JsonPropertyDescription("Width of the text content in inches. If absent, content width is unconstrained.")
      val contentWidth: Double?,
      @get:JsonProperty("f")
      @get:JsonPropertyDescription("Height of the text content in inches. If absent, content height is unconstrained.")
      val contentHeight: Double?,
      @get:JsonProperty("l")
      @get:JsonPropertyDescription("Whether or not the text element's content is dynamic.")
      val hasDynamicContent: Boolean,
      @get:JsonProperty("g")
      @get:JsonPropertyDescription("Whether or not the text element's content is completely unedited from its origin in a Brand Template. THIS PROPERTY IS EXPERIMENTAL. It should be safe to read and write elsewhere, but its uses are undecided and we could theoretically remove it later if we decide on something else.")
      val charactersUntouched: Boolean?,
      @get:JsonProperty("h")
      val reflowMode: TextReflowMode?,
      @get:JsonProperty("k")
      @get:JsonPropertyDescription("The ID of the dataset field associated with this text element.")
      val datasetFieldId: String?,
      @get:JsonProperty("m")
      @get:JsonPropertyDescription("The variable references associated with this text element. Only applicable for user variables.")
      val variableReferences: TextElementVariableReferencesProto?
    ) : ElementProto(
        type = Type.TEXT,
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
        clientAnchors = clientAnchors
        ) {
      // Block anchoring of the text, written to JSON as one letter and read back through
      // fromValue.
      enum class BlockAnchor {
        /**
         * START, MIDDLE and END map to "A", "B" and "C" in the getter below.
         */
        START,
        MIDDLE,
        END;

        /**
         * JsonValue on the getter makes Jackson write each constant as the returned string, so
         * MIDDLE appears in JSON as "B".
         */
        @get:JsonValue
        val value: String
          get() = when (this) {
            // The when has no else and covers every constant, so adding a constant breaks
            // compilation until it is given a letter here.
            START -> "A"
            MIDDLE -> "B"
            END -> "C"
          }

        /**
         * Holds the reverse mapping used when reading.
         */
        companion object {
          /**
           * JsonCreator makes Jackson read an anchoring value through this function. Matching is
           * exact, so a lowercase "b" is rejected. The IllegalArgumentException then stops the
           * enclosing element from being read. A new constant also needs its own branch here,
           * because the else branch throws.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): BlockAnchor = when (value) {
            "A" -> START
            "B" -> MIDDLE
            "C" -> END
            else -> throw IllegalArgumentException("unknown BlockAnchor value: $value")
          }
        }
      }

      // Offers fromJson for Jackson and invoke for Kotlin. text, textFlow and anchoring are
      // non-null in both, and hasDynamicContent is a plain Boolean. Every other text-specific
      // value may be null in fromJson, including id.
      companion object {
        // Jackson entry point; missing collections are read as empty ones.
        @JvmStatic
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
          @JsonProperty("BD") effects: List<Any>?,
          @JsonProperty("BE") effectTombstones: List<Int>?,
          @JsonProperty("BA") videoEffects: List<Any>?,
          @JsonProperty("BB") videoEffectTombstones: List<Int>?,
          @JsonProperty("X") animation: ElementAnimationProto?,
          @JsonProperty("3") repeatingAnimations: RepeatingAnimationsProto?,
          @JsonProperty("G") link: String?,
          @JsonProperty("Q") locked: Boolean,
          @JsonProperty("R") unlockedAspects: UnlockedAspectsProto?,
          @JsonProperty("S") preventUnlock: Boolean,
          @JsonProperty("N") contentRole: String?,
          @JsonProperty("2") altText: AltTextProto?,
          @JsonProperty("P") commentIds: List<String>?,
          @JsonProperty("5") reactionSetIds: Map<String, Int>?,
          @JsonProperty("T") selectedBy: Map<String, Int>?,
          @JsonProperty("Z") anchor: String?,
          @JsonProperty("W") clientAnchors: Map<String, String>?,
          @JsonProperty("_") id: String?,
          @JsonProperty("a") text: Richtext2Proto,
          @JsonProperty("b") textFlow: TextFlowProto,
          @JsonProperty("j") glyphEffects: TextEffectsProto?,
          @JsonProperty("c") placeholder: TextPlaceholderProto?,
          @JsonProperty("d") anchoring: BlockAnchor,
          @JsonProperty("i") writingMode: WritingMode?,
          @JsonProperty("e") contentWidth: Double?,
          @JsonProperty("f") contentHeight: Double?,
          @JsonProperty("l") hasDynamicContent: Boolean,
          @JsonProperty("g") charactersUntouched: Boolean?,
          @JsonProperty("h") reflowMode: TextReflowMode?,
          @JsonProperty("k") datasetFieldId: String?,
          @JsonProperty("m") variableReferences: TextElementVariableReferencesProto?
        ): TextElementProto = TextElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects ?: listOf(), effectTombstones ?: listOf(), videoEffects ?: listOf(),
            videoEffectTombstones ?: listOf(), animation, repeatingAnimations, link, locked, unlockedAspects,
            preventUnlock, contentRole, altText, commentIds ?: listOf(), reactionSetIds ?: mapOf(),
            selectedBy ?: mapOf(), anchor, clientAnchors ?: mapOf(), id, text, textFlow, glyphEffects,
            placeholder, anchoring, writingMode, contentWidth, contentHeight, hasDynamicContent,
            charactersUntouched, reflowMode, datasetFieldId, variableReferences
        )

        /**
         * Kotlin factory. id, text, textFlow and anchoring are required along with the six box
         * values. hasDynamicContent defaults to false, and every other optional value, including
         * both content sizes, defaults to null.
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
          effects: List<Any> = listOf(),
          effectTombstones: List<Int> = listOf(),
          videoEffects: List<Any> = listOf(),
          videoEffectTombstones: List<Int> = listOf(),
          animation: ElementAnimationProto? = null,
          repeatingAnimations: RepeatingAnimationsProto? = null,
          link: String? = null,
          locked: Boolean = false,
          unlockedAspects: UnlockedAspectsProto? = null,
          preventUnlock: Boolean = false,
          contentRole: String? = null,
          altText: AltTextProto? = null,
          commentIds: List<String> = listOf(),
          reactionSetIds: Map<String, Int> = mapOf(),
          selectedBy: Map<String, Int> = mapOf(),
          anchor: String? = null,
          clientAnchors: Map<String, String> = mapOf(),
          id: String,
          text: Richtext2Proto,
          textFlow: TextFlowProto,
          glyphEffects: TextEffectsProto? = null,
          placeholder: TextPlaceholderProto? = null,
          anchoring: BlockAnchor,
          writingMode: WritingMode? = null,
          contentWidth: Double? = null,
          contentHeight: Double? = null,
          hasDynamicContent: Boolean = false,
          charactersUntouched: Boolean? = null,
          reflowMode: TextReflowMode? = null,
          datasetFieldId: String? = null,
          variableReferences: TextElementVariableReferencesProto? = null
        ): TextElementProto = TextElementProto(
            top, left, width, height, rotation, transparency, sourceRef, startUs, durationUs,
            effects, effectTombstones, videoEffects, videoEffectTombstones, animation, repeatingAnimations,
            link, locked, unlockedAspects, preventUnlock, contentRole, altText, commentIds, reactionSetIds,
            selectedBy, anchor, clientAnchors, id, text, textFlow, glyphEffects, placeholder, anchoring,
            writingMode, contentWidth, contentHeight, hasDynamicContent, charactersUntouched, reflowMode,
            datasetFieldId, variableReferences
        )
      }
    }}

  /**
   * Unlock state per aspect: contentUnlocked is a Boolean, and each other aspect is an optional
   * UnitProto. The JSON keys run A to G but do not follow declaration order; for example,
   * textContentUnlocked is "E" and effectsUnlocked is "D". ConsistentCopyVisibility keeps the
   * generated copy as private as the constructor.
   */
  @ConsistentCopyVisibility
  data class UnlockedAspectsProto private constructor(
      @get:JsonProperty("A") val contentUnlocked: Boolean,
      @get:JsonProperty("E") val textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("B") val textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("C") val colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("G") val pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("F") val mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @get:JsonProperty("D") val effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto?
  ) {
    /** Public replacement for the private generated copy. */
    fun copySafe(
        contentUnlocked: Boolean = this.contentUnlocked,
        textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.textContentUnlocked,
        textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.textFormattingUnlocked,
        colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.colorUnlocked,
        pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.pathFillColorUnlocked,
        mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.mediaUnlocked,
        effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.effectsUnlocked
    ): UnlockedAspectsProto {
      // Passes arguments by position, so their order must match the constructor: content,
      // textContent, textFormatting, color, pathFillColor, media, effects. Swapping two UnitProto
      // arguments would still compile.
      return copy(
          contentUnlocked,
          textContentUnlocked,
          textFormattingUnlocked,
          colorUnlocked,
          pathFillColorUnlocked,
          mediaUnlocked,
          effectsUnlocked
      )
    }

    /**
     * Offers invoke for Kotlin and fromJson for Jackson. Both call the private constructor with
     * the same seven values in the same order.
     */
    companion object {
      /**
       * Every default is false or null, so UnlockedAspectsProto() has no aspect set.
       */
      operator fun invoke(
          contentUnlocked: Boolean = false,
          textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
          effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null
      ): UnlockedAspectsProto {
        // Forwards by position in constructor order.
        return UnlockedAspectsProto(
            contentUnlocked,
            textContentUnlocked,
            textFormattingUnlocked,
            colorUnlocked,
            pathFillColorUnlocked,
            mediaUnlocked,
            effectsUnlocked
        )
      }

      /**
       * Reads keys A to G. contentUnlocked is a plain Boolean, so only the six UnitProto values
       * can be absent.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("A") contentUnlocked: Boolean,
          @JsonProperty("E") textContentUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("B") textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("C") colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("G") pathFillColorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("F") mediaUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
          @JsonProperty("D") effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto?
      ): UnlockedAspectsProto {
        // Same positional order as invoke, which keeps both entry points building identical values
        // from identical input.
        return UnlockedAspectsProto(
            contentUnlocked,
            textContentUnlocked,
            textFormattingUnlocked,
            colorUnlocked,
            pathFillColorUnlocked,
            mediaUnlocked,
            effectsUnlocked
        )
      }
    }
  }
/**
 * Polymorphic in the same way as the elements: the subtype name sits in an "A?" key inside the
 * config object.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?",
)
/**
 * "A" selects the document variant and "B" the brand variant. These names belong to this table
 * alone, so they do not clash with the element type names.
 */
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "A",
    value = BlueprintConfigProto.DocumentBlueprintConfigProto::class,
  ),
  JsonSubTypes.Type(
    name = "B",
    value = BlueprintConfigProto.BrandBlueprintConfigProto::class,
  ),
)
/**
 * Sealed base for blueprint configurations. Every variant carries variableAspects, an
 * UnlockedAspectsProto, and a Type fixed by the subclass. The JsonIgnore is placed on the backing
 * field of type.
 */
sealed class BlueprintConfigProto(
  @field:JsonIgnore
  val type: Type,
  open val variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
) {

  /**
   * Document variant: variableAspects under "C" and blueprintId under "D", with Type.DOCUMENT
   * passed to the base.
   */
  data class DocumentBlueprintConfigProto private constructor(
    @get:JsonProperty("C")
    override val variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
    @get:JsonProperty("D")
    val blueprintId: String,
  ) : BlueprintConfigProto(
      type = Type.DOCUMENT,
      variableAspects = variableAspects,
    ) {
    /**
     * Returns a new config in which either value can be replaced; each parameter defaults to the
     * current value.
     */
    fun copySafe(
      variableAspects: DocumentContentPageProto.UnlockedAspectsProto = this.variableAspects,
      blueprintId: String = this.blueprintId,
    ): DocumentBlueprintConfigProto = copy(
      variableAspects = variableAspects,
      blueprintId = blueprintId,
    )
    companion object {
      // Kotlin factory with no defaults: both values are required.
      operator fun invoke(
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        blueprintId: String,
      ): DocumentBlueprintConfigProto = DocumentBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )

      // Jackson factory. blueprintId is non-null, so a document config without "D" cannot be read.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C")
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        @JsonProperty("D")
        blueprintId: String,
      ): DocumentBlueprintConfigProto = DocumentBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )
    }
  }

  /**
   * Brand variant, shaped like the document variant except that blueprintId uses key "E" instead
   * of "D", so the two variants never share a key for their ids.
   */
  data class BrandBlueprintConfigProto private constructor(
    @get:JsonProperty("C")
    override val variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
    @get:JsonProperty("E")
    val blueprintId: String,
  ) : BlueprintConfigProto(
      type = Type.BRAND,
      variableAspects = variableAspects,
    ) {
    /**
     * Same replace-one-value copy as the document variant.
     */
    fun copySafe(
      variableAspects: DocumentContentPageProto.UnlockedAspectsProto = this.variableAspects,
      blueprintId: String = this.blueprintId,
    ): BrandBlueprintConfigProto = copy(
      variableAspects = variableAspects,
      blueprintId = blueprintId,
    )
    companion object {
      // Kotlin factory with both values required.
      operator fun invoke(
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        blueprintId: String,
      ): BrandBlueprintConfigProto = BrandBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )

      // Reads blueprintId from "E". A brand config without "E" cannot be read, because the id is
      // non-null.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C")
        variableAspects: DocumentContentPageProto.UnlockedAspectsProto,
        @JsonProperty("E")
        blueprintId: String,
      ): BrandBlueprintConfigProto = BrandBlueprintConfigProto(
        variableAspects = variableAspects,
        blueprintId = blueprintId,
      )
    }
  }

  /**
   * Two kinds, one for each registered subtype name. Each variant's constructor passes its own
   * kind.
   */
  enum class Type {
    DOCUMENT,
    BRAND,
  }
}
/**
 * Layout of a layout element: a cells map under "A" and a LayoutBehaviorProto under "B". toString,
 * equals and hashCode are written by hand. ConsistentCopyVisibility keeps the generated copy as
 * private as the constructor.
 */
@ConsistentCopyVisibility
data class LayoutElementLayoutProto private constructor(
  @get:JsonProperty("A")
  val cells: Map<String, Any>,
  @get:JsonProperty("B")
  val behavior: LayoutBehaviorProto
) {
  /**
   * Both factories end in the same private constructor, fromJson by way of invoke.
   */
  companion object {
    /**
     * Kotlin factory: cells defaults to an empty map, and behavior is required.
     */
    operator fun invoke(cells: Map<String, Any> = emptyMap(), behavior: LayoutBehaviorProto):
        LayoutElementLayoutProto = LayoutElementLayoutProto(cells, behavior)

    // Missing cells in the JSON become an empty map.
    @JvmStatic
    @JsonCreator()
    fun fromJson(@JsonProperty("A") cells: Map<String, Any>?,
        @JsonProperty("B") behavior: LayoutBehaviorProto):
        LayoutElementLayoutProto = invoke(cells ?: emptyMap(), behavior)
  }

  /**
   * Formats as LayoutElementLayoutProto(cells={...}, behavior=...).
   */
  override fun toString(): String {
    return "LayoutElementLayoutProto(cells=$cells, behavior=$behavior)"
  }

  /**
   * Equal only for the same runtime class with equal cells and behavior.
   */
  override fun equals(other: Any?): Boolean {
    if (this===other) {
      return true
    }
    // Rejects null first, then compares this::class with other::class, so the cast below cannot
    // fail.
    if (other==null || this::class != other::class) {
      return false
    }
    // Cast for the field comparisons; the class check above guarantees it succeeds.
    other as LayoutElementLayoutProto
    // Map equality ignores insertion order.
    if (!(this.cells==other.cells)) {
      return false
    }
    // behavior is compared through its own equals.
    if (!(this.behavior==other.behavior)) {
      return false
    }
    return true
  }

  /**
   * Combines the same two fields that equals compares.
   */
  override fun hashCode(): Int {
    // cells seeds the hash. With behavior added, the result is 31 * cells.hashCode() +
    // behavior.hashCode().
    var result  = cells.hashCode()
    result = result*31 + behavior.hashCode()
    // Returns the combined Int, which may have wrapped.
    return result
  }

  // Public copy; the data class copy itself stays private.
  fun copySafe(cells: Map<String, Any> = this.cells, behavior: LayoutBehaviorProto = this.behavior):
      LayoutElementLayoutProto = copy(cells, behavior)
}

    /**
     * Four optional padding sides, each under its own key: top "A", left "B", right "C", bottom
     * "D". The declaration order is left, top, right, bottom, so the positional call
     * LayoutElementPaddingProto(1.0, 2.0, 3.0, 4.0) gives left = 1.0 and top = 2.0. Any side may
     * be null.
     */
    data class LayoutElementPaddingProto(
      @get:JsonProperty("B") val left: Double?,
      @get:JsonProperty("A") val top: Double?,
      @get:JsonProperty("C") val right: Double?,
      @get:JsonProperty("D") val bottom: Double?,
    )

    /**
     * Holds an anchorRef with top and left values and an optional PositionMode, under keys "A" to
     * "D". Its private constructor is reached through the companion's invoke and fromJson.
     */
    data class PositionedElementAnchorProto private constructor(
        @get:JsonProperty("A") val anchorRef: String,
        @get:JsonProperty("B") val top: Double,
        @get:JsonProperty("C") val left: Double,
        @get:JsonProperty("D") val positionMode: PositionMode?
    ) {
        /**
         * Unlike the other letter enums, the letter is a constructor property, so each constant
         * stores its value instead of computing it in a when.
         */
        enum class PositionMode(@get:JsonValue val value: String) {

            FIXED("A"),

            TOWARDS("B");

            companion object {

                /**
                 * Exact-match lookup: any string other than "A" or "B" throws. A new constant
                 * needs a branch here as well as its constructor letter.
                 */
                @JsonCreator
                @JvmStatic
                fun fromValue(value: String): PositionMode {
                    return when (value) {
                        "A" -> FIXED
                        "B" -> TOWARDS
                        else -> throw IllegalArgumentException("unknown PositionMode value: $value")
                    }
                }
            }
        }

        /**
         * Returns a copy with any of the four values replaced. Passing positionMode = null clears
         * the mode.
         */
        fun copySafe(
            anchorRef: String = this.anchorRef,
            top: Double = this.top,
            left: Double = this.left,
            positionMode: PositionMode? = this.positionMode
        ): PositionedElementAnchorProto =
            copy(
                anchorRef = anchorRef,
                top = top,
                left = left,
                positionMode = positionMode
            )
        /**
         * Both factories build through the private constructor with named arguments.
         */
        companion object {

            // Kotlin factory: positionMode defaults to null, the only optional value.
            operator fun invoke(
                anchorRef: String,
                top: Double,
                left: Double,
                positionMode: PositionMode? = null
            ): PositionedElementAnchorProto =
                PositionedElementAnchorProto(
                    anchorRef = anchorRef,
                    top = top,
                    left = left,
                    positionMode = positionMode
                )

            // Jackson factory. anchorRef is non-null, so an anchor without "A" cannot be read,
            // while "D" may be missing.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") anchorRef: String,
                @JsonProperty("B") top: Double,
                @JsonProperty("C") left: Double,
                @JsonProperty("D") positionMode: PositionMode?
            ): PositionedElementAnchorProto =
                PositionedElementAnchorProto(
                    anchorRef = anchorRef,
                    top = top,
                    left = left,
                    positionMode = positionMode
                )
        }
    }

    /**
     * Optional variable bindings for a rectangle's top and left, stored under "A" and "B", the
     * same keys the element uses for those values.
     */
    data class RectElementVariableReferencesProto private constructor(
        @get:JsonProperty("A") val top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("B") val left: DocumentContentBaseWeb2Proto.VariableBindingProto?
    ) {

        /**
         * Returns a copy with either binding replaced or cleared with null.
         */
        fun copySafe(
            top: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.top,
            left: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.left
        ): RectElementVariableReferencesProto =
            copy(
                top = top,
                left = left
            )
        companion object {

            // Both bindings default to null, so RectElementVariableReferencesProto() binds
            // nothing.
            operator fun invoke(
                top: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                left: DocumentContentBaseWeb2Proto.VariableBindingProto? = null
            ): RectElementVariableReferencesProto =
                RectElementVariableReferencesProto(
                    top = top,
                    left = left
                )

            // Jackson factory. Either key may be absent, which gives a null binding.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("B") left: DocumentContentBaseWeb2Proto.VariableBindingProto?
            ): RectElementVariableReferencesProto =
                RectElementVariableReferencesProto(
                    top = top,
                    left = left
                )
        }
    }

    /**
     * Holds no data. Its one constructor takes no arguments and is protected, and the class is the
     * scope of the Type enum below.
     */
    class ResponsiveDataValueProto protected constructor() {
        /**
         * Thirteen value kinds, from STRING to ELEMENT. Nothing in this class maps them to JSON
         * letters.
         */
        enum class Type {
            STRING,
            BOOLEAN,
            DOUBLE,
            INT32,
            LIST,
            DICT,
            REF,
            ENTITY_REF,
            FILL,
            STROKE,
            TEXT2,
            TEXT_ATTRIBUTES,
            ELEMENT
        }
    }

    /**
     * Optional bindings for a shape's top, left, width and height, under the keys the element uses
     * for them. width is "D" and height is "C", not the reverse.
     */
    data class ShapeElementVariableReferencesProto private constructor(
        @get:JsonProperty("A") val top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("B") val left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("D") val width: DocumentContentBaseWeb2Proto.VariableBindingProto?,
        @get:JsonProperty("C") val height: DocumentContentBaseWeb2Proto.VariableBindingProto?
    ) {

        /**
         * Returns a copy with any of the four bindings replaced or cleared.
         */
        fun copySafe(
            top: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.top,
            left: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.left,
            width: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.width,
            height: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.height
        ): ShapeElementVariableReferencesProto =
            copy(
                top = top,
                left = left,
                width = width,
                height = height
            )
        companion object {

            // Every binding defaults to null.
            operator fun invoke(
                top: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                left: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                width: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
                height: DocumentContentBaseWeb2Proto.VariableBindingProto? = null
            ): ShapeElementVariableReferencesProto =
                ShapeElementVariableReferencesProto(
                    top = top,
                    left = left,
                    width = width,
                    height = height
                )

            // Reads the four keys by name, so their order in the JSON does not matter. Each may be
            // absent.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("B") left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("D") width: DocumentContentBaseWeb2Proto.VariableBindingProto?,
                @JsonProperty("C") height: DocumentContentBaseWeb2Proto.VariableBindingProto?
            ): ShapeElementVariableReferencesProto =
                ShapeElementVariableReferencesProto(
                    top = top,
                    left = left,
                    width = width,
                    height = height
                )
        }
    }

  /**
   * Only one subtype name, "H", is registered, and it maps to the block resize mode.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "H", value = ShapeTextResizeModeProto.ShapeTextBlockResizeModeProto::class)
  )
  /**
   * Uses the same scheme as the elements: the name is an "A?" key inside the object.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ShapeTextResizeModeProto(
      @JsonIgnore val type: Type) {
    /**
     * Block resize mode holding minBlockSize under "A". It passes Type.BLOCK to the base.
     */
    data class ShapeTextBlockResizeModeProto private constructor(
        @get:JsonProperty("A") val minBlockSize: Double
    ) : ShapeTextResizeModeProto(Type.BLOCK) {
      /**
       * copySafe(minBlockSize = 12.0) returns a new mode with that value.
       */
      fun copySafe(minBlockSize: Double = this.minBlockSize): ShapeTextBlockResizeModeProto =
          copy(minBlockSize)

      companion object {
        // Jackson factory. minBlockSize is a non-null Double.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") minBlockSize: Double): ShapeTextBlockResizeModeProto =
            ShapeTextBlockResizeModeProto(minBlockSize)

        // Kotlin factory with the single required value.
        operator fun invoke(minBlockSize: Double): ShapeTextBlockResizeModeProto =
            ShapeTextBlockResizeModeProto(minBlockSize)
      }
    }

    /**
     * BLOCK is the only kind, matching the single registered subtype.
     */
    enum class Type {
      BLOCK
    }
  }

  /**
   * Glyph effects of a text element: an effect list under "A" and effect tombstones under "B", the
   * same pairing as effects and effectTombstones on every element.
   */
  data class TextEffectsProto private constructor(
      @get:JsonProperty("A") val effects: List<Any>,
      @get:JsonProperty("B") val effectTombstones: List<Int>
  ) {
    /**
     * Positional copy: effects first, tombstones second.
     */
    fun copySafe(
        effects: List<Any> = this.effects,
        effectTombstones: List<Int> = this.effectTombstones
    ): TextEffectsProto = copy(effects, effectTombstones)

    companion object {
      // Missing lists in the JSON are read as empty lists.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") effects: List<Any>?,
          @JsonProperty("B") effectTombstones: List<Int>?
      ): TextEffectsProto =
          TextEffectsProto(effects ?: emptyList(), effectTombstones ?: emptyList())

      // Both lists default to empty, so TextEffectsProto() holds no effects.
      operator fun invoke(
          effects: List<Any> = emptyList(),
          effectTombstones: List<Int> = emptyList()
      ): TextEffectsProto = TextEffectsProto(effects, effectTombstones)
    }
  }

  /**
   * Sealed base holding only a Type tag. The tag is JsonIgnore, and each subclass supplies it.
   */
  sealed class SheetElementCellContentProto(
      @JsonIgnore val type: Type) {
    /**
     * Eight content kinds. This enum has TEXT2 where SheetItemCellContentProto has TEXT3.
     */
    enum class Type {
      PLAINTEXT,
      TEXT2,
      FORMULA,
      BOOLEAN,
      NUMBER,
      MEDIA,
      MENTION,
      EMBED
    }
  }

  /**
   * Same shape as the element cell content base, with a kind fixed by each subclass.
   */
  sealed class SheetItemCellContentProto(
      @JsonIgnore val type: Type) {
    /**
     * The same eight kinds in the same order, except TEXT3 in place of TEXT2.
     */
    enum class Type {
      PLAINTEXT,
      TEXT3,
      FORMULA,
      BOOLEAN,
      NUMBER,
      MEDIA,
      MENTION,
      EMBED
    }
  }

  /**
   * Page-level counterpart with the same tag-only shape.
   */
  sealed class SheetPageCellContentProto(
      @JsonIgnore val type: Type) {
    /**
     * Constants identical, in name and order, to SheetElementCellContentProto.Type.
     */
    enum class Type {
      PLAINTEXT,
      TEXT2,
      FORMULA,
      BOOLEAN,
      NUMBER,
      MEDIA,
      MENTION,
      EMBED
    }
  }

  /**
   * Table cell content base with a single kind.
   */
  sealed class TableElementCellContentProto(
      @JsonIgnore val type: Type) {
    /**
     * TEXT is the only kind.
     */
    enum class Type {
      TEXT
    }
  }

  /**
   * Item-level table cell content base.
   */
  sealed class TableItemCellContentProto(
      @JsonIgnore val type: Type) {
    /**
     * TEXT3 is the only kind, where the element-level table enum has TEXT.
     */
    enum class Type {
      TEXT3
    }
  }

  /**
   * Placeholder text with an optional style, under keys "A" and "B". toString is overridden, while
   * equals, hashCode and copy stay generated.
   */
  public data class TextPlaceholderProto
  /**
   * The constructor is private. The companion's invoke and fromJson build instances.
   */
  private constructor(
    @get:JsonProperty("A")
    public val text: String,
    @get:JsonProperty("B")
    public val style: String?
  ) {
    // Positional copy: text, then style.
    public fun copySafe(text: String = this.text, style: String? = this.style):
        TextPlaceholderProto = this.copy(text, style)

    // Prints only the style, as TextPlaceholderProto{style=...}. The placeholder text never
    // appears in the string form.
    public override fun toString(): String = StringBuilder().append("${this::class.java.simpleName}{").
            apply {
              // The single appended field. It shows style=null when no style is set.
              append("style=${style}")
            }.append("}").toString()

    public companion object {
      // Jackson factory. text is non-null, so a placeholder without "A" cannot be read.
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") text: String, @JsonProperty("B") style: String?):
          TextPlaceholderProto = TextPlaceholderProto(text, style)

      // Kotlin factory. style defaults to null.
      public operator fun invoke(text: String, style: String? = null): TextPlaceholderProto =
          TextPlaceholderProto(text, style)
    }
  }

  /**
   * Optional variable bindings for nine text element values, under the keys the text element
   * itself uses: A, B, D and C for the box, and a, k, e, f and g for text, datasetFieldId,
   * contentWidth, contentHeight and charactersUntouched.
   */
  public data class TextElementVariableReferencesProto
  private constructor(
    @get:JsonProperty("A")
    public val top: VariableBindingProto?,
    @get:JsonProperty("B")
    public val left: VariableBindingProto?,
    @get:JsonProperty("D")
    public val width: VariableBindingProto?,
    @get:JsonProperty("C")
    public val height: VariableBindingProto?,
    @get:JsonProperty("a")
    public val text: VariableBindingProto?,
    @get:JsonProperty("k")
    public val datasetFieldId: VariableBindingProto?,
    @get:JsonProperty("e")
    public val contentWidth: VariableBindingProto?,
    @get:JsonProperty("f")
    public val contentHeight: VariableBindingProto?,
    @get:JsonProperty("g")
    public val charactersUntouched: VariableBindingProto?
  ) {
    // Positional copy in constructor order. All nine parameters share one type, so swapping two
    // would still compile.
    public fun copySafe(
      top: VariableBindingProto? = this.top,
      left: VariableBindingProto? = this.left,
      width: VariableBindingProto? = this.width,
      height: VariableBindingProto? = this.height,
      text: VariableBindingProto? = this.text,
      datasetFieldId: VariableBindingProto? = this.datasetFieldId,
      contentWidth: VariableBindingProto? = this.contentWidth,
      contentHeight: VariableBindingProto? = this.contentHeight,
      charactersUntouched: VariableBindingProto? = this.charactersUntouched
    ): TextElementVariableReferencesProto = this.copy(top, left, width, height, text, datasetFieldId,
        contentWidth, contentHeight, charactersUntouched)

    public companion object {
      // Jackson factory. Every binding may be missing and then becomes null.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") top: VariableBindingProto?,
        @JsonProperty("B") left: VariableBindingProto?,
        @JsonProperty("D") width: VariableBindingProto?,
        @JsonProperty("C") height: VariableBindingProto?,
        @JsonProperty("a") text: VariableBindingProto?,
        @JsonProperty("k") datasetFieldId: VariableBindingProto?,
        @JsonProperty("e") contentWidth: VariableBindingProto?,
        @JsonProperty("f") contentHeight: VariableBindingProto?,
        @JsonProperty("g") charactersUntouched: VariableBindingProto?
      ): TextElementVariableReferencesProto = TextElementVariableReferencesProto(top, left, width,
          height, text, datasetFieldId, contentWidth, contentHeight, charactersUntouched)

      // Every binding defaults to null.
      public operator fun invoke(
        top: VariableBindingProto? = null,
        left: VariableBindingProto? = null,
        width: VariableBindingProto? = null,
        height: VariableBindingProto? = null,
        text: VariableBindingProto? = null,
        datasetFieldId: VariableBindingProto? = null,
        contentWidth: VariableBindingProto? = null,
        contentHeight: VariableBindingProto? = null,
        charactersUntouched: VariableBindingProto? = null
      ): TextElementVariableReferencesProto = TextElementVariableReferencesProto(top, left, width,
          height, text, datasetFieldId, contentWidth, contentHeight, charactersUntouched)
    }
  }

  /**
   * Reflow mode stored as a constructor letter: BLOCK is "A" and NATURAL is "B".
   */
  enum class TextReflowMode(@get:JsonValue val value: String) {
    BLOCK("A"),
    NATURAL("B");

    companion object {
      /**
       * Reverse lookup that Jackson uses when reading.
       */
      @JsonCreator
      @JvmStatic fun fromValue(value: String): TextReflowMode {
        return when (value) {
          "A" -> BLOCK
          "B" -> NATURAL
          else -> {
              // Any other string, including a lowercase letter, ends reading with this exception.
              throw IllegalArgumentException("unknown TextReflowMode value: ${value}")
            }
          }
      }
    }
  }

  /**
   * Scope for a Type enum with a single value. The class holds no data.
   */
  class TrackProto {
    enum class Type() {
      VIDEO
    }
  }

  /**
   * Scope for three segment kinds: GAP, ELEMENT and TRANSITION.
   */
  class VideoSegmentProto {
    enum class Type() {
      GAP,
      ELEMENT,
      TRANSITION
    }
  }

  /**
   * Scope for two transition kinds, INLINE_TRANSITION and EFFECT_TRANSITION.
   */
  class VideoTransitionConfigProto {
    enum class Type() {
      INLINE_TRANSITION,
      EFFECT_TRANSITION
    }
  }
/**
 * Width, height and units under keys "A", "B" and "C". ConsistentCopyVisibility keeps the
 * generated copy private, and toString is written by hand.
 */
@ConsistentCopyVisibility
data class Web2DimensionsProto private constructor(@get:JsonProperty("A") val width: Double,
        @get:JsonProperty("B") val height: Double,
        @get:JsonProperty("C") val units: DocumentContentPageProto.Web2Units) {
    /**
     * Public counterpart of the generated copy, which is private.
     */
    fun copySafe(width: Double = this.width,
            height: Double = this.height,
            units: DocumentContentPageProto.Web2Units = this.units): DocumentContentPageProto.Web2DimensionsProto {
        // Named arguments keep the copy correct whatever the parameter order.
        return copy(width = width, height = height, units = units)
    }

    /**
     * Formats as Web2DimensionsProto(width=210.0, height=297.0, units=MILLIMETERS). units prints
     * its constant name, not its JSON letter.
     */
    override fun toString(): String = "Web2DimensionsProto(width=$width, height=$height, units=$units)"

    companion object {
        /**
         * Jackson factory. units must arrive as a known letter, because Web2Units.fromValue throws
         * otherwise.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") width: Double,
                @JsonProperty("B") height: Double,
                @JsonProperty("C") units: DocumentContentPageProto.Web2Units): DocumentContentPageProto.Web2DimensionsProto = DocumentContentPageProto.Web2DimensionsProto(
        width, height, units)

        /**
         * Kotlin factory with no defaults.
         */
        operator fun invoke(width: Double,
                height: Double,
                units: DocumentContentPageProto.Web2Units): DocumentContentPageProto.Web2DimensionsProto = DocumentContentPageProto.Web2DimensionsProto(
        width, height, units)
    }

}
/**
 * Units written as letters: CENTIMETERS "A", INCHES "B", MILLIMETERS "C", PIXELS "D".
 */
enum class Web2Units {
    CENTIMETERS,
    INCHES,
    MILLIMETERS,
    PIXELS;

    /**
     * The when is exhaustive without an else, so a new unit fails to compile until it is given a
     * letter. fromValue below needs a matching branch too.
     */
    @get:JsonValue
    val `value`: String
        get() = when(this) {
            CENTIMETERS -> "A"
            INCHES -> "B"
            MILLIMETERS -> "C"
            PIXELS -> "D"
        }

    companion object {
        /**
         * Reads a letter back. "E" or any other unlisted string throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): DocumentContentPageProto.Web2Units = when(value) {
            "A" -> CENTIMETERS
            "B" -> INCHES
            "C" -> MILLIMETERS
            "D" -> PIXELS
            else -> throw IllegalArgumentException("unknown Web2Units value: $value")
        }
    }
}
/**
 * Writing modes written as letters: HORIZONTAL_TB "A", VERTICAL_RL "B", VERTICAL_LR "C".
 */
enum class WritingMode {
    HORIZONTAL_TB,
    VERTICAL_RL,
    VERTICAL_LR;

    /**
     * Exhaustive when, so each constant must have a letter.
     */
    @get:JsonValue
    val `value`: String
        get() = when(this) {
            HORIZONTAL_TB -> "A"
            VERTICAL_RL -> "B"
            VERTICAL_LR -> "C"
        }

    companion object {
        /**
         * Exact-match reverse lookup. An unknown string throws, which makes the text element that
         * holds it unreadable.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(`value`: String): DocumentContentPageProto.WritingMode = when(value) {
            "A" -> HORIZONTAL_TB
            "B" -> VERTICAL_RL
            "C" -> VERTICAL_LR
            else -> throw IllegalArgumentException("unknown WritingMode value: $value")
        }
    }
}
/**
 * Optional bindings for a grid's top and left. toString, equals and hashCode are written by hand,
 * and ConsistentCopyVisibility keeps the generated copy private.
 */
@ConsistentCopyVisibility
data class GridElementVariableReferencesProto private constructor(
  /**
    Variable referenced by the grid element top / 'A'.
  */
  @get:JsonProperty("A")
  val top: VariableBindingProto?,
  /**
    Variable referenced by the grid element left / 'B'.
  */
  @get:JsonProperty("B")
  val left: VariableBindingProto?
) {
  /**
   * Both factories end in the private constructor, fromJson by way of invoke.
   */
  companion object {
    /**
      @param top Variable referenced by the grid element top / 'A'.
      @param left Variable referenced by the grid element left / 'B'.
     */
    operator fun invoke(top: VariableBindingProto? = null, left: VariableBindingProto? = null):
        GridElementVariableReferencesProto = GridElementVariableReferencesProto(top, left)

    /**
     * Jackson factory. Either key may be absent and gives a null binding.
     */
    @JvmStatic
    @JsonCreator()
    fun fromJson(@JsonProperty("A") top: VariableBindingProto?,
        @JsonProperty("B") left: VariableBindingProto?):
        GridElementVariableReferencesProto = invoke(top, left)
  }

  /**
   * Formats as GridElementVariableReferencesProto(top=..., left=...). An unbound side prints as
   * null.
   */
  override fun toString(): String {
    return "GridElementVariableReferencesProto(top=$top, left=$left)"
  }

  /**
   * Equal only for the same runtime class with equal top and left.
   */
  override fun equals(other: Any?): Boolean {
    if (this===other) {
      return true
    }
    // Rejects null first, then requires the exact same class, so the cast below cannot fail.
    if (other==null || this::class != other::class) {
      return false
    }
    other as GridElementVariableReferencesProto
    // == on nullable bindings treats two nulls as equal.
    if (!(this.top==other.top)) {
      return false
    }
    if (!(this.left==other.left)) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // top.hashCode() on a nullable value resolves to Kotlin's Any?.hashCode extension, which
    // returns 0 for null, so an unbound top adds nothing.
    var result  = top.hashCode()
    // With both sides unbound, the result is 31 * 0 + 0 = 0.
    result = result*31 + left.hashCode()
    return result
  }

  // Public copy; the data class copy itself stays private.
  fun copySafe(top: VariableBindingProto? = this.top, left: VariableBindingProto? = this.left):
      GridElementVariableReferencesProto = copy(top, left)
}
/**
 * Optional bindings for a chart's top and left under "A" and "B". The chart element stores this
 * object under "y".
 */
data class ChartElementVariableReferencesProto private constructor(
  @get:JsonProperty("A")
  val top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
  @get:JsonProperty("B")
  val left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
) {
  /**
   * Returns a copy with either binding replaced or cleared.
   */
  fun copySafe(
    top: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.top,
    left: DocumentContentBaseWeb2Proto.VariableBindingProto? = this.left,
  ): ChartElementVariableReferencesProto = copy(
    top = top,
    left = left,
  )
  companion object {
    // Both bindings default to null.
    operator fun invoke(
      top: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
      left: DocumentContentBaseWeb2Proto.VariableBindingProto? = null,
    ): ChartElementVariableReferencesProto = ChartElementVariableReferencesProto(
      top = top,
      left = left,
    )

    // Jackson factory. Each key may be absent.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      top: DocumentContentBaseWeb2Proto.VariableBindingProto?,
      @JsonProperty("B")
      left: DocumentContentBaseWeb2Proto.VariableBindingProto?,
    ): ChartElementVariableReferencesProto = ChartElementVariableReferencesProto(
      top = top,
      left = left,
    )
  }
}}
// Appends the label, the number and the separator in that order.
private fun StringBuilder.appendNumber(prefix: String, value: Double, separator: String) {
    // Writes the three parts in order, with the Double in its default form, so
    // appendNumber("top=", 1.5, ", ") adds the text top=1.5, followed by the separator.
    append(prefix)
    append(value)
    append(separator)
}
