/*
 * Holds the enums for search chart settings: progress chart endpoint and style, chart kind, colour
 * space, colouring mode and data source kind. The outer classes have no members of their own and
 * only group the enums. Enums built with a value parameter serialize as that letter through
 * JsonValue and are read back by a JsonCreator factory that throws on any other string. The rest
 * go by constant name.
 */
package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class SearchChartsResponseProto {
  class SearchChartConfig {

    class SearchProgressChart {

      /**
       * Describes the endpoint style of a progress chart
       */
      public enum class SearchProgressChartEndpoint(
              @get:JsonValue
              public val value: String,
      ) {
          /**
           * Each letter is the constructor argument, so the code sits beside its constant, but
           * fromValue must be extended in step. A new constant X("C") would serialize as "C" and
           * then fail on read, because the else branch throws.
           */
          ROUND("A"),
          FLAT("B"),
          ;

          public companion object {
              @JsonCreator
              @JvmStatic
              public fun fromValue(value: String): SearchChartsResponseProto.SearchChartConfig.SearchProgressChart.SearchProgressChartEndpoint {
                  // Matches the exact string, so "a" or "" throws IllegalArgumentException naming
                  // the enum and the bad value.
                  return when (value) {
                      "A" -> ROUND
                      "B" -> FLAT
                      else -> throw IllegalArgumentException(
                              "unknown SearchProgressChartEndpoint value: $value")
                  }
              }
          }
      }

      /**
       * Describes which style of progress chart is used
       */
      public enum class SearchProgressChartType(
              @get:JsonValue
              public val value: String,
      ) {
          /**
           * Codes run from "A" to "D" in declaration order. If two constants shared a code, both
           * would serialize identically and fromValue could return only one of them.
           */
          RING("A"),
          BAR("B"),
          RADIAL("C"),
          DIAL("D"),
          ;

          public companion object {
              @JsonCreator
              @JvmStatic
              public fun fromValue(value: String): SearchChartsResponseProto.SearchChartConfig.SearchProgressChart.SearchProgressChartType {
                  return when (value) {
                      "A" -> RING
                      "B" -> BAR
                      "C" -> RADIAL
                      "D" -> DIAL
                      else -> throw IllegalArgumentException(
                              "unknown SearchProgressChartType value: $value")
                  }
              }
          }
      }
    }

    /**
     * Kind of chart to render
     */
    public enum class Type {
        /**
         * Type carries no JsonValue, so under Jackson's default each constant is written and read
         * by its name, such as "BAR_RACE", and renaming a constant changes the wire form.
         */
        GROUPED_COLUMN,
        STACKED_COLUMN,
        GROUPED_ROW,
        STACKED_ROW,
        PIE,
        DONUT,
        LINE,
        STACKED_AREA,
        SCATTERPLOT,
        BUBBLEPLOT,
        TREEMAP,
        PACKED_CIRCLES,
        BAR_RACE,
        HISTOGRAM,
        RADAR,
        POPULATION_PYRAMID,
        FUNNEL,
        DUMBBELL,
        LOLLIPOP,
        SUNBURST,
        TIME_SERIES,
        PROGRESS,
        PICTOGRAM,
    }
  }

  class SearchColoring {

    class SearchInterpolationColoring {

      /**
       *  Color space used when interpolating colors
       */
      public enum class SearchColorSpace(
              @get:JsonValue
              public val value: String,
      ) {
          RGB("A"),
          HCL("B"),
          ;

          public companion object {
              @JsonCreator
              @JvmStatic
              public fun fromValue(value: String): SearchChartsResponseProto.SearchColoring.SearchInterpolationColoring.SearchColorSpace {
                  // This has the same shape as the progress chart factories: "A" gives RGB, "B"
                  // gives HCL, and every other string, including an empty one, throws.
                  return when (value) {
                      "A" -> RGB
                      "B" -> HCL
                      else -> throw IllegalArgumentException(
                              "unknown SearchColorSpace value: $value")
                  }
              }
          }
      }
    }

    /**
     * When colouring, a palette or interpolation can be specified
     */
    public enum class Type {
        PALETTE,
        INTERPOLATE,
    }
  }

  class SearchDataSource {

    public enum class Type {
        /**
         * Only one constant exists, so under default enum reading any other name in the payload
         * fails to map unless the mapper is set to tolerate unknown values.
         */
        GOOGLE_SHEETS,
    }
  }
}
