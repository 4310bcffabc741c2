/*
 * Models a line's geometry as a sealed pair of JSON variants, elbowed and curved, which Jackson
 * tells apart by the discriminator property in the type-info annotation, holding "A" or "D". Each
 * variant hides its constructor. Code builds values through the companion invoke, Jackson builds
 * them through fromJson, and changes go through copySafe, so every path ends in the private
 * constructor. The Kotlin-side type field records which variant an instance is.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = `DocumentContentPageProto$LineGeometryProto`.ElbowedLineGeometryProto::class),
    JsonSubTypes.Type(name = "D", value = `DocumentContentPageProto$LineGeometryProto`.CurvedLineGeometryProto::class)
)
public sealed class `DocumentContentPageProto$LineGeometryProto`(@JsonIgnore public val type: Type) {
    /**
     * Elbowed geometry: guides and guideTombstones default to empty lists, and cornerRounding must
     * always be given.
     */
    public data class ElbowedLineGeometryProto private constructor(
        @get:JsonProperty("A")
        public val guides: List<Any?>,
        @get:JsonProperty("B")
        public val guideTombstones: List<Int>,
        @get:JsonProperty("C")
        public val cornerRounding: Double
    ) : `DocumentContentPageProto$LineGeometryProto`(type = Type.ELBOWED) {
        /**
         * Delegates to the generated copy. Any argument left out keeps the current value, so
         * copySafe(cornerRounding = 2.0) changes only the rounding.
         */
        public fun copySafe(guides: List<Any?> = this.guides,
                guideTombstones: List<Int> = this.guideTombstones, cornerRounding: Double =
                this.cornerRounding): ElbowedLineGeometryProto =
            copy(guides, guideTombstones, cornerRounding)

        public companion object {
            // Allows ElbowedLineGeometryProto(cornerRounding = 0.5) despite the private
            // constructor. Both lists then start empty.
            public operator fun invoke(
                guides: List<Any?> = emptyList(),
                guideTombstones: List<Int> = emptyList(),
                cornerRounding: Double
            ): ElbowedLineGeometryProto =
                ElbowedLineGeometryProto(guides = guides, guideTombstones = guideTombstones, cornerRounding = cornerRounding)

            // Null or absent A and B arrays become empty lists, so guides and guideTombstones are
            // never null after reading.
            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A")
                guides: List<Any?>?,
                @JsonProperty("B")
                guideTombstones: List<Int>?,
                @JsonProperty("C")
                cornerRounding: Double
            ): ElbowedLineGeometryProto =
                ElbowedLineGeometryProto(
                    guides = guides ?: emptyList(),
                    guideTombstones = guideTombstones ?: emptyList(),
                    cornerRounding = cornerRounding
                )
        }
    }

    /**
     * Curved geometry needs both depth and skew. Neither invoke nor fromJson gives either one a
     * default.
     */
    public data class CurvedLineGeometryProto private constructor(
        @get:JsonProperty("A")
        public val depth: Double,
        @get:JsonProperty("B")
        public val skew: Double
    ) : `DocumentContentPageProto$LineGeometryProto`(type = Type.CURVED) {
        public fun copySafe(depth: Double = this.depth, skew: Double = this.skew): CurvedLineGeometryProto =
            copy(depth, skew)

        public companion object {
            public operator fun invoke(depth: Double, skew: Double): CurvedLineGeometryProto =
                CurvedLineGeometryProto(depth = depth, skew = skew)

            @JvmStatic
            @JsonCreator
            public fun fromJson(
                @JsonProperty("A")
                depth: Double,
                @JsonProperty("B")
                skew: Double
            ): CurvedLineGeometryProto = CurvedLineGeometryProto(depth = depth, skew = skew)
        }
    }

    /**
     * Mirrors the two subclasses. Each subclass passes its own constant to the base constructor.
     */
    public enum class Type {
        ELBOWED,
        CURVED,
    }
}
