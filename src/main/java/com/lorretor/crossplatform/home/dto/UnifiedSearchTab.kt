/*
 * Names the two tabs of unified search as plain enum constants.
 */
package com.lorretor.crossplatform.home.dto

public enum class UnifiedSearchTab {
  TEMPLATES,

  DESIGNS;
}
