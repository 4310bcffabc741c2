package com.lorretor.crossplatform.dto

/**
 * Serialized by constant name, so renaming a constant breaks the wire form.
 */
enum class `ReviewProto$ReviewActionSource` {
  INITIAL_REVIEW_SOURCE,
  AUDIT_QUEUE_SOURCE,
  CONTENT_REPORT_SOURCE,
  ELEMENTS_ADMIN_SOURCE,
  TEMPLATE_ADMIN_SOURCE,
  SWEEPER_SOURCE
}
