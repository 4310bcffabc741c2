/*
 * Names the thirteen value kinds an effect parameter can hold, including vectors and entity
 * references.
 */
package com.lorretor.document.dto

public enum class EffectParamValueProtoType {
  INT_VALUE,
  DOUBLE_VALUE,
  STRING_VALUE,
  BOOL_VALUE,
  LIST_VALUE,
  DICT_VALUE,
  VEC2I_VALUE,
  VEC3I_VALUE,
  VEC4I_VALUE,
  VEC2F_VALUE,
  VEC3F_VALUE,
  VEC4F_VALUE,
  ENTITY_REF_VALUE,
}
