/*
 * Encodes template actions as JSON letters, with VIEW "A", EDIT "B", SOFT_DELETE "C" and EDIT_ACL
 * "D", and decodes them through fromValue, which throws IllegalArgumentException on unknown input.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Actions that can be performed on a template.
 */
enum class TemplateAction {
  VIEW,
  EDIT,
  SOFT_DELETE,
  EDIT_ACL;

  @get:JsonValue
  val value: String
    get() = when(this) {
      VIEW -> "A"

      EDIT -> "B"

      SOFT_DELETE -> "C"

      EDIT_ACL -> "D"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): TemplateAction = when(value) {
      "A" -> VIEW

      "B" -> EDIT

      "C" -> SOFT_DELETE

      "D" -> EDIT_ACL

      else -> throw IllegalArgumentException("unknown TemplateAction value: " + value)
    }
  }
}
