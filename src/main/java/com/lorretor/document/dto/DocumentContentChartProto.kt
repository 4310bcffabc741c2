/*
 * Defines the Jackson-mapped data classes for a document's chart content, all nested inside
 * DocumentContentChartProto and written under short JSON keys such as "A" and "B" instead of field
 * names. Most value classes keep their constructor private and offer three ways in: fromJson,
 * which Jackson calls when reading; the companion's invoke, which lets code write ClassName(...)
 * with defaults; and copySafe, which makes changed copies. Each variant choice is a sealed
 * hierarchy. Jackson picks the concrete class on read, and writes it on output, through a
 * type-name property "A?". A Type enum mirrors each subclass for Kotlin code. Small enums map to
 * and from fixed one-letter strings and reject any other string. The classes refer to each other,
 * so a chart style, text or source is read as one tree, from the outer object down to fills, text
 * attributes and text flows.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.document.dto.DocumentContentChartProto.ChartPaddingProto
import com.lorretor.document.dto.DocumentContentFillProto.FillProto
import com.lorretor.document.dto.text.DocumentContentTextProto.TextFlowProto
import com.fasterxml.jackson.databind.JsonNode

/**
 * Has no state of its own. It only groups the chart types, so other code names them as
 * DocumentContentChartProto.X.
 */
class DocumentContentChartProto {
/**
 * The subclass is written in a property named "A?" holding "A" for single, "B" for columns, "C"
 * for rows or "D" for groups. On read Jackson uses that value to choose which fromJson to call, so
 * renaming a subtype name makes stored JSON unreadable.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = DocumentContentChartProto.ChartColorModeProto.SingleColorModeProto::class),
  JsonSubTypes.Type(name = "B", value = DocumentContentChartProto.ChartColorModeProto.ColumnsColorModeProto::class),
  JsonSubTypes.Type(name = "C", value = DocumentContentChartProto.ChartColorModeProto.RowsColorModeProto::class),
  JsonSubTypes.Type(name = "D", value = DocumentContentChartProto.ChartColorModeProto.GroupsColorModeProto::class)
)
/**
 * Each subclass passes its own fixed Type, which matches its subtype name: for example ROWS goes
 * with "C". Code can therefore switch on type instead of testing classes.
 */
sealed class ChartColorModeProto(@JsonIgnore val type: Type) {

  /**
   * Holds one constant per subclass below. Keep the constants, the subclasses and the subtype
   * names in step when adding a mode.
   */
  enum class Type {
    SINGLE,
    COLUMNS,
    ROWS,
    GROUPS
  }

  /**
   * This annotation gives the generated copy the same private visibility as the constructor.
   * Outside code can then build instances only through fromJson, invoke or copySafe.
   */
  @ConsistentCopyVisibility
  data class SingleColorModeProto private constructor(
    @get:JsonProperty("A")
    val color: DocumentContentChartProto.ChartColorProto
  ) : DocumentContentChartProto.ChartColorModeProto(Type.SINGLE) {

    /**
     * Any argument left out keeps the current value, so copySafe() with no arguments returns an
     * instance equal to this one.
     */
    fun copySafe(
      color: DocumentContentChartProto.ChartColorProto = this.color
    ): SingleColorModeProto = copy(color)

    companion object {
      // The color is read from key "A", the same key the getter writes, so written output reads
      // back into an equal instance.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") color: DocumentContentChartProto.ChartColorProto
      ): SingleColorModeProto = SingleColorModeProto(color)

      // Lets callers write SingleColorModeProto(color) although the constructor is private.
      operator fun invoke(
        color: DocumentContentChartProto.ChartColorProto
      ): SingleColorModeProto = SingleColorModeProto(color)
    }
  }

