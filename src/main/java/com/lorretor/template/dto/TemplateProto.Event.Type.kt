/*
 * Nested enum of eight template event kinds, from creation through soft and hard deletes to
 * updates.
 */
package com.lorretor.template.dto

class Event {
  enum class Type {
    CREATE,
    SOFT_DELETE,
    UNSOFT_DELETE,
    HARD_DELETE,
    ACL_UPDATE,
    UPDATE,
    CONTENT_UPDATE,
    DOCUMENT_UPDATE;
  }
}
