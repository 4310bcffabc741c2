package com.lorretor.template.dto

/**
 * Enumeration of the actions that can be performed on a Template.
 */
enum class EventType {
  /**
   * This enum serializes by constant name, unlike the letter-coded enums in this package.
   */
  CREATED,
  UPDATED,
  CONTENT_UPDATED,
  SOFT_DELETED,
  UNSOFT_DELETED,
  DELETED,
  SUBMITTED_FOR_REVIEW,
  DOCUMENT_UPDATE;
}
