/*
 * Jackson-mapped template; the JSON keys pageJson and size bind to encodedPage and dimensions.
 */
package com.lorretor.quickflow.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class QuickFlowTemplate(
  @JsonProperty("pageJson") val encodedPage: String,
  @JsonProperty("size") val dimensions: QuickFlowDimensions,
  @JsonProperty("templateId") val templateId: String
)
