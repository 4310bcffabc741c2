/*
 * Names the two table transform kinds, transpose and replace, as constants.
 */
package com.lorretor.document.dto

public enum class DataTableTransformProtoType {
  TRANSPOSE,
  REPLACE,
}
