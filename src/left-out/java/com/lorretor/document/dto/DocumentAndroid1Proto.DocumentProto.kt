/*
 * Describes one stored document for JSON exchange: its identity and ownership, access list,
 * extensions, draft state, version and per-contributor times. Output is written through the
 * getters tagged @get:JsonProperty, while input is read only through the companion's create
 * factory marked @JsonCreator. That factory, not the constructor, decides what a missing or null
 * collection becomes, so the two paths can treat absent fields differently.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentBaseProto.AccessControlListProto
import com.lorretor.document.dto.DocumentBaseProto.DocumentExtensions
import com.lorretor.document.dto.DocumentBaseProto.OriginRefProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The Kotlin defaults here (empty tags, false brandTemplate, null origin and timestamp, empty
 * contributors) apply only when the object is built in code. JSON reading calls create, which
 * passes every argument explicitly.
 */
data class DocumentProto(
  /**
   * Unique document ID
   */
  @get:JsonProperty(value = "id")
  val id: String,
  /**
   * The owning brand
   */
  @get:JsonProperty(value = "owningBrand")
  val owningBrand: String,
  /**
   * The creation date.
   */
  @get:JsonProperty(value = "creationDate")
  val creationDate: Long,
  /**
   * Record of where the document was created from.
   */
  @get:JsonProperty(value = "origin")
  val origin: OriginRefProto? = null,
  @get:JsonProperty(value = "extensions")
  val extensions: DocumentExtensions,
  /**
   * Custom tags
   */
  @get:JsonProperty(value = "tags")
  val tags: List<String> = emptyList(),
  /**
   * The Access Control List (ACL) describing the document permissions
   */
  @get:JsonProperty(value = "acl")
  val acl: AccessControlListProto,
  /**
   * Whether this document is a brand template or not.
   */
  @get:JsonProperty(value = "brandTemplate")
  val brandTemplate: Boolean = false,
  @get:JsonProperty(value = "draft")
  val draft: DocumentStateProto,
  @get:JsonProperty(value = "version")
  val version: Int,
  /**
   * Timestamp of this version.
   */
  @get:JsonProperty(value = "timestamp")
  val timestamp: Long? = null,
  /**
   * Contributors of the document, each with a timestamp.
   */
  @get:JsonProperty(value = "contributors")
  val contributors: Map<String, Long> = emptyMap(),
) {
  companion object {
    /**
     * create maps each JSON name one to one onto the constructor. tags and contributors are
     * declared nullable here so that a JSON null or a missing key can be caught with ?: and
     * replaced, which keeps the constructor's List and Map non-null. For example, a payload with
     * "tags": null and no "contributors" key yields tags == emptyList() and contributors ==
     * emptyMap(). origin and timestamp are passed through unchanged and may stay null.
     */
    @JvmStatic
    @JsonCreator
    fun create(
      @JsonProperty(value = "id")
      id: String,
      @JsonProperty(value = "owningBrand")
      owningBrand: String,
      @JsonProperty(value = "creationDate")
      creationDate: Long,
      @JsonProperty(value = "origin")
      origin: OriginRefProto?,
      @JsonProperty(value = "extensions")
      extensions: DocumentExtensions,
      @JsonProperty(value = "tags")
      tags: List<String>?,
      @JsonProperty(value = "acl")
      acl: AccessControlListProto,
      @JsonProperty(value = "brandTemplate")
      brandTemplate: Boolean,
      @JsonProperty(value = "draft")
      draft: DocumentStateProto,
      @JsonProperty(value = "version")
      version: Int,
      @JsonProperty(value = "timestamp")
      timestamp: Long?,
      @JsonProperty(value = "contributors")
      contributors: Map<String, Long>?,
    ) = DocumentProto(
      id = id, 
      owningBrand = owningBrand, 
      creationDate = creationDate, 
      origin = origin, 
      extensions = extensions, 
      tags = tags ?: emptyList(), 
      acl = acl, 
      brandTemplate = brandTemplate, 
      draft = draft, 
      version = version, 
      timestamp = timestamp, 
      contributors = contributors ?: emptyMap()
    )
  }
}
