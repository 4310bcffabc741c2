package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Unlike Statistics$Type, this enum serializes WEEKLY_COUNT as "A" rather than by name.
 */
enum class `ReviewProto$StatsType` {
  WEEKLY_COUNT,
  QA_WEEKLY_COUNT;

  @JsonValue
  fun getValue(): String =
      when (this) {
        WEEKLY_COUNT -> "A"
        QA_WEEKLY_COUNT -> "B"
      }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ReviewProto$StatsType` =
        when (value) {
          "A" -> WEEKLY_COUNT
          "B" -> QA_WEEKLY_COUNT
          else -> throw IllegalArgumentException("unknown StatsType value: $value")
        }
  }
}
