package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Objects that have an audit log.
 */
enum class AuditItemType {
  /**
   * Template audit items.
   */
  TEMPLATE,
  /**
   * Sandbox audit items.
   */
  SANDBOX,
  /**
   * Task audit items.
   */
  TASK;

  /**
   * The wire code is a single letter and is independent of the declaration order, so constants may
   * be reordered but these codes must never be reassigned.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      TEMPLATE -> "A"

      SANDBOX -> "B"

      TASK -> "C"
    }

  companion object {
    /**
     * Rejects any unmapped code with IllegalArgumentException, so a payload carrying a new item
     * type fails to deserialize rather than falling back to a default.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): AuditItemType = when(value) {
      "A" -> TEMPLATE

      "B" -> SANDBOX

      "C" -> TASK

      else -> throw IllegalArgumentException("unknown AuditItemType value: " + value)
    }
  }
}
