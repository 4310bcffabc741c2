package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class DocumentContentChartProto {
  /**
   * The subtype is chosen by the "A?" property, whose value is one of the short names below.
   * Changing or reusing a name changes how existing JSON is read, so new kinds need a fresh
   * letter.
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
  sealed class ChartAggregationProto(
    @field:JsonIgnore val type: Type,
  ) {
    object CountChartAggregationProto : ChartAggregationProto(Type.COUNT)

    object AverageChartAggregationProto : ChartAggregationProto(Type.AVERAGE)

    object SumChartAggregationProto : ChartAggregationProto(Type.SUM)

    object MinChartAggregationProto : ChartAggregationProto(Type.MIN)

    object MaxChartAggregationProto : ChartAggregationProto(Type.MAX)

    object MedianChartAggregationProto : ChartAggregationProto(Type.MEDIAN)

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
   * Names here are scoped to this hierarchy, so "A" means None here even though it means Count for
   * aggregations.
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
     * The constructor is private, and ConsistentCopyVisibility makes copy private too. Outside
     * code builds instances through invoke, fromJson or copySafe.
     */
    @ConsistentCopyVisibility
    data class PlaythroughChartAnimationProto private constructor(
      @get:JsonProperty("M")
      val loop: DocumentContentBaseWeb2Proto.LoopMode,
    ) : ChartAnimationProto(type = Type.PLAYTHROUGH) {
      fun copySafe(
        loop: DocumentContentBaseWeb2Proto.LoopMode = this.loop,
      ): PlaythroughChartAnimationProto = copy(loop = loop)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("M") loop: DocumentContentBaseWeb2Proto.LoopMode,
        ): PlaythroughChartAnimationProto = PlaythroughChartAnimationProto(loop = loop)

        // Lets callers write PlaythroughChartAnimationProto() with loop defaulting to NONE.
        // Deserialized data always goes through fromJson instead.
        operator fun invoke(
          loop: DocumentContentBaseWeb2Proto.LoopMode = DocumentContentBaseWeb2Proto.LoopMode.NONE,
        ): PlaythroughChartAnimationProto = PlaythroughChartAnimationProto(loop = loop)
      }
    }

    enum class Type {
      NONE,
      POPULATE,
      PLAYTHROUGH,
    }
  }

  enum class AxisName {
    X,

    Y,
    ;

    /**
     * The wire form is "B" or "C", not the enum name. fromValue must map the same strings back, or
     * values will not round-trip.
     */
    @JsonValue
    fun getValue(): String {
        return when (this) {
            X -> "B"
            Y -> "C"
        }
    }

    /**
     * Any string other than "B" or "C" throws IllegalArgumentException, so unknown axis values
     * fail deserialization rather than defaulting.
     */
    companion object {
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
     * This calls copy positionally, so the argument order must follow the constructor's parameter
     * order. Reordering the fields without updating this line silently swaps values of the same
     * type.
     */
    fun copySafe(
      visible: Boolean = this.visible,
      position: DataLabelPosition? = this.position,
      alignment: DataLabelAlignmentProto = this.alignment,
      coloring: DataLabelColoringProto? = this.coloring,
      textAttributes: ChartTextAttributesProto = this.textAttributes,
    ): CellDataLabelStylesProto = copy(visible, position, alignment, coloring, textAttributes)

    companion object {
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

      // The defaults give a hidden label with no position or coloring. Alignment and
      // textAttributes have no default and must always be given.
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
}
