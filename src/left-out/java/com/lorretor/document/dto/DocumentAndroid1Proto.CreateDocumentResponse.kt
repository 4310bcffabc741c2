/*
 * Holds the reply to a document creation as a Jackson-mapped value. Writing to JSON goes through
 * the annotated getters, and reading goes only through the static create factory, which rebuilds
 * the data class from the three named properties.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentBaseProto.ConversionResult
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class CreateDocumentResponse(
  /**
   * The new document
   */
  @get:JsonProperty(value = "document")
  val `document`: DocumentProto,
  @get:JsonProperty(value = "session")
  val session: Int,
  /**
   * Additional conversion information.
   */
  @get:JsonProperty(value = "conversionResult")
  val conversionResult: ConversionResult? = null,
) {
  companion object {
    @JvmStatic
    @JsonCreator
    fun create(
      @JsonProperty(value = "document")
      `document`: DocumentProto,
      @JsonProperty(value = "session")
      session: Int,
      @JsonProperty(value = "conversionResult")
      conversionResult: ConversionResult?,
    ) = CreateDocumentResponse(
      document = document, 
      session = session, 
      conversionResult = conversionResult
    )
  }
}
