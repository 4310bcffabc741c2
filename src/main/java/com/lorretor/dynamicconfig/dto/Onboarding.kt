/*
 * Parses an optional industries list from JSON, which is null when absent, and ignores extra
 * fields.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Onboarding(
  @JsonProperty("industries")
  val industries: List<Any>? = null
)
