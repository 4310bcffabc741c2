package com.lorretor.crossplatform.playback.dto

/**
 * Only the two modes are defined; parsing any other name fails.
 */
enum class NveDocumentSupportCheckMode {
  STRICT,
  RELAXED,
}
