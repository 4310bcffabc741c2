/*
 * Defines a polymorphic Jackson config for dotplot display variants. On read, the "A?" property
 * picks the subtype: "A" gives the beeswarm config, which carries a padding value, and "B" gives
 * the reserved object. Each subtype passes its own Type constant to the sealed base, and
 * @JsonIgnore keeps that constant out of the JSON. Beeswarm instances come only from fromJson,
 * invoke or copySafe, because its constructor is private.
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
  property = "A?",
)
@JsonSubTypes(
  JsonSubTypes.Type(value = DotplotDisplayVariantConfigProto.BeeswarmConfigProto::class, name = "A"),
  JsonSubTypes.Type(value = DotplotDisplayVariantConfigProto.Reserved2DotplotDisplayVariantConfigProto::class, name = "B")
)
sealed class DotplotDisplayVariantConfigProto(@JsonIgnore val type: Type) {
  data class BeeswarmConfigProto
  private constructor(
    @get:JsonProperty("A")
    val padding: Double,
  ) : DotplotDisplayVariantConfigProto(Type.BEESWARM) {
    // Public route to the data-class copy, so the private constructor remains the only place
    // instances are built.
    fun copySafe(padding: Double = this.padding): BeeswarmConfigProto = copy(padding)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") padding: Double): BeeswarmConfigProto = BeeswarmConfigProto(padding)

      operator fun invoke(padding: Double): BeeswarmConfigProto = BeeswarmConfigProto(padding)
    }
  }

  object Reserved2DotplotDisplayVariantConfigProto : DotplotDisplayVariantConfigProto(Type.RESERVED_2)

  enum class Type {
    BEESWARM,
    RESERVED_2
  }
}
