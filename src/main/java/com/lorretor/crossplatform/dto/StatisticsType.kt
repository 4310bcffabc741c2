/*
 * Defines an enum whose single constant, WEEKLY_COUNT, is its only statistics kind.
 */
package com.lorretor.crossplatform.dto

enum class `ReviewProto$Statistics$Type` {
  WEEKLY_COUNT
}
