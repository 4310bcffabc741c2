/*
 * A single constant, serialized by Jackson under the name TEXT.
 */
package com.lorretor.document.dto

enum class `DocumentContentElementProto$TableElementCellContentProto$Type` {
    TEXT;
  }
