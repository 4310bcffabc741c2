/*
 * Nested enum with a single change type; it declares no serialized letter codes.
 */
package com.lorretor.template.dto

class ChangeSpec {
  enum class Type {
    REGEN_PREVIEW;
  }
}
