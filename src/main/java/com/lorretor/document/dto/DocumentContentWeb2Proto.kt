package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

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
          // Only "A" and "B" are accepted; other strings throw, so a new wire code needs a new
          // branch here and in value.
          return when(value) {
            "A" -> HORIZONTAL
            "B" -> VERTICAL
            else -> throw IllegalArgumentException("unknown GuideDirection value: $value")
          }
        }
      }
      @get:JsonValue
      val value: kotlin.String
        get() = when(this) {
          HORIZONTAL -> "A"
          VERTICAL -> "B"
        }}
  }

  class DatasetFieldProto {

    @Suppress("UNCHECKED_CAST", "unused")
    enum class Type {
      IMAGE,
      TEXT,
      CHART,
      SHEET
    }
  }
}
