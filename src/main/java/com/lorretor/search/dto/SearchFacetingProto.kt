/*
 * Declares the enum types used for search faceting: filter group kinds, descriptor kinds, filter
 * option kinds and known attributes. Only KnownAttribute has a custom JSON form. Jackson writes it
 * through the value getter and reads it back through fromValue, so the two when blocks must stay
 * exact inverses.
 */
package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class SearchFacetingProto {

  class FilterGroup {
    enum class Type {
      BOOLEAN_GROUP, NAMED_GROUP, COLOR_GROUP
    }
  }

  class FilterGroupDescriptor {
    enum class Type {
      KNOWN_ATTRIBUTE, ID
    }
  }

  enum class KnownAttribute {
    CATEGORY, CAUSE, EDUCATION_GRADE, EDUCATION_SUBJECT, EDUCATION_THEME, EDUCATION_TOPIC, FEATURE, FORMAT, INDUSTRY, PRINT_READY, SEASONAL_EVENT, STYLE, TASK, THEME;

    /**
     * Jackson writes each constant as this single-letter code instead of its name. For example,
     * STYLE is written as "G".
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        CATEGORY -> "B"
        FORMAT -> "C"
        EDUCATION_THEME -> "D"
        THEME -> "E"
        EDUCATION_SUBJECT -> "F"
        STYLE -> "G"
        FEATURE -> "H"
        EDUCATION_TOPIC -> "J"
        SEASONAL_EVENT -> "K"
        EDUCATION_GRADE -> "L"
        PRINT_READY -> "M"
        CAUSE -> "N"
        TASK -> "O"
        INDUSTRY -> "P"
      }

    companion object {
      /**
       * This is the inverse of value, so "G" returns STYLE. Any other string, including a constant
       * name such as "STYLE", throws IllegalArgumentException and fails deserialization.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(
        value: String
      ) = when(value) {
        "B" -> CATEGORY
        "C" -> FORMAT
        "D" -> EDUCATION_THEME
        "E" -> THEME
        "F" -> EDUCATION_SUBJECT
        "G" -> STYLE
        "H" -> FEATURE
        "J" -> EDUCATION_TOPIC
        "K" -> SEASONAL_EVENT
        "L" -> EDUCATION_GRADE
        "M" -> PRINT_READY
        "N" -> CAUSE
        "O" -> TASK
        "P" -> INDUSTRY
        else -> throw IllegalArgumentException("unknown KnownAttribute value: $value")
      }
    }
  }

  class FilterOption {
    enum class Type {
      NAMED, BOOLEAN, COLOR
    }
  }
}
