/*
 * Lists numeric filter config kinds; RANGE is the only one.
 */
package com.lorretor.document.dto

enum class NumericFilterConfigProtoType {
  RANGE
}
