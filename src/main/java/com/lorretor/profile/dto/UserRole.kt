package com.lorretor.profile.dto

/**
 * Only enum names are shown here, so renaming an entry changes what any name-based mapping sees.
 */
enum class UserRole {
  USER,

  EXPIRING_USER,

  AFFINITY_USER,

  CAVALRY_USER,

  THIRD_PARTY,

  FUSION
}
