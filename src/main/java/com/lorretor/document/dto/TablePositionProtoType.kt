/*
 * Names whether a table position is given by id or by index.
 */
package com.lorretor.document.dto

public enum class TablePositionProtoType {
  ID,
  INDEX,
}
