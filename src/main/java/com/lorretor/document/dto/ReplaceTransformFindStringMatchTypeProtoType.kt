/*
 * Has one constant, naming string matching for a replace find.
 */
package com.lorretor.document.dto

public enum class ReplaceTransformFindStringMatchTypeProtoType {
  STRING,
}
