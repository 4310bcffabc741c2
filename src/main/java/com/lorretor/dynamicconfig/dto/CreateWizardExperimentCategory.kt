/*
 * Holds one wizard experiment category read from JSON by Jackson; unknown properties are ignored
 * during deserialization.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CreateWizardExperimentCategory(
  @JsonProperty("categoryId") val categoryId: String,
  @JsonProperty("iconUrl") val iconUrl: String
)
