package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator property is literally "A?" while each subtype's own field is "A", so the two
 * never collide in one JSON object; the single letters "A" to "D" must stay fixed or stored
 * documents stop resolving to a subtype.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = `DocumentContentChartProto$ChartColorModeProto`.SingleColorModeProto::class),
  JsonSubTypes.Type(name = "B", value = `DocumentContentChartProto$ChartColorModeProto`.ColumnsColorModeProto::class),
  JsonSubTypes.Type(name = "C", value = `DocumentContentChartProto$ChartColorModeProto`.RowsColorModeProto::class),
  JsonSubTypes.Type(name = "D", value = `DocumentContentChartProto$ChartColorModeProto`.GroupsColorModeProto::class)
)
sealed class `DocumentContentChartProto$ChartColorModeProto`(@JsonIgnore val type: Type) {

  enum class Type {
    SINGLE,
    COLUMNS,
    ROWS,
    GROUPS
  }

  /**
   * The constructor is private and copy keeps that visibility, so instances come only from invoke,
   * fromJson or copySafe.
   */
  @ConsistentCopyVisibility
  data class SingleColorModeProto private constructor(
    @get:JsonProperty("A")
    val color: `DocumentContentChartProto$ChartColorProto`
  ) : `DocumentContentChartProto$ChartColorModeProto`(Type.SINGLE) {

    /**
     * copySafe is the public way to copy, since copy shares the private constructor's visibility.
     */
    fun copySafe(
      color: `DocumentContentChartProto$ChartColorProto` = this.color
    ): SingleColorModeProto = copy(color)

    /**
     * Unlike the map-based modes, a missing color is not defaulted here; fromJson takes a non-null
     * parameter.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") color: `DocumentContentChartProto$ChartColorProto`
      ): SingleColorModeProto = SingleColorModeProto(color)

      // Lets callers write SingleColorModeProto(color) even though the constructor is private.
      operator fun invoke(
        color: `DocumentContentChartProto$ChartColorProto`
      ): SingleColorModeProto = SingleColorModeProto(color)
    }
  }

  @ConsistentCopyVisibility
  data class ColumnsColorModeProto private constructor(
    @get:JsonProperty("A")
    val colors: Map<String, `DocumentContentChartProto$ChartColorProto`>
  ) : `DocumentContentChartProto$ChartColorModeProto`(Type.COLUMNS) {

    fun copySafe(
      colors: Map<String, `DocumentContentChartProto$ChartColorProto`> = this.colors
    ): ColumnsColorModeProto = copy(colors)

    companion object {
      // A missing map is read as an empty one.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") colors: Map<String, `DocumentContentChartProto$ChartColorProto`>?
      ): ColumnsColorModeProto = ColumnsColorModeProto(colors ?: emptyMap())

      // Defaults to an empty map, matching what fromJson yields when "A" is absent.
      operator fun invoke(
        colors: Map<String, `DocumentContentChartProto$ChartColorProto`> = emptyMap()
      ): ColumnsColorModeProto = ColumnsColorModeProto(colors)
    }
  }

  @ConsistentCopyVisibility
  data class RowsColorModeProto private constructor(
    @get:JsonProperty("A")
    val colors: Map<String, `DocumentContentChartProto$ChartColorProto`>
  ) : `DocumentContentChartProto$ChartColorModeProto`(Type.ROWS) {

    fun copySafe(
      colors: Map<String, `DocumentContentChartProto$ChartColorProto`> = this.colors
    ): RowsColorModeProto = copy(colors)

    companion object {
      // A missing map is read as an empty one.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") colors: Map<String, `DocumentContentChartProto$ChartColorProto`>?
      ): RowsColorModeProto = RowsColorModeProto(colors ?: emptyMap())

      operator fun invoke(
        colors: Map<String, `DocumentContentChartProto$ChartColorProto`> = emptyMap()
      ): RowsColorModeProto = RowsColorModeProto(colors)
    }
  }

  @ConsistentCopyVisibility
  data class GroupsColorModeProto private constructor(
    @get:JsonProperty("A")
    val colors: Map<String, `DocumentContentChartProto$ChartColorProto`>
  ) : `DocumentContentChartProto$ChartColorModeProto`(Type.GROUPS) {

    fun copySafe(
      colors: Map<String, `DocumentContentChartProto$ChartColorProto`> = this.colors
    ): GroupsColorModeProto = copy(colors)

    companion object {
      // A missing map is read as an empty one.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") colors: Map<String, `DocumentContentChartProto$ChartColorProto`>?
      ): GroupsColorModeProto = GroupsColorModeProto(colors ?: emptyMap())

      operator fun invoke(
        colors: Map<String, `DocumentContentChartProto$ChartColorProto`> = emptyMap()
      ): GroupsColorModeProto = GroupsColorModeProto(colors)
    }
  }
}
