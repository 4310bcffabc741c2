package com.lorretor.invitation.dto

/**
 * Only two outcomes; no third state exists for partial results.
 */
enum class Type {
  SUCCESS,
  ERROR,
}
