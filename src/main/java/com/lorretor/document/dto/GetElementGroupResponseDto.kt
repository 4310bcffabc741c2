/*
 * Wraps the "elements" value of a response as an untyped JsonNode, leaving its structure to
 * whoever reads it.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class GetElementGroupResponseDto @JsonCreator constructor(@JsonProperty("elements") val elements: JsonNode)
