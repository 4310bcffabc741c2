/*
 * Names the value types a replace transform can write: string, number or date.
 */
package com.lorretor.document.dto

public enum class ReplaceTransformReplaceProtoType {
  STRING,
  NUMBER,
  DATE,
}
