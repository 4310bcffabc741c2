/*
 * Two segmentation quantity levels: the standard amount or more.
 */
package com.lorretor.mediatransformation.dto

enum class SegmentationQuantity {
  STANDARD,
  MORE,
}
