/*
 * Jackson root object holding categories keyed by string, each parsed as a QuickFlowCategory.
 */
package com.lorretor.quickflow.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class QuickFlowConfig(
  @JsonProperty("categories") val categories: Map<String, QuickFlowCategory>
)
