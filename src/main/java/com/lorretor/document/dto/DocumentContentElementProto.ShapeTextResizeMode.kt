/*
 * Jackson stores the subtype name in the "A?" property, and "H" selects ShapeTextBlockResizeMode,
 * whose minimum block size goes under "A". The type field is left out of JSON, so the kind is
 * known only from the subtype. Constructors are private, so instances come from the companion
 * factories or copySafe.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(JsonSubTypes.Type(
    name = "H",
    value = `DocumentContentElementProto$ShapeTextResizeMode`.ShapeTextBlockResizeMode::class))
sealed class `DocumentContentElementProto$ShapeTextResizeMode`(
  @field:JsonIgnore
  val type: Type
) {
  /**
   * ConsistentCopyVisibility makes copy as private as the constructor, so copySafe is the public
   * way to copy.
   */
  @ConsistentCopyVisibility
  data class ShapeTextBlockResizeMode private constructor(
    @get:JsonProperty("A") val minBlockSize: Double
  ) : `DocumentContentElementProto$ShapeTextResizeMode`(Type.BLOCK) {
    companion object {
      /**
       * Jackson's entry point, fed the "A" value once "H" has picked this subtype.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") minBlockSize: Double): ShapeTextBlockResizeMode =
        ShapeTextBlockResizeMode(minBlockSize)

      operator fun invoke(minBlockSize: Double): ShapeTextBlockResizeMode =
        ShapeTextBlockResizeMode(minBlockSize)
    }
    fun copySafe(minBlockSize: Double): ShapeTextBlockResizeMode = copy(minBlockSize = minBlockSize)
  }

  enum class Type {
    BLOCK;
  }

}
