/*
 * Defines search options as two JSON-encoded kinds that use single-letter keys. When reading,
 * Jackson takes the type id from the "A?" property and picks a subtype: "A" means templates and
 * "B" means your designs. For templates, Jackson then calls the companion create factory, and each
 * enum value passes through its fromValue creator. When writing, the getters and the @JsonValue
 * codes produce the same letters again. The Kotlin type field is ignored by Jackson, so only the
 * type id carries the kind in JSON.
 */
package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

@JsonSubTypes(
    JsonSubTypes.Type(
        value = UnifiedSearchOptions.UnifiedSearchTemplatesOptions::class,
        name = "A"
    ),
    JsonSubTypes.Type(
        value = UnifiedSearchOptions.UnifiedSearchYourDesignsOptions::class,
        name = "B"
    )
)
/**
 * The type id has its own "A?" key, so it can sit beside the templates' "A" category key:
 * {"A?":"A","A":"posters","E":"C"} reads as templates with category posters and order NEWEST.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
/**
 * Each subclass passes its own fixed Type to this constructor.
 */
public sealed class UnifiedSearchOptions(
  @JsonIgnore
  public val type: Type
) {
  /**
   * Every field defaults to null, so {"A?":"A"} alone gives an instance with all fields null.
   */
  public data class UnifiedSearchTemplatesOptions(
    /** The category of the template. */
    @get:JsonProperty("A")
    public val category: String? = null,
    /** The doctype of the template. */
    @get:JsonProperty("B")
    public val doctype: String? = null,
    /** The design spec of the template. */
    @get:JsonProperty("C")
    public val designSpec: String? = null,
    /** Kind of alternate search. */
    @get:JsonProperty("D")
    public val alternateType: AlternateType? = null,
    /** Type of sort order of the items. */
    @get:JsonProperty("E")
    public val order: Order? = null,
    /** Optional width. */
    @get:JsonProperty("F")
    public val width: Double? = null,
    /** Optional height. */
    @get:JsonProperty("G")
    public val height: Double? = null,
    /** Optional tooltip to show. */
    @get:JsonProperty("H")
    public val tooltip: Tooltip? = null
  ) : UnifiedSearchOptions(Type.TEMPLATES) {
    public enum class AlternateType(
      @get:JsonValue
      public val `value`: String
    ) {
      SIZE("A"),

      LOCALE("B"),

      ALL("C");

      public companion object {
        /**
         * Only an exact match finds a constant, so "a" in lower case throws
         * IllegalArgumentException and the whole read fails.
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): AlternateType = when (value) {
            "A" -> SIZE
            "B" -> LOCALE
            "C" -> ALL
        else -> throw IllegalArgumentException("unknown AlternateType value: $value")
        }
      }
    }

    public enum class Order(
      @get:JsonValue
      public val `value`: String
    ) {
      RELEVANT("A"),

      RECOMMENDED("B"),

      NEWEST("C"),

      PERSONALIZED("D");

      public companion object {
        /**
         * Uses the same exact-match rule, over codes "A" to "D".
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): Order = when (value) {
            "A" -> RELEVANT
            "B" -> RECOMMENDED
            "C" -> NEWEST
            "D" -> PERSONALIZED
        else -> throw IllegalArgumentException("unknown Order value: $value")
        }
      }
    }

    public enum class Tooltip(
      @get:JsonValue
      public val `value`: String
    ) {
      B2S_INTRODUCE_YOURSELF("B"),

      B2S_DECORATE_YOUR_CLASS("C"),

      B2S_STUDENT_INTRODUCE_YOURSELF("D");

      public companion object {
        /**
         * Uses the same exact-match rule, over codes "B" to "D".
         */
        @JvmStatic
        @JsonCreator
        public fun fromValue(`value`: String): Tooltip = when (value) {
            "B" -> B2S_INTRODUCE_YOURSELF
            "C" -> B2S_DECORATE_YOUR_CLASS
            "D" -> B2S_STUDENT_INTRODUCE_YOURSELF
        else -> throw IllegalArgumentException("unknown Tooltip value: $value")
        }
      }
    }

    public companion object {
      /**
       * Jackson builds templates through this factory, where missing keys arrive as null; each
       * parameter's letter must equal its field's getter letter, or a round trip moves values
       * between fields.
       */
      @JvmStatic
      @JsonCreator
      public fun create(
        @JsonProperty("A")
        category: String?,
        @JsonProperty("B")
        doctype: String?,
        @JsonProperty("C")
        designSpec: String?,
        @JsonProperty("D")
        alternateType: AlternateType?,
        @JsonProperty("E")
        order: Order?,
        @JsonProperty("F")
        width: Double?,
        @JsonProperty("G")
        height: Double?,
        @JsonProperty("H")
        tooltip: Tooltip?
      ): UnifiedSearchTemplatesOptions = UnifiedSearchTemplatesOptions(
        category,
        doctype,
        designSpec,
        alternateType,
        order,
        width,
        height,
        tooltip
      )
    }
  }

  /**
   * Has no fields, so it is written as just {"A?":"B"}.
   */
  public object UnifiedSearchYourDesignsOptions : UnifiedSearchOptions(Type.YOUR_DESIGNS)

  public enum class Type {
    TEMPLATES,

    YOUR_DESIGNS;
  }
}
