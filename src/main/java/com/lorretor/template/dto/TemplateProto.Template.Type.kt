package com.lorretor.template.dto

/**
 * Holds only Type, serialized by constant name.
 */
class Template {
  /**
   * Different Template types that are supported.
   */
  enum class Type {
    DESIGN,
    ELEMENT,
    RESPONSIVE;
  }
}
