/*
 * Maps export queue priority to the one-letter code Jackson writes and reads, with HIGH as "A" and
 * LOW as "B"; fromValue rejects any other string with IllegalArgumentException.
 */
package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represent the priority of a design submitted to the export queue
 */
enum class ExportQueuePriority {
  HIGH,
  LOW;

  /**
   * Because this getter is the JSON form, the enum serializes as its letter rather than its
   * constant name.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      HIGH -> "A"

      LOW -> "B"
    }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): ExportQueuePriority = when(value) {
      "A" -> HIGH

      "B" -> LOW

      else -> throw IllegalArgumentException("unknown ExportQueuePriority value: " + value)
    }
  }
}
