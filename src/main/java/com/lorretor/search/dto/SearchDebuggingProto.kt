/*
 * Maps each debug file type to a one-letter JSON code from "B" to "D" through JsonValue and parses
 * it back with a JsonCreator factory. That factory rejects any other string with
 * IllegalArgumentException.
 */
package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class SearchDebuggingProto {
  /**
   *   Indicates the type of a debug file
   */
  public enum class DebugFileType(
          @get:JsonValue
          public val value: String,
  ) {
      SOLR("B"),
      ELASTIC_SEARCH("C"),
      EXPLAIN_LOG("D"),
      ;

      public companion object {
          @JsonCreator
          @JvmStatic
          public fun fromValue(value: String): SearchDebuggingProto.DebugFileType {
              return when (value) {
                  "B" -> SOLR
                  "C" -> ELASTIC_SEARCH
                  "D" -> EXPLAIN_LOG
                  else -> throw IllegalArgumentException("unknown DebugFileType value: $value")
              }
          }
      }
  }
}
