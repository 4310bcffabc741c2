/*
 * Nested enum with two request kinds for the backing document: update or remove.
 */
package com.lorretor.template.dto

class UpdateTemplateBackingDocumentRequest {
  enum class Type {
    UPDATE,
    REMOVE;
  }
}