  /**
   * Maps a string key to a color for each column. The keys are stored as given; nothing here
   * checks them against the chart's data.
   */
  @ConsistentCopyVisibility
  data class ColumnsColorModeProto private constructor(
    @get:JsonProperty("A")
    val colors: Map<String, DocumentContentChartProto.ChartColorProto>
  ) : DocumentContentChartProto.ChartColorModeProto(Type.COLUMNS) {

    /**
     * Passing a map replaces the whole map. To change a single entry, pass this.colors + (key to
     * color).
     */
    fun copySafe(
      colors: Map<String, DocumentContentChartProto.ChartColorProto> = this.colors
    ): ColumnsColorModeProto = copy(colors)

    companion object {
      // A missing map is read as an empty one.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") colors: Map<String, DocumentContentChartProto.ChartColorProto>?
      ): ColumnsColorModeProto = ColumnsColorModeProto(colors ?: emptyMap())

      // Defaults to an empty map, the same value fromJson stores for a null map, so both ways of
      // building an empty mode give equal instances.
      operator fun invoke(
        colors: Map<String, DocumentContentChartProto.ChartColorProto> = emptyMap()
      ): ColumnsColorModeProto = ColumnsColorModeProto(colors)
    }
  }

  /**
   * Same shape as the columns mode. Only the ROWS Type and the subtype name "C" tell the two
   * apart.
   */
  @ConsistentCopyVisibility
  data class RowsColorModeProto private constructor(
    @get:JsonProperty("A")
    val colors: Map<String, DocumentContentChartProto.ChartColorProto>
  ) : DocumentContentChartProto.ChartColorModeProto(Type.ROWS) {

    /**
     * Replaces the whole row map. Merge with this.colors to keep the other entries.
     */
    fun copySafe(
      colors: Map<String, DocumentContentChartProto.ChartColorProto> = this.colors
    ): RowsColorModeProto = copy(colors)

    companion object {
      // A missing map is read as an empty one.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") colors: Map<String, DocumentContentChartProto.ChartColorProto>?
      ): RowsColorModeProto = RowsColorModeProto(colors ?: emptyMap())

      operator fun invoke(
        colors: Map<String, DocumentContentChartProto.ChartColorProto> = emptyMap()
      ): RowsColorModeProto = RowsColorModeProto(colors)
    }
  }

  /**
   * Same shape again, for groups, written with subtype name "D".
   */
  @ConsistentCopyVisibility
  data class GroupsColorModeProto private constructor(
    @get:JsonProperty("A")
    val colors: Map<String, DocumentContentChartProto.ChartColorProto>
  ) : DocumentContentChartProto.ChartColorModeProto(Type.GROUPS) {

    /**
     * Replaces the whole group map. Merge with this.colors to keep the other entries.
     */
    fun copySafe(
      colors: Map<String, DocumentContentChartProto.ChartColorProto> = this.colors
    ): GroupsColorModeProto = copy(colors)

    companion object {
      // A missing map is read as an empty one.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") colors: Map<String, DocumentContentChartProto.ChartColorProto>?
      ): GroupsColorModeProto = GroupsColorModeProto(colors ?: emptyMap())

      operator fun invoke(
        colors: Map<String, DocumentContentChartProto.ChartColorProto> = emptyMap()
      ): GroupsColorModeProto = GroupsColorModeProto(colors)
    }
  }
}
/**
 * Wraps one fill under key "A". The color modes above hold these, either singly or one per map
 * key.
 */
