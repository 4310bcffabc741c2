/*
 * Parses a required list of prepaid plans, plus an optional map from string keys to PrepaidPlan
 * that is null when absent.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PartnerPlan(
  @JsonProperty("prepaidPlans") val prepaidPlans: List<PrepaidPlan>,
  @JsonProperty("pricingExperimentPrepaidPlans") val pricingExperimentPrepaidPlans: Map<String, PrepaidPlan>? = null
)
