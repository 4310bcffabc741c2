/*
 * Lists two sheet data source modes, with no custom serialized value.
 */
package com.lorretor.document.dto

enum class SheetDataSourceProtoType {
  REPLACE,

  UPSERT,
}
