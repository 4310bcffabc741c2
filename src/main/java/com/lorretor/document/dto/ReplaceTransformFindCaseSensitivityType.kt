/*
 * Names whether a replace transform's find matches case-sensitively or not.
 */
package com.lorretor.document.dto

public enum class ReplaceTransformFindCaseSensitivityType {
  CASE_SENSITIVE,
  CASE_INSENSITIVE,
}
