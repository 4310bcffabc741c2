package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class DocumentContentChartProto {

  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = ChartNumericLinearScaleSpacingProto.ChartNumericLinearScaleSpacingTargetTicksProto::class),
      JsonSubTypes.Type(name = "B", value = ChartNumericLinearScaleSpacingProto.Reserved2ChartScaleSpacingProto::class)
  )
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ChartNumericLinearScaleSpacingProto private constructor(
      @field:JsonIgnore val type: Type
  ) {
    data class ChartNumericLinearScaleSpacingTargetTicksProto private constructor(
      @get:JsonProperty(value = "J")
      val targetTicks: Int?
    ) : ChartNumericLinearScaleSpacingProto(type = Type.TARGET_TICKS) {
      fun copySafe(targetTicks: Int? = this.targetTicks) =
          copy(targetTicks = targetTicks)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty(value = "J") targetTicks: Int?) =
            ChartNumericLinearScaleSpacingTargetTicksProto(
                targetTicks = targetTicks
            )

        // The constructor is private, so calling code builds instances through this invoke. With
        // no argument it gives targetTicks = null, the same as an absent "J" in JSON.
        operator fun invoke(targetTicks: Int? = null) =
            ChartNumericLinearScaleSpacingTargetTicksProto(
                targetTicks = targetTicks
            )
      }
    }

    /**
     * This subtype is a singleton with no fields. Every "B" payload deserializes to this one
     * instance.
     */
    object Reserved2ChartScaleSpacingProto : ChartNumericLinearScaleSpacingProto(
        type = Type.RESERVED_2
    )

    enum class Type {
      TARGET_TICKS, RESERVED_2
    }
  }

  data class ChartFiltersConfigProto private constructor(
      @get:JsonProperty(value = "A")
      val filters: List<Any>,
      @get:JsonProperty(value = "B")
      val filterTombstones:
      List<Int>
  ) {
    /**
     * The constructor is private, so copySafe stands in for the data-class copy. Both lists keep
     * their current values unless replaced.
     */
    fun copySafe(filters: List<Any> =
        this.filters, filterTombstones:
    List<Int> =
        this.filterTombstones) =
        copy(filters = filters, filterTombstones = filterTombstones)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty(value = "A") filters:
          List<Any>?,
          @JsonProperty(value = "B") filterTombstones:
          List<Int>?) =
          ChartFiltersConfigProto(filters = filters ?: listOf(), filterTombstones =
              filterTombstones ?: listOf())

      operator fun invoke(filters:
          List<Any> = listOf(), filterTombstones:
          List<Int> = listOf()) =
          ChartFiltersConfigProto(filters = filters, filterTombstones = filterTombstones)
    }
  }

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

      operator fun invoke(title: DocumentContentChartProto.ChartTextProto? = null, subtitle:
      DocumentContentChartProto.ChartTextProto? = null, source:
      DocumentContentChartProto.ChartSourceProto? = null, tooltips:
      DocumentContentChartProto.ChartTooltipStylesProto? = null) =
          ChartEntityConfigProto(title = title, subtitle = subtitle, source = source, tooltips =
              tooltips)
    }
  }

  class ChartFilterProto {
    enum class Type {
      COLUMN, ROW_TEXT, ROW_NUMERIC
    }
  }
}
