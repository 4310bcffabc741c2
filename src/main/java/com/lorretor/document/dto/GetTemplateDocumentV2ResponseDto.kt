/*
 * Binds the "content" key of a template document response directly to a typed
 * DocumentContentProto.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class GetTemplateDocumentV2ResponseDto @JsonCreator constructor(
  @JsonProperty("content") val content: DocumentContentWeb2Proto.DocumentContentProto)
