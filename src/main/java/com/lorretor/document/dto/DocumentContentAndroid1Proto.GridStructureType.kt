package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The type of a grid structure.
 */
enum class `DocumentContentAndroid1Proto$GridStructureType` {
  COLUMN,
  ROW,
  ITEM;

  // COLUMN is written as "rows" and ROW as "columns".
  @JsonValue
  fun getValue(): String = when (this) {
    COLUMN -> "rows"
    ROW -> "columns"
    ITEM -> "item"
  }

  companion object {
    /**
     * Inverse of getValue, so "rows" reads back as COLUMN and "columns" as ROW. Any other string,
     * including a constant name such as "COLUMN", throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `DocumentContentAndroid1Proto$GridStructureType` = when (value) {
    "rows" -> COLUMN
    "columns" -> ROW
    "item" -> ITEM
    else -> throw IllegalArgumentException("unknown GridStructureType value: $value")
    }
  }
}
