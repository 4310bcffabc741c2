/*
 * Declares a closed set of three constants, whose ordinals follow the listed order.
 */
package com.lorretor.document.dto

enum class CellRegionProtoType {
  CHARACTER,
  ITEM,
  TOMBSTONE,
}
