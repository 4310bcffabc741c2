/*
 * Parses JSON whose experiments object maps each name to an untyped list, dropping other fields.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FeatureBannerConfig(@JsonProperty("experiments") val experiments: Map<String, List<Any>>)
