/*
 * Holds the "content" value of a template document response as a raw JsonNode tree, without
 * binding it to a type.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class GetTemplateDocumentResponseDto @JsonCreator constructor(
  @JsonProperty("content") val content: JsonNode
)
