/*
 * Jackson-deserializable response that carries converted document content, read from the JSON
 * property content.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ConvertDocumentContentResponseDto @JsonCreator constructor(
    @JsonProperty("content")
    val content: DocumentContentAndroid1Proto.DocumentContentProto
)
