/*
 * Names whether a replace transform's find matches whole or partial values.
 */
package com.lorretor.document.dto

public enum class ReplaceTransformFindMatchModeMode {
  WHOLE,
  PARTIAL,
}
