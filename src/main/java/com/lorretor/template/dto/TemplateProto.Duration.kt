/*
 * Plain enum of three time windows: all time, past week and past month.
 */
package com.lorretor.template.dto

enum class Duration {
  ALL_TIME,
  PAST_WEEK,
  PAST_MONTH;
}
