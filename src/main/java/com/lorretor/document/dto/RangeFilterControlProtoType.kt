/*
 * Lists range filter control kinds; SLIDER is the only one.
 */
package com.lorretor.document.dto

enum class RangeFilterControlProtoType {
  SLIDER
}
