package com.lorretor.video.dto

/**
 * Only two values; a new one needs every exhaustive when over this enum updated.
 */
enum class ConceptType {
  REVIEWER,
  ML
}
