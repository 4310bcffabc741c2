/*
 * Jackson-bound request carrying raw JSON content as an untyped tree, along with source and target
 * schema names as plain strings.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class ConvertDocumentContentRequestDto @JsonCreator constructor(
    @JsonProperty("content")
    val content: JsonNode,
    @JsonProperty("sourceSchema")
    val sourceSchema: String,
    @JsonProperty("targetSchema")
    val targetSchema: String
)
