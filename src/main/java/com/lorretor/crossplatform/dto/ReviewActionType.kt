package com.lorretor.crossplatform.dto

/**
 * Serialized by constant name, so renaming a constant breaks the wire form.
 */
enum class `ReviewProto$ReviewActionType` {
  STATUS_CHANGE,
  AGE_RATING_CHANGE,
  CONTENT_SUBTYPE_CHANGE,
  METADATA_CHANGE,
  UNCHANGED
}