@ConsistentCopyVisibility
data class ChartColorProto private constructor(
  @get:JsonProperty("A")
  val fill: DocumentContentFillProto.FillProto
) {

  /**
   * A fill left out keeps the current fill.
   */
  fun copySafe(
    fill: DocumentContentFillProto.FillProto = this.fill
  ): DocumentContentChartProto.ChartColorProto = copy(fill)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") fill: DocumentContentFillProto.FillProto
    ): DocumentContentChartProto.ChartColorProto = DocumentContentChartProto.ChartColorProto(fill)

    operator fun invoke(
      fill: DocumentContentFillProto.FillProto
    ): DocumentContentChartProto.ChartColorProto = DocumentContentChartProto.ChartColorProto(fill)
  }
}

  /**
   * None of these variants carries data, so each is written as an object holding only "A?", from
   * "A" for count through "F" for median, in the listed order.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
    JsonSubTypes.Type(value = ChartAggregationProto.CountChartAggregationProto::class, name = "A"),
    JsonSubTypes.Type(value = ChartAggregationProto.AverageChartAggregationProto::class, name = "B"),
    JsonSubTypes.Type(value = ChartAggregationProto.SumChartAggregationProto::class, name = "C"),
    JsonSubTypes.Type(value = ChartAggregationProto.MinChartAggregationProto::class, name = "D"),
    JsonSubTypes.Type(value = ChartAggregationProto.MaxChartAggregationProto::class, name = "E"),
    JsonSubTypes.Type(value = ChartAggregationProto.MedianChartAggregationProto::class, name = "F"),
  )
  /**
   * Every variant is a singleton object whose only content is its Type.
   */
  sealed class ChartAggregationProto(
    @field:JsonIgnore val type: Type,
  ) {
    /**
     * Because each variant is an object there is one instance of it, so code can match on it with
     * is or ==.
     */
    object CountChartAggregationProto : ChartAggregationProto(Type.COUNT)

    object AverageChartAggregationProto : ChartAggregationProto(Type.AVERAGE)

    object SumChartAggregationProto : ChartAggregationProto(Type.SUM)

    object MinChartAggregationProto : ChartAggregationProto(Type.MIN)

    object MaxChartAggregationProto : ChartAggregationProto(Type.MAX)

    object MedianChartAggregationProto : ChartAggregationProto(Type.MEDIAN)

    /**
     * Holds one constant per object above. Add to both lists, and to the subtype names, together.
     */
    enum class Type {
      COUNT,
      AVERAGE,
      SUM,
      MIN,
      MAX,
      MEDIAN,
    }
  }

  /**
   * Written with "A?" set to "A" for none, "B" for populate or "C" for playthrough. Only
   * playthrough adds a field.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
    JsonSubTypes.Type(value = ChartAnimationProto.NoneChartAnimationProto::class, name = "A"),
    JsonSubTypes.Type(value = ChartAnimationProto.PopulateChartAnimationProto::class, name = "B"),
    JsonSubTypes.Type(value = ChartAnimationProto.PlaythroughChartAnimationProto::class, name = "C"),
  )
  sealed class ChartAnimationProto(
    @field:JsonIgnore val type: Type,
  ) {
    object NoneChartAnimationProto : ChartAnimationProto(type = Type.NONE)

    object PopulateChartAnimationProto : ChartAnimationProto(type = Type.POPULATE)

    /**
     * The loop mode is written under key "M".
     */
    @ConsistentCopyVisibility
    data class PlaythroughChartAnimationProto private constructor(
      @get:JsonProperty("M")
      val loop: DocumentContentBaseWeb2Proto.LoopMode,
    ) : ChartAnimationProto(type = Type.PLAYTHROUGH) {
      /**
       * The argument is passed by name to copy, so a loop left out keeps the current loop.
       */
      fun copySafe(
        loop: DocumentContentBaseWeb2Proto.LoopMode = this.loop,
      ): PlaythroughChartAnimationProto = copy(loop = loop)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("M") loop: DocumentContentBaseWeb2Proto.LoopMode,
        ): PlaythroughChartAnimationProto = PlaythroughChartAnimationProto(loop = loop)

        // Defaults loop to LoopMode.NONE. fromJson has no default and takes whatever "M" holds.
        operator fun invoke(
          loop: DocumentContentBaseWeb2Proto.LoopMode = DocumentContentBaseWeb2Proto.LoopMode.NONE,
        ): PlaythroughChartAnimationProto = PlaythroughChartAnimationProto(loop = loop)
      }
    }

    /**
     * Holds one constant per variant above, matched one to one with the subtype names "A" to "C".
     */
    enum class Type {
      NONE,
      POPULATE,
      PLAYTHROUGH,
    }
  }

  /**
   * Axis names are written as strings: X as "B" and Y as "C".
   */
  enum class AxisName {
    X,

    Y,
    ;

    /**
     * Jackson calls this when writing. Because the when must cover every constant, adding a
     * constant without a branch stops compilation.
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            X -> "B"
            Y -> "C"
        }
    }

    companion object {
      /**
       * Reverses getValue: for example "C" reads back as Y. Any other string, such as "A" or "X",
       * throws IllegalArgumentException, so reading fails instead of yielding null.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): AxisName =
          when (value) {
              "B" -> X
              "C" -> Y
              else -> throw IllegalArgumentException("unknown AxisName value: $value")
          }
    }
  }

  /**
   * Style for labels on chart cells, with its fields written under keys "A" to "E" in declaration
   * order.
   */
  @ConsistentCopyVisibility
  data class CellDataLabelStylesProto private constructor(
    @get:JsonProperty("A")
    val visible: Boolean,
    @get:JsonProperty("B")
    val position: DataLabelPosition?,
    @get:JsonProperty("C")
    val alignment: DataLabelAlignmentProto,
    @get:JsonProperty("D")
    val coloring: DataLabelColoringProto?,
    @get:JsonProperty("E")
    val textAttributes: ChartTextAttributesProto,
  ) {
    /**
     * Arguments are passed to copy by position, so the parameter order here must match the
     * constructor.
     */
    fun copySafe(
      visible: Boolean = this.visible,
      position: DataLabelPosition? = this.position,
      alignment: DataLabelAlignmentProto = this.alignment,
      coloring: DataLabelColoringProto? = this.coloring,
      textAttributes: ChartTextAttributesProto = this.textAttributes,
    ): CellDataLabelStylesProto = copy(visible, position, alignment, coloring, textAttributes)

    companion object {
      // Only position and coloring are nullable. visible, alignment and textAttributes are
      // non-null parameters.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") visible: Boolean,
        @JsonProperty("B") position: DataLabelPosition?,
        @JsonProperty("C") alignment: DataLabelAlignmentProto,
        @JsonProperty("D") coloring: DataLabelColoringProto?,
        @JsonProperty("E") textAttributes: ChartTextAttributesProto,
      ): CellDataLabelStylesProto =
          CellDataLabelStylesProto(visible, position, alignment, coloring, textAttributes)

      // Only alignment and textAttributes lack defaults. For example,
      // CellDataLabelStylesProto(alignment = a, textAttributes = t) gives visible = false with no
      // position and no coloring.
      operator fun invoke(
        visible: Boolean = false,
        position: DataLabelPosition? = null,
        alignment: DataLabelAlignmentProto,
        coloring: DataLabelColoringProto? = null,
        textAttributes: ChartTextAttributesProto,
      ): CellDataLabelStylesProto =
          CellDataLabelStylesProto(visible, position, alignment, coloring, textAttributes)
    }
  }


  /**
   * Like the other sealed types, the subtype name goes in "A?": "A" for target ticks and "B" for
   * the reserved variant.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = ChartNumericLinearScaleSpacingProto.ChartNumericLinearScaleSpacingTargetTicksProto::class),
      JsonSubTypes.Type(name = "B", value = ChartNumericLinearScaleSpacingProto.Reserved2ChartScaleSpacingProto::class)
  )
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ChartNumericLinearScaleSpacingProto private constructor(
      @field:JsonIgnore val type: Type
  ) {
    /**
     * Asks for a number of ticks under key "J". The value may be null, and nothing here checks its
     * range, so zero or negative numbers are kept as given.
     */
    data class ChartNumericLinearScaleSpacingTargetTicksProto private constructor(
      @get:JsonProperty(value = "J")
      val targetTicks: Int?
    ) : ChartNumericLinearScaleSpacingProto(type = Type.TARGET_TICKS) {
      /**
       * The return type is inferred from copy, which is
       * ChartNumericLinearScaleSpacingTargetTicksProto.
       */
      fun copySafe(targetTicks: Int? = this.targetTicks) =
          copy(targetTicks = targetTicks)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "J") targetTicks: Int?) =
            ChartNumericLinearScaleSpacingTargetTicksProto(
                targetTicks = targetTicks
            )

        // With no argument, targetTicks is null.
        operator fun invoke(targetTicks: Int? = null) =
            ChartNumericLinearScaleSpacingTargetTicksProto(
                targetTicks = targetTicks
            )
      }
    }

    /**
     * A singleton with no fields, written as just its type name "B".
     */
    object Reserved2ChartScaleSpacingProto : ChartNumericLinearScaleSpacingProto(
        type = Type.RESERVED_2
    )

    /**
     * Holds one constant per variant. Each subclass passes its own constant to the private
     * constructor.
     */
    enum class Type {
      TARGET_TICKS, RESERVED_2
    }
  }

  /**
   * Holds filters as untyped values under "A" and integers under "B". Jackson reads the elements
   * of a List<Any> as generic values such as maps, lists, strings and numbers, and nothing here
   * looks inside either list.
   */
  data class ChartFiltersConfigProto private constructor(
      @get:JsonProperty(value = "A")
      val filters: List<Any>,
      @get:JsonProperty(value = "B")
      val filterTombstones:
      List<Int>
  ) {
    fun copySafe(filters: List<Any> =
        this.filters, filterTombstones:
    List<Int> =
        this.filterTombstones) =
        copy(filters = filters, filterTombstones = filterTombstones)

    companion object {
      // A null list becomes an empty one, so after reading, neither filters nor filterTombstones
      // is ever null.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty(value = "A") filters:
          List<Any>?,
          @JsonProperty(value = "B") filterTombstones:
          List<Int>?) =
          ChartFiltersConfigProto(filters = filters ?: listOf(), filterTombstones =
              filterTombstones ?: listOf())

      // Both lists default to empty, matching what fromJson gives for null input.
      operator fun invoke(filters:
          List<Any> = listOf(), filterTombstones:
          List<Int> = listOf()) =
          ChartFiltersConfigProto(filters = filters, filterTombstones = filterTombstones)
    }
  }

  /**
   * Optional chart-level parts: title, subtitle, source and tooltip styles, under keys "A" to "D".
   */
  data class ChartEntityConfigProto private constructor(
      @get:JsonProperty(value = "A")
      val title: DocumentContentChartProto.ChartTextProto?,
      @get:JsonProperty(value = "B")
      val subtitle: DocumentContentChartProto.ChartTextProto?,
      @get:JsonProperty(value = "C")
      val source: DocumentContentChartProto.ChartSourceProto?,
      @get:JsonProperty(value = "D")
      val tooltips: DocumentContentChartProto.ChartTooltipStylesProto?
  ) {
    fun copySafe(title: DocumentContentChartProto.ChartTextProto? =
        this.title, subtitle: DocumentContentChartProto.ChartTextProto? = this.subtitle,
        source: DocumentContentChartProto.ChartSourceProto? = this.source, tooltips:
        DocumentContentChartProto.ChartTooltipStylesProto? = this.tooltips) =
        copy(title = title, subtitle = subtitle, source = source, tooltips = tooltips)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty(value = "A") title:
          DocumentContentChartProto.ChartTextProto?,
          @JsonProperty(value = "B") subtitle:
          DocumentContentChartProto.ChartTextProto?,
          @JsonProperty(value = "C") source:
          DocumentContentChartProto.ChartSourceProto?,
          @JsonProperty(value = "D") tooltips:
          DocumentContentChartProto.ChartTooltipStylesProto?) =
          ChartEntityConfigProto(title = title, subtitle = subtitle, source = source, tooltips =
              tooltips)

      // With no arguments, all four parts are null.
      operator fun invoke(title: DocumentContentChartProto.ChartTextProto? = null, subtitle:
      DocumentContentChartProto.ChartTextProto? = null, source:
      DocumentContentChartProto.ChartSourceProto? = null, tooltips:
      DocumentContentChartProto.ChartTooltipStylesProto? = null) =
          ChartEntityConfigProto(title = title, subtitle = subtitle, source = source, tooltips =
              tooltips)
    }
  }

  /**
   * Serves only as a namespace for the filter Type enum. It has no fields.
   */
  class ChartFilterProto {
    enum class Type {
      COLUMN, ROW_TEXT, ROW_NUMERIC
    }
  }

  /**
   * A stateless object that only namespaces the coloring Type enum.
   */
  object ColoringProto {
    enum class Type {
      PALETTE,
      INTERPOLATE
    }
  }

  /**
   * Colors for one label placement. The text string under "A" is required and is not parsed here;
   * the background fill under "B" may be null.
   */
  data class DataLabelColorProto private constructor(
    @get:JsonProperty("A")
    val text: String,
    @get:JsonProperty("B")
    val background: DocumentContentFillProto.FillProto?
  ) {
    
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        text: String,
        @JsonProperty("B")
        background: DocumentContentFillProto.FillProto?
      ): DataLabelColorProto = DataLabelColorProto(
        text, background
      )

      operator fun invoke(
        text: String,
        background: DocumentContentFillProto.FillProto? = null
      ): DataLabelColorProto = DataLabelColorProto(
        text, background
      )
    }

    /**
     * A background left out keeps the current one. To drop the background, pass null explicitly.
     */
    fun copySafe(text: String = this.text, background: DocumentContentFillProto.FillProto? =
        this.background): DataLabelColorProto = copy(text = text, background = background
      )
  }

  /**
   * Colors for labels inside the mark, under "A", and outside it, under "B". Both are required and
   * non-null.
   */
  data class DataLabelColoringProto private constructor(
    @get:JsonProperty("A")
    val inside: DataLabelColorProto,
    @get:JsonProperty("B")
    val outside: DataLabelColorProto
  ) {
    
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        inside: DataLabelColorProto,
        @JsonProperty("B")
        outside: DataLabelColorProto
      ): DataLabelColoringProto = DataLabelColoringProto(
        inside, outside
      )

      operator fun invoke(
        inside: DataLabelColorProto,
        outside: DataLabelColorProto
      ): DataLabelColoringProto = DataLabelColoringProto(
        inside, outside
      )
    }

    fun copySafe(inside: DataLabelColorProto = this.inside, outside: DataLabelColorProto =
        this.outside): DataLabelColoringProto = copy(inside = inside, outside = outside
      )
  }

  /**
   * Label alignment as two optional integers. The code here gives the numbers no range and no
   * meaning of its own.
   */
  data class DataLabelAlignmentProto private constructor(
    @get:JsonProperty("A")
    val horizontal: Int?,
    @get:JsonProperty("B")
    val vertical: Int?
  ) {
    
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        horizontal: Int?,
        @JsonProperty("B")
        vertical: Int?
      ): DataLabelAlignmentProto = DataLabelAlignmentProto(
        horizontal, vertical
      )

      operator fun invoke(
        horizontal: Int? = null,
        vertical: Int? = null
      ): DataLabelAlignmentProto = DataLabelAlignmentProto(
        horizontal, vertical
      )
    }

    fun copySafe(horizontal: Int? = this.horizontal, vertical: Int? = this.vertical): DataLabelAlignmentProto =
        copy(horizontal = horizontal, vertical = vertical)
  }

  /**
   * Written as "B" for INSIDE and "C" for OUTSIDE. No constant uses "A", so reading "A" throws
   * IllegalArgumentException.
   */
  enum class DataLabelPosition {
    INSIDE,
    OUTSIDE;

    /**
     * The get: target puts JsonValue on the property getter, which Jackson uses when writing.
     */
    @get:JsonValue
    val value: String get() = when (this) {
        INSIDE -> "B"
    OUTSIDE -> "C"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): DataLabelPosition = when (value) {
        "B" -> INSIDE
        "C" -> OUTSIDE
        else -> throw IllegalArgumentException("unknown DataLabelPosition value: $value")
      }
    }
  }

  /**
   * Uses "A" for RGB and "B" for HCL. The same letter can mean different things per enum: "B" is
   * HCL here but INSIDE in DataLabelPosition.
   */
  enum class ColorSpace {
    RGB,
    HCL;

    @get:JsonValue
    val value: String get() = when (this) {
        RGB -> "A"
    HCL -> "B"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ColorSpace = when (value) {
        "A" -> RGB
        "B" -> HCL
        else -> throw IllegalArgumentException("unknown ColorSpace value: $value")
      }
    }
  }

  /**
   * Holds a single flag, disabled, under "A". The invoke function defaults it to false, so
   * tooltips are on unless disabled is set.
   */
  data class ChartTooltipStylesProto private constructor(
    @get:JsonProperty("A")
    val disabled: Boolean
  ) {
    
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        disabled: Boolean
      ): ChartTooltipStylesProto = ChartTooltipStylesProto(
        disabled
      )

      operator fun invoke(
        disabled: Boolean = false
      ): ChartTooltipStylesProto = ChartTooltipStylesProto(
        disabled
      )
    }

    fun copySafe(disabled: Boolean = this.disabled): ChartTooltipStylesProto = copy(disabled = disabled
      )
  }
