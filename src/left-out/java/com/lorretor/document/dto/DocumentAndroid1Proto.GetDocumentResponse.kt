/*
 * Holds the reply to a document fetch: the document itself, plus fonts, media entries, the
 * caller's access role and any conversion details, mapped to and from JSON with Jackson.
 * Serialization reads the annotated getters, and deserialization goes only through the static
 * create factory.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentBaseProto.AccessControlListRole
import com.lorretor.document.dto.DocumentBaseProto.ConversionResult
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * fonts is typed List<Any>, so Jackson fills it with generic values (maps, lists, strings,
 * numbers) shaped like the JSON rather than with a fixed font type.
 */
data class GetDocumentResponse(
  /**
   * the document requested
   */
  @get:JsonProperty(value = "document")
  val `document`: DocumentProto,
  @get:JsonProperty(value = "fonts")
  val fonts: List<Any> = emptyList(),
  /**
   * Media information associated with the document
   */
  @get:JsonProperty(value = "mediaMap")
  val mediaMap: List<MediaFilesProto> = emptyList(),
  /**
   * The role of the user with regards to this document
   */
  @get:JsonProperty(value = "accessRole")
  val accessRole: AccessControlListRole,
  /**
   * Description of the conversion performed whilst fetching this document.
   */
  @get:JsonProperty(value = "conversionLoss")
  val conversionLoss: String? = null,
  /**
   * Additional conversion information.
   */
  @get:JsonProperty(value = "conversionResult")
  val conversionResult: ConversionResult? = null,
) {
  companion object {
    /**
     * fonts and mediaMap are read as nullable and replaced with empty lists via ?:, so a payload
     * lacking either still produces non-null lists. conversionLoss and conversionResult stay null
     * when absent.
     */
    @JvmStatic
    @JsonCreator
    fun create(
      @JsonProperty(value = "document")
      `document`: DocumentProto,
      @JsonProperty(value = "fonts")
      fonts: List<Any>?,
      @JsonProperty(value = "mediaMap")
      mediaMap: List<MediaFilesProto>?,
      @JsonProperty(value = "accessRole")
      accessRole: AccessControlListRole,
      @JsonProperty(value = "conversionLoss")
      conversionLoss: String?,
      @JsonProperty(value = "conversionResult")
      conversionResult: ConversionResult?,
    ) = GetDocumentResponse(
      document = document, 
      fonts = fonts ?: emptyList(), 
      mediaMap = mediaMap ?: emptyList(), 
      accessRole = accessRole, 
      conversionLoss = conversionLoss, 
      conversionResult = conversionResult
    )
  }
}
