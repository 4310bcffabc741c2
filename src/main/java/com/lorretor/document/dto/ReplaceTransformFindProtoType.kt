/*
 * Names the two find kinds a replace transform uses: string or empty.
 */
package com.lorretor.document.dto

public enum class ReplaceTransformFindProtoType {
  STRING,
  EMPTY,
}