/**
 * Both padding and background are required. Neither fromJson nor invoke supplies a default.
 */
@ConsistentCopyVisibility
data class ChartStyleProto private constructor(
  /**
   * The padding for this chart style.
   */
  @get:JsonProperty("A") val padding: ChartPaddingProto,
  /**
   * The background for this chart style
   */
  @get:JsonProperty("B") val background: FillProto
) {
  /**
   * Copies this proto, keeping the current value of every field that is not given.
   */
  fun copySafe(
    padding: ChartPaddingProto = this.padding,
    background: FillProto = this.background
  ): ChartStyleProto = copy(padding, background)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") padding: ChartPaddingProto,
      @JsonProperty("B") background: FillProto
    ): ChartStyleProto = ChartStyleProto(padding, background)

    // Unlike most invoke functions here, this one has no defaults, so callers must give both
    // values.
    operator fun invoke(padding: ChartPaddingProto, background: FillProto): ChartStyleProto =
        ChartStyleProto(padding, background)
  }
}
/**
 * Padding around the interior of the chart.
 */
@ConsistentCopyVisibility
public data class ChartPaddingProto private constructor(
  @get:JsonProperty("A")
  public val top: Double,
  @get:JsonProperty("B")
  public val right: Double,
  @get:JsonProperty("C")
  public val bottom: Double,
  @get:JsonProperty("D")
  public val left: Double,
) {
  /**
   * For example, p.copySafe(top = 8.0) keeps p's right, bottom and left. The values are not
   * checked, so negative or NaN padding passes through unchanged.
   */
  public fun copySafe(
    top: Double = this.top,
    right: Double = this.right,
    bottom: Double = this.bottom,
    left: Double = this.left,
  ): ChartPaddingProto = copy(top, right, bottom, left)

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A")
      top: Double,
      @JsonProperty("B")
      right: Double,
      @JsonProperty("C")
      bottom: Double,
      @JsonProperty("D")
      left: Double,
    ): ChartPaddingProto = ChartPaddingProto(top, right, bottom, left)

    // The parameter order is top, right, bottom, left, as in CSS shorthand. Positional calls must
    // keep that order: ChartPaddingProto(1.0, 2.0, 3.0, 4.0) sets left to 4.0.
    public operator fun invoke(
      top: Double,
      right: Double,
      bottom: Double,
      left: Double,
    ): ChartPaddingProto = ChartPaddingProto(top, right, bottom, left)
  }
}
/**
 * Attributes the source of a chart: a label made of a prefix and a source text, the latter
 * optionally linking to a URL.
 */
