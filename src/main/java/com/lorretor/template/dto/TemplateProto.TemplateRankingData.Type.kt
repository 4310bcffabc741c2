package com.lorretor.template.dto

/**
 * Holds only Type, serialized by constant name.
 */
class TemplateRankingData {
  /**
   * Defines type of the ranking data.
   */
  enum class Type {
    DOCTYPE,
    NOOP;
  }
}
