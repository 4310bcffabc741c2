/*
 * Jackson-mapped category that maps each filter key to a list of strings and holds its list of
 * templates.
 */
package com.lorretor.quickflow.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class QuickFlowCategory(
  @JsonProperty("filters") val filters: Map<String, List<String>>,
  @JsonProperty("templates") val templates: List<QuickFlowTemplate>
)
