/*
 * Declares a one-constant enum, so DROP_SHADOW is its only possible value.
 */
package com.lorretor.document.dto

enum class EffectProtoType {
  DROP_SHADOW,
}
