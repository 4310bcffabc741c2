package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentBaseProto.ImagesetsProto
import com.lorretor.document.dto.DocumentContentAndroid1Proto.DocumentContentProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One saved state of a document's content, held in DocumentProto.draft. Its version and timestamp
 * are fields separate from those on DocumentProto.
 */
data class DocumentStateProto(
  /**
   * The version of the content schema.
   */
  @get:JsonProperty(value = "schema")
  val schema: String,
  /**
   * The document content.
   */
  @get:JsonProperty(value = "content")
  val content: DocumentContentProto,
  /**
   * Save version
   */
  @get:JsonProperty(value = "version")
  val version: Int,
  /**
   * State saving timestamp.
   */
  @get:JsonProperty(value = "timestamp")
  val timestamp: Long,
  /**
   * True if no user edits have ever been applied to this document
   */
  @get:JsonProperty(value = "untouched")
  val untouched: Boolean = false,
  /**
   * The number of pages in the document
   */
  @get:JsonProperty(value = "pageCount")
  val pageCount: Int,
  /**
   * Image sets of the document.
   */
  @get:JsonProperty(value = "imageSets")
  val imageSets: ImagesetsProto,
  @get:JsonProperty(value = "associatedMedia")
  val associatedMedia: String? = null,
) {
  /**
   * Jackson factory. Because untouched is a primitive Boolean parameter, a missing value arrives
   * as false, which matches the constructor default. Only associatedMedia stays nullable; the
   * other object fields are non-null types in Kotlin.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun create(
      @JsonProperty(value = "schema")
      schema: String,
      @JsonProperty(value = "content")
      content: DocumentContentProto,
      @JsonProperty(value = "version")
      version: Int,
      @JsonProperty(value = "timestamp")
      timestamp: Long,
      @JsonProperty(value = "untouched")
      untouched: Boolean,
      @JsonProperty(value = "pageCount")
      pageCount: Int,
      @JsonProperty(value = "imageSets")
      imageSets: ImagesetsProto,
      @JsonProperty(value = "associatedMedia")
      associatedMedia: String?,
    ) = DocumentStateProto(
      schema = schema, 
      content = content, 
      version = version, 
      timestamp = timestamp, 
      untouched = untouched, 
      pageCount = pageCount, 
      imageSets = imageSets, 
      associatedMedia = associatedMedia
    )
  }
}
