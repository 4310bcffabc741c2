/*
 * Declares four constants: two single-use kinds (emails, user IDs), two multi-use kinds.
 */
package com.lorretor.invitation.dto

enum class Type {
  SINGLE_USE_EMAILS,
  SINGLE_USE_USER_IDS,
  MULTI_USE_SHORT,
  MULTI_USE_PERMANENT
}
