/*
 * Defines the two JSON shapes a line's geometry can take, elbowed or curved, as a sealed hierarchy
 * that Jackson reads and writes polymorphically. The subtype comes from a discriminator property
 * whose value is "A" for elbowed and "D" for curved. Each subclass also carries a Type constant,
 * but that field is not serialized. Both subclasses hide their constructors, so instances come
 * from fromJson during deserialization, from invoke in code, and from copySafe when fields change.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = LineGeometryProto.ElbowedLineGeometryProto::class),
  JsonSubTypes.Type(name = "D", value = LineGeometryProto.CurvedLineGeometryProto::class)
)
/**
 * Each subclass passes its own Type constant here, and JsonIgnore keeps the field out of the JSON,
 * where the discriminator already identifies the subtype.
 */
sealed class LineGeometryProto(@field:JsonIgnore val type: Type) {

  @ConsistentCopyVisibility
  data class ElbowedLineGeometryProto private constructor(
    @get:JsonProperty("A")
    val guides: List<Any>,
    @get:JsonProperty("B")
    val guideTombstones: List<Int>,
    @get:JsonProperty("C")
    val cornerRounding: Double
  ) : LineGeometryProto(Type.ELBOWED) {

    /**
     * The generated copy shares the private constructor's visibility, so this public wrapper is
     * how callers derive a changed instance.
     */
    fun copySafe(
      guides: List<Any> = this.guides,
      guideTombstones: List<Int> = this.guideTombstones,
      cornerRounding: Double = this.cornerRounding
    ): ElbowedLineGeometryProto = copy(guides, guideTombstones, cornerRounding)

    companion object {
      // Missing lists are read as empty lists.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") guides: List<Any>?,
        @JsonProperty("B") guideTombstones: List<Int>?,
        @JsonProperty("C") cornerRounding: Double
      ): ElbowedLineGeometryProto =
        ElbowedLineGeometryProto(guides ?: emptyList(), guideTombstones ?: emptyList(), cornerRounding)

      // Lets code write ElbowedLineGeometryProto(cornerRounding = 2.0) despite the private
      // constructor, and supplies empty guide and tombstone lists.
      operator fun invoke(
        guides: List<Any> = emptyList(),
        guideTombstones: List<Int> = emptyList(),
        cornerRounding: Double
      ): ElbowedLineGeometryProto = ElbowedLineGeometryProto(guides, guideTombstones, cornerRounding)
    }
  }

  @ConsistentCopyVisibility
  data class CurvedLineGeometryProto private constructor(
    @get:JsonProperty("A")
    val depth: Double,
    @get:JsonProperty("B")
    val skew: Double
  ) : LineGeometryProto(Type.CURVED) {

    fun copySafe(
      depth: Double = this.depth,
      skew: Double = this.skew
    ): CurvedLineGeometryProto = copy(depth, skew)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") depth: Double,
        @JsonProperty("B") skew: Double
      ): CurvedLineGeometryProto = CurvedLineGeometryProto(depth, skew)

      operator fun invoke(depth: Double, skew: Double): CurvedLineGeometryProto =
        CurvedLineGeometryProto(depth, skew)
    }
  }

  enum class Type {
    ELBOWED,
    CURVED
  }
}
