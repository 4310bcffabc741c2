/*
 * Jackson-deserialized holder for the JSON "experiments" object, mapping each key to a string.
 */
package com.lorretor.flag.remote.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class AnalyticsConfigProto @JsonCreator constructor(
    @JsonProperty("experiments")
    val experiments: Map<String, String>
)
