package com.lorretor.media.dto

/**
 * NONE has no matching LicensingInfo.Type or subtype, so it cannot be produced from one.
 */
enum class Licensing {
  NOT_APPLICABLE,
  FREE,
  STANDARD,
  NONE
}
