/*
 * Names the template sub components and maps each one to a one-letter JSON code; fromValue decodes
 * the code and throws IllegalArgumentException on unknown letters.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Sub components of a Template.
 */
enum class TemplateComponent {
  FILE_REFERENCES,
  ADMIN_LABELS,
  RESOURCE_REFS,
  TEMPLATE_REVIEW,
  COLOR_INFO,
  CATEGORY_TAGS,
  ALTERNATES,
  ALL_PAGES,
  LICENSING,
  ACL,
  ACTIONS,
  FEATURES,
  ANALYTICS,
  SYNC_ID,
  STYLE_INFO;

  @get:JsonValue
  val value: String
    get() = when(this) {
      FILE_REFERENCES -> "A"

      ADMIN_LABELS -> "B"

      RESOURCE_REFS -> "C"

      TEMPLATE_REVIEW -> "D"

      COLOR_INFO -> "E"

      CATEGORY_TAGS -> "F"

      // ALTERNATES is declared seventh but coded "J", while ALL_PAGES, LICENSING and ACL take "G",
      // "H" and "I", so both when blocks must agree letter by letter, not by position.
      ALTERNATES -> "J"

      ALL_PAGES -> "G"

      LICENSING -> "H"

      ACL -> "I"

      ACTIONS -> "K"

      FEATURES -> "L"

      ANALYTICS -> "M"

      SYNC_ID -> "N"

      STYLE_INFO -> "O"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): TemplateComponent = when(value) {
      "A" -> FILE_REFERENCES

      "B" -> ADMIN_LABELS

      "C" -> RESOURCE_REFS

      "D" -> TEMPLATE_REVIEW

      "E" -> COLOR_INFO

      "F" -> CATEGORY_TAGS

      "G" -> ALL_PAGES

      "H" -> LICENSING

      "I" -> ACL

      "J" -> ALTERNATES

      "K" -> ACTIONS

      "L" -> FEATURES

      "M" -> ANALYTICS

      "N" -> SYNC_ID

      "O" -> STYLE_INFO

      else -> throw IllegalArgumentException("unknown TemplateComponent value: " + value)
    }
  }
}
