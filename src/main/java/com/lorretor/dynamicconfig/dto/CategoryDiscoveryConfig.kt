/*
 * Holds category discovery experiments as an untyped map from each experiment key to its value.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryDiscoveryConfig(
    @JsonProperty("experiments") val experiments: Map<String, Any>
)
