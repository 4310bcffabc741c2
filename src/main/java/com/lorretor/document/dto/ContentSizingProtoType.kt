/*
 * Declares a one-constant enum, so MARGINS is its only possible value.
 */
package com.lorretor.document.dto

enum class ContentSizingProtoType {
  MARGINS,
}
