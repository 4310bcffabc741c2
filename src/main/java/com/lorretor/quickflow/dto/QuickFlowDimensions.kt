/*
 * Template width and height as Doubles, read from JSON by Jackson.
 */
package com.lorretor.quickflow.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class QuickFlowDimensions(
  @JsonProperty("width") val width: Double,
  @JsonProperty("height") val height: Double
)
