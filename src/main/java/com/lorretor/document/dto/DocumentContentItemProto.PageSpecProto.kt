/*
 * Models a page spec as a sealed pair of subtypes that Jackson reads and writes polymorphically.
 * The property "A?" in the JSON object selects the subtype. Both subtypes keep their constructors
 * private. Code builds instances through the companion invoke, Jackson builds them through
 * fromJson, and copySafe derives changed copies.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator is written as the property "A?" in the same JSON object, which keeps it apart
 * from the reference subtype's "A" key.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = `DocumentContentItemProto$PageSpecProto`.ReferencePageSpecProto::class),
  JsonSubTypes.Type(name = "B", value = `DocumentContentItemProto$PageSpecProto`.InlinePageSpecProto::class)
)
sealed class `DocumentContentItemProto$PageSpecProto`(
  @field:JsonIgnore val type: Type,
  open val discoveryCategory: String?
) {

  enum class Type {
    REFERENCE,
    INLINE
  }

  /**
   * This annotation makes the generated copy private, matching the constructor, which is why
   * copySafe exists.
   */
  @ConsistentCopyVisibility
  data class InlinePageSpecProto private constructor(
    @get:JsonProperty("C") override val discoveryCategory: String?
  ) : `DocumentContentItemProto$PageSpecProto`(Type.INLINE, discoveryCategory) {

    // Public counterpart of the private generated copy.
    fun copySafe(discoveryCategory: String? = this.discoveryCategory): InlinePageSpecProto =
      copy(discoveryCategory)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C") discoveryCategory: String?
      ): InlinePageSpecProto = InlinePageSpecProto(discoveryCategory)

      // Lets callers write InlinePageSpecProto() as if it were a constructor, with the category
      // defaulting to null.
      operator fun invoke(discoveryCategory: String? = null): InlinePageSpecProto =
        InlinePageSpecProto(discoveryCategory)
    }
  }

  @ConsistentCopyVisibility
  data class ReferencePageSpecProto private constructor(
    @get:JsonProperty("C") override val discoveryCategory: String?,
    @get:JsonProperty("A") val doctypeId: String,
    @get:JsonProperty("B") val doctypeVersion: Int
  ) : `DocumentContentItemProto$PageSpecProto`(Type.REFERENCE, discoveryCategory) {

    // Public counterpart of the private generated copy.
    fun copySafe(
      discoveryCategory: String? = this.discoveryCategory,
      doctypeId: String = this.doctypeId,
      doctypeVersion: Int = this.doctypeVersion
    ): ReferencePageSpecProto = copy(discoveryCategory, doctypeId, doctypeVersion)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("C") discoveryCategory: String?,
        @JsonProperty("A") doctypeId: String,
        @JsonProperty("B") doctypeVersion: Int
      ): ReferencePageSpecProto = ReferencePageSpecProto(discoveryCategory, doctypeId, doctypeVersion)

      // The first parameter has a default, so positional calls must pass it; otherwise name the
      // rest, e.g. ReferencePageSpecProto(doctypeId = "x", doctypeVersion = 2).
      operator fun invoke(
        discoveryCategory: String? = null,
        doctypeId: String,
        doctypeVersion: Int
      ): ReferencePageSpecProto = ReferencePageSpecProto(discoveryCategory, doctypeId, doctypeVersion)
    }
  }
}
