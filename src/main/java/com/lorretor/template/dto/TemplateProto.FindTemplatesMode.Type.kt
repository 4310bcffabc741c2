/*
 * Nested enum naming four modes for finding templates: brand user, IDs, document IDs and locale.
 */
package com.lorretor.template.dto

class FindTemplatesMode {
  enum class Type {
    BRAND_USER_MODE,
    IDS_MODE,
    DOCUMENT_IDS_MODE,
    LOCALE_MODE;
  }
}
