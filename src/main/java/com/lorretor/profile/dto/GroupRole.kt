package com.lorretor.profile.dto

/**
 * Serialized by constant name, so renaming a constant changes the wire form.
 */
enum class GroupRole {
  ADMIN,
  MEMBER,
}
