package com.lorretor.profile.dto

/**
 * Values are serialized by constant name, so renaming a constant changes the wire form.
 */
enum class EmailStatus {
  UNKNOWN,
  INVALID,
  VALID,
  VERIFIED,
}
