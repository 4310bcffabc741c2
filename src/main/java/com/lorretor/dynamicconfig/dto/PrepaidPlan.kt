/*
 * Parses one prepaid plan from JSON, keeping only its id and ignoring other fields.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PrepaidPlan(
  @JsonProperty("id") val id: String
)