@ConsistentCopyVisibility
public data class ChartSourceProto private constructor(
  @get:JsonProperty("A")
  public val prefix: ChartTextProto?,
  @get:JsonProperty("B")
  public val sourceText: ChartTextProto?,
  @get:JsonProperty("C")
  public val url: String?,
) {
  /**
   * A url left out keeps the current url. Passing null explicitly removes it.
   */
  public fun copySafe(
    prefix: ChartTextProto? = this.prefix,
    sourceText: ChartTextProto? = this.sourceText,
    url: String? = this.url,
  ): ChartSourceProto = copy(prefix, sourceText, url)

  // The url is left out of the string form.
  override fun toString(): String = StringBuilder(ChartSourceProto::class.java.simpleName)
      .append("{")
      .append("prefix=$prefix")
      .append(", ")
      .append("sourceText=$sourceText")
      .append("}")
      .toString()

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A")
      prefix: ChartTextProto?,
      @JsonProperty("B")
      sourceText: ChartTextProto?,
      @JsonProperty("C")
      url: String?,
    ): ChartSourceProto = ChartSourceProto(prefix, sourceText, url)

    // With no arguments, all three fields are null.
    public operator fun invoke(
      prefix: ChartTextProto? = null,
      sourceText: ChartTextProto? = null,
      url: String? = null,
    ): ChartSourceProto = ChartSourceProto(prefix, sourceText, url)
  }
}
/**
 * The text, its attributes and its flow are all required, with no defaults in fromJson or invoke.
 */
