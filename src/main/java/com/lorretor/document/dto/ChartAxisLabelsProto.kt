/*
 * Represents whether a chart axis shows its labels as two singleton subtypes of a sealed class,
 * which Jackson reads and writes through a type-name property.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonSubTypes(
  JsonSubTypes.Type(
    value = ChartAxisLabelsProto.ChartAxisLabelsVisibleProto::class,
    name = "A"
  ),
  JsonSubTypes.Type(
    value = ChartAxisLabelsProto.ChartAxisLabelsHiddenProto::class,
    name = "B"
  )
)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class ChartAxisLabelsProto(
  @field:JsonIgnore val type: Type
) {

  enum class Type { VISIBLE, HIDDEN }

  object ChartAxisLabelsVisibleProto : ChartAxisLabelsProto(Type.VISIBLE)
  object ChartAxisLabelsHiddenProto : ChartAxisLabelsProto(Type.HIDDEN)
}
