/*
 * Declares nested JSON types for guides, dataset fields, doctype specs and document content, all
 * kept under one namespace class. A doctype spec is sealed: Jackson reads the "A?" property to
 * pick the reference or inline subtype and then calls that subtype's fromJson. Because the
 * constructors are private, code uses the companion invoke to create specs and copySafe to change
 * them. GuideDirection is letter-coded both ways, whereas DocumentContentProto binds any JSON
 * value to a JsonNode and writes it back as is, so {"x":1} round-trips as {"x":1} with no wrapping
 * key.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.JsonNode

/**
 * Has no members of its own; all types below, DocumentContentProto included, are nested in it.
 */
@Suppress("UNCHECKED_CAST", "unused")
class DocumentContentWeb2Proto {


  class GuideProto {

    @Suppress("UNCHECKED_CAST", "unused")
    enum class GuideDirection {
      HORIZONTAL,
      VERTICAL;
      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String): GuideDirection {
          // "A" maps to HORIZONTAL and "B" to VERTICAL; any other string throws, so an unknown
          // letter fails the read.
          return when(value) {
            "A" -> HORIZONTAL
            "B" -> VERTICAL
            else -> throw IllegalArgumentException("unknown GuideDirection value: $value")
          }
        }
      }
      /**
       * Inverse of fromValue, written by Jackson instead of the constant name.
       */
      @get:JsonValue
      val value: kotlin.String
        get() = when(this) {
          HORIZONTAL -> "A"
          VERTICAL -> "B"
        }}
  }

  class DatasetFieldProto {

    /**
     * Lacking JsonCreator and JsonValue, it is read and written by constant name under Jackson
     * defaults, for example "IMAGE", not by letter.
     */
    @Suppress("UNCHECKED_CAST", "unused")
    enum class Type {
      IMAGE,
      TEXT,
      CHART,
      SHEET
    }
  }
/**
 * The discriminator key is literally "A?", so it never collides with the subtypes' own key A; a
 * reference spec goes out as {"A?":"A","A":id,"B":version}.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
)
/**
 * "A" under "A?" selects a reference spec and "B" selects an inline one.
 */
@JsonSubTypes(
        JsonSubTypes.Type(name = "A", value = Web2DoctypeSpecProto.Web2ReferenceDoctypeSpecProto::class),
        JsonSubTypes.Type(name = "B", value = Web2DoctypeSpecProto.Web2InlineDoctypeSpecProto::class)
)
/**
 * Each subclass fixes type in its constructor call, and JsonIgnore keeps it out of the JSON, so
 * code can branch on it while the wire form carries only "A?".
 */
sealed class Web2DoctypeSpecProto(@JsonIgnore val type: Type) {
    enum class Type {
        REFERENCE,
        INLINE
    }

    data class Web2ReferenceDoctypeSpecProto private constructor(
            @get:JsonProperty("A") val id: String,
            @get:JsonProperty("B") val version: Int
    ) : Web2DoctypeSpecProto(type = Type.REFERENCE) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") id: String,
                    @JsonProperty("B") version: Int
            ) = Web2ReferenceDoctypeSpecProto(
                    id = id,
                    version = version
            )

            operator fun invoke(
                    id: String,
                    version: Int
            ) = Web2ReferenceDoctypeSpecProto(
                    id = id,
                    version = version
            )
        }

        /**
         * Named arguments to copy keep type at REFERENCE; only id or version can change.
         */
        fun copySafe(
                id: String = this.id,
                version: Int = this.version
        ) = copy(
                id = id,
                version = version
        )
    }

    data class Web2InlineDoctypeSpecProto private constructor(
            @get:JsonProperty("A") val width: Double,
            @get:JsonProperty("B") val height: Double,
            @get:JsonProperty("C") val units: Web2Units,
            @get:JsonProperty("D") val minPages: Int?,
            @get:JsonProperty("E") val maxPages: Int?,
            @get:JsonProperty("F") val minBodies: Int?,
            @get:JsonProperty("G") val maxBodies: Int?
    ) : Web2DoctypeSpecProto(type = Type.INLINE) {
        companion object {
            /**
             * No fallbacks here: absent keys D to G stay null rather than turning into numbers.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") width: Double,
                    @JsonProperty("B") height: Double,
                    @JsonProperty("C") units: Web2Units,
                    @JsonProperty("D") minPages: Int?,
                    @JsonProperty("E") maxPages: Int?,
                    @JsonProperty("F") minBodies: Int?,
                    @JsonProperty("G") maxBodies: Int?
            ) = Web2InlineDoctypeSpecProto(
                    width = width,
                    height = height,
                    units = units,
                    minPages = minPages,
                    maxPages = maxPages,
                    minBodies = minBodies,
                    maxBodies = maxBodies
            )

            /**
             * Only size and units are required; invoke(100.0, 50.0, units) leaves all four page
             * and body bounds null.
             */
            operator fun invoke(
                    width: Double,
                    height: Double,
                    units: Web2Units,
                    minPages: Int? = null,
                    maxPages: Int? = null,
                    minBodies: Int? = null,
                    maxBodies: Int? = null
            ) = Web2InlineDoctypeSpecProto(
                    width = width,
                    height = height,
                    units = units,
                    minPages = minPages,
                    maxPages = maxPages,
                    minBodies = minBodies,
                    maxBodies = maxBodies
            )
        }

        /**
         * Bounds are nullable, so passing null clears one, while an omitted argument keeps its
         * current value.
         */
        fun copySafe(
                width: Double = this.width,
                height: Double = this.height,
                units: Web2Units = this.units,
                minPages: Int? = this.minPages,
                maxPages: Int? = this.maxPages,
                minBodies: Int? = this.minBodies,
                maxBodies: Int? = this.maxBodies
        ) = copy(
                width = width,
                height = height,
                units = units,
                minPages = minPages,
                maxPages = maxPages,
                minBodies = minBodies,
                maxBodies = maxBodies
        )
    }
}
/**
 * A design's whole content. The app does not read into it, only fetches, holds and sends it on,
 * so the JSON is kept exactly as it came.
 */
data class DocumentContentProto @JsonCreator(mode = JsonCreator.Mode.DELEGATING) constructor(
    @get:JsonValue val json: JsonNode
)
}