@ConsistentCopyVisibility
data class ChartTextProto private constructor(
  /**
   * The content of the text to display in the chart,
   * eg. "$10.00"
   */
  @get:JsonProperty("A") val text: String,
  /**
   * The text attributes - this defines how the text is styled
   * eg. font-family, font-size, etc.
   */
  @get:JsonProperty("B") val textAttributes: ChartTextAttributesProto,
  /**
   * The flow properties that define how the text flows
   * through the diagram container
   */
  @get:JsonProperty("C") val textFlow: TextFlowProto
) {
  /**
   * Copies this proto, keeping the current value of every field that is not given.
   */
  fun copySafe(
    text: String = this.text,
    textAttributes: ChartTextAttributesProto = this.textAttributes,
    textFlow: TextFlowProto = this.textFlow
  ): ChartTextProto = copy(text, textAttributes, textFlow)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") text: String,
      @JsonProperty("B") textAttributes: ChartTextAttributesProto,
      @JsonProperty("C") textFlow: TextFlowProto
    ): ChartTextProto = ChartTextProto(text, textAttributes, textFlow)

    // Arguments are passed by position, so their order must match the constructor's order: text,
    // textAttributes, textFlow.
    operator fun invoke(
      text: String,
      textAttributes: ChartTextAttributesProto,
      textFlow: TextFlowProto
    ): ChartTextProto =
        ChartTextProto(text, textAttributes, textFlow)
  }
}
/**
 * The chart's configuration. Its fields are not read anywhere in the app, which only passes it on,
 * so the JSON is kept exactly as it came.
 */
data class ChartConfigProto @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(
    @get:JsonValue val json: JsonNode
)
}
