/*
 * Holds create wizard experiments, with each key mapped to an untyped list; unknown JSON keys are
 * ignored.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CreateWizardConfig(
    @JsonProperty("experiments") val experiments: Map<String, List<Any>>,
)
